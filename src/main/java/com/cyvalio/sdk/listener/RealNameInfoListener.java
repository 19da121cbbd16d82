package com.cyvalio.sdk.listener;

public interface RealNameInfoListener {
    /**
     * @param realNameInfo the real-name state carried by the last login answer
     */
    void onSuccess(String realNameInfo);

    void onFailed(String message);
}
