package com.cyvalio.sdk.basecommon.sub.entity;

import com.cyvalio.sdk.basecommon.enums.PushDeviceEnum;

/**
 * A push token and the push service that issued it.
 */
public class PushUserInfo {
    private PushDeviceEnum device;
    private String token;

    public PushDeviceEnum getDevice() {
        return device;
    }

    public void setDevice(PushDeviceEnum device) {
        this.device = device;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
