package com.cyvalio.sdk.core.response;

import com.cyvalio.sdk.core.bean.BindResult;

/**
 * Answer of the bind and unbind call.
 */
public class BindResponse extends BindResult {
}
