/*
 * Share kinds that SubShareInfo's type holds: text, image or URL.
 */
package com.cyvalio.sdk.basecommon.enums;

public enum ShareTypeEnum {
    TYPE_TEXT, TYPE_IMAGE, TYPE_URL
}
