package com.cyvalio.sdk.core.bean;

import com.cyvalio.sdk.core.result.ApiResponse;

/**
 * Answer of the calls that only report success or failure (bind, role report, gift bags).
 */
public class BindResult extends ApiResponse {
}
