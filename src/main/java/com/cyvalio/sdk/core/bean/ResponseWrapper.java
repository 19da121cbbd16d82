package com.cyvalio.sdk.core.bean;

/**
 * An HTTP answer: its status code and body text.
 */
public class ResponseWrapper {
    private final int statusCode;
    private final String body;

    public ResponseWrapper(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
