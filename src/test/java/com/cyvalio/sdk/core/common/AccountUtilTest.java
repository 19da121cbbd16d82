/*
 * Checks the fallbacks AccountUtil uses for a device id and DeviceInfo uses for a display name,
 * one step at a time.
 */
package com.cyvalio.sdk.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.provider.Settings;

import com.cyvalio.sdk.core.model.DeviceInfo;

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
        // 36 characters is the length of a UUID string with hyphens; the repeat call returns the
        // same value, so the generated id is kept rather than made anew.
        assertEquals(36, first.length());
        assertEquals(first, AccountUtil.getDeviceId(context));

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // Once ANDROID_ID is set it is used in place of the kept UUID.
        assertEquals("a1b2c3d4", AccountUtil.getDeviceId(context));
    }

    @Test
    public void displayNameFallsBackToEmailThenThirdUserId() {
        assertEquals("Ann", new DeviceInfo(1, "g1", "Ann", "t", "a@b.c", null, null, null).getDisplayName());
        // An empty name falls back to the email; with name and email both null, the second
        // constructor argument is used.
        assertEquals("a@b.c", new DeviceInfo(1, "g1", "", "t", "a@b.c", null, null, null).getDisplayName());
        assertEquals("g1", new DeviceInfo(1, "g1", null, "t", null, null, null, null).getDisplayName());
    }
}
