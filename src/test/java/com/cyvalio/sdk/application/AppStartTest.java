/*
 * Checks the application start hook and the OAID helper against the test server. The start test
 * first resets AppConfig, GlobalState, OAID and Adjust, so each assertion shows a value that
 * onCreateForeign filled in. It then checks the settings, the channel, the Adjust setup and the
 * advertising-id event reported to the server. The second test makes one OAID init fail and shows
 * the next init still answers. waitFor pumps the main looper between polls.
 */
package com.cyvalio.sdk.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.cyvalio.plug.util.oaid.OaIdSdk;
import com.cyvalio.plug.util.oaid.core.reflect.OaidHelper26;
import com.cyvalio.sdk.core.config.AppConfig;
import com.cyvalio.sdk.core.enums.ChannelEnum;
import com.cyvalio.sdk.core.state.GlobalState;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() {
        SdkServer.start(18765);
    }

    /**
     * At most 500 rounds of idle plus 10 ms sleep, about 5 s, then a final assertion fails if the
     * condition still does not hold.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void startReadsSettingsOaidAndStartsAppLogChannels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OaIdSdk.getInstance().oaid = null;
        Adjust.config = null;
        AppConfig.appId = "";
        // Set to inland first so the overseas assertion shows the start switched it.
        GlobalState.channelType = ChannelEnum.INLAND;

        ((MqawSdkApplication) app).onCreateForeign(app);

        assertEquals("1001", AppConfig.appId);
        assertEquals("evpay1", AppConfig.adjustEventTokenPay);
        assertEquals(ChannelEnum.OVERSEAS, GlobalState.channelType);
        // the device identifier stand-in answers the newest helper version
        waitFor(() -> OaIdSdk.getInstance().getOaid() != null);
        // Adjust starts with the app id and default tracker of the settings
        assertEquals("dldadjust01", Adjust.config.getAppToken());
        assertEquals("trk001", Adjust.config.getDefaultTracker());
        // Google hands its advertising id back, and it is reported to the server
        String adId = AdvertisingIdClient.getAdvertisingIdInfo(app).getId();
        // The event must carry both the advertising id as label and the current OAID, so it was
        // only sent once both were known.
        waitFor(() -> SdkServer.start(18765).received("/api/game/event").stream()
                .anyMatch(e -> "google_ad_id".equals(e.optString("eventId")) && adId.equals(e.optString("label"))
                        && OaIdSdk.getInstance().getOaid().equals(e.optString("oaid"))));
        assertEquals(adId, GlobalState.googleAdId);
    }

    @Test
    public void aFailedOaidInitIsTriedAgainOnTheNextCall() {
        Application app = RuntimeEnvironment.getApplication();
        OaidHelper26 helper = OaidHelper26.getInstance();
        List<String> answers = new ArrayList<>();
        Class<?> sdk = OaidHelper26.sdkHelperClass;
        // an identifier SDK whose InitSdk cannot be called answers null
        OaidHelper26.sdkHelperClass = Object.class;
        try {
            helper.init(app, answers::add);
        } finally {
            OaidHelper26.sdkHelperClass = sdk;
        }
        helper.init(app, answers::add);
        assertNull(answers.get(0));
        assertNotNull(answers.get(1));
    }
}
