/*
 * Reports a payment: a SubResult on success or failure, a message on cancel.
 */
package com.cyvalio.sdk.basecommon.sub.listener;

import com.cyvalio.sdk.basecommon.sub.entity.SubResult;

public interface SubPayResultListener {
    void onSuccess(SubResult result);

    void onFailed(SubResult result);

    void onCancele(String message);
}
