package com.cyvalio.sdk.core.request;

import com.cyvalio.sdk.core.result.ApiResponse;

/**
 * Answer of the event upload.
 */
public class UploadEventResult extends ApiResponse {
}
