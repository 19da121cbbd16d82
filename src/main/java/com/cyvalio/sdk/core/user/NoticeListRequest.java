package com.cyvalio.sdk.core.user;

/**
 * The page of notices to list.
 */
public class NoticeListRequest {
    private final int page;

    public NoticeListRequest(int page) {
        this.page = page;
    }
}
