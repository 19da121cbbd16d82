package com.cyvalio.sdk.core.type;

/**
 * What a verify code is for: 1 bind, 2 unbind.
 */
public class VerifyCodeInfo {
    private final int codeType;

    public VerifyCodeInfo(int codeType) {
        this.codeType = codeType;
    }
}
