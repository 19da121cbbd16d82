package com.cyvalio.sdk.basecommon.enums;

/**
 * The kind of user UserTypeManager reports to a third-party login.
 */
public enum UserTypeEnum {
}
