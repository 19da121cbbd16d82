/*
 * Result holder with a code, a message and an optional description, plus shared constants for
 * success and history-order messages. Success is code "0" with message "SUCCESS".
 */
package com.cyvalio.sdk.basecommon.sub.entity;

public class SubResult {
    private String resultCode;
    private String resultMsg;
    private String desc;

    //成功
    public static final String RESULT_CODE_SUCCESS = "0";
    public static final String RESULT_MSG_SUCCESS = "SUCCESS";
    //历史订单
    public static final String RESULT_MSG_HISTORY_ORDER = "HISTORY_ORDER:";

    /**
     * Leaves code, message and description all null until the setters are called.
     */
    public SubResult() {
    }

    /**
     * Leaves desc null.
     */
    public SubResult(String resultCode, String resultMsg) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }

    public SubResult(String resultCode, String resultMsg, String desc) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
