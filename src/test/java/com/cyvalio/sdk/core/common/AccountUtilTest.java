package com.cyvalio.sdk.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.provider.Settings;

import com.cyvalio.sdk.core.model.DeviceInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountUtilTest {

    @Test
    public void deviceIdIsAndroidIdElseOneKeptUuid() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        String first = AccountUtil.getDeviceId(context);
        assertNotNull(first);
        assertEquals(36, first.length());
        assertEquals(first, AccountUtil.getDeviceId(context));

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", AccountUtil.getDeviceId(context));
    }

    @Test
    public void clearForgetsTheLoginButKeepsTheDeviceId() {
        Context context = RuntimeEnvironment.getApplication();
        String deviceId = AccountUtil.getDeviceId(context);
        AccountUtil.save(context, "u1", "player@mail.com", "t1");
        assertEquals("u1", AccountUtil.getUserId(context));
        assertEquals("player@mail.com", AccountUtil.getAccount(context));
        assertEquals("t1", AccountUtil.getToken(context));

        AccountUtil.clear(context);
        assertEquals("", AccountUtil.getUserId(context));
        assertEquals("", AccountUtil.getAccount(context));
        assertEquals("", AccountUtil.getToken(context));
        assertEquals(deviceId, AccountUtil.getDeviceId(context));
    }

    @Test
    public void displayNameFallsBackToEmailThenThirdUserIdAndSurvivesJson() {
        assertEquals("Ann", new DeviceInfo(1, "g1", "Ann", "t", "a@b.c", null, null, null).getDisplayName());
        assertEquals("a@b.c", new DeviceInfo(1, "g1", "", "t", "a@b.c", null, null, null).getDisplayName());
        assertEquals("g1", new DeviceInfo(1, "g1", null, "t", null, null, null, null).getDisplayName());

        DeviceInfo copy = new DeviceInfo();
        copy.fromJson(new DeviceInfo(2, "f9", null, "tok", "x@y.z", null, null, null).toJson());
        assertEquals(2, copy.getType());
        assertEquals("f9", copy.getThirdUserId());
        assertEquals("tok", copy.getToken());
        assertEquals("x@y.z", copy.getDisplayName());

        DeviceInfo bare = new DeviceInfo();
        bare.fromJson(new JSONObject());
        assertNull(bare.getDisplayName());
    }
}
