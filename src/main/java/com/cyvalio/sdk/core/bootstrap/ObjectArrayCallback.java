/*
 * Callback that reports success or failure, each passing its results as an Object array.
 */
package com.cyvalio.sdk.core.bootstrap;

/**
 * 以Object数组传递结果的回调
 */
public interface ObjectArrayCallback {
    void handleSuccess(Object[] objects);
    void handleFailure(Object[] objects);
}
