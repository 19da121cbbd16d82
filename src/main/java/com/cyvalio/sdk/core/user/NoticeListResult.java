package com.cyvalio.sdk.core.user;

import com.cyvalio.sdk.core.result.ApiResponse;

/**
 * Answer of the notice list.
 */
public class NoticeListResult extends ApiResponse {
}
