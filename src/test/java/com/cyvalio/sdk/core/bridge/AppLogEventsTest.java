/*
 * Drives EventDispatcher's reporting calls and checks what reaches Adjust, through its
 * trackedEvents list, and Firebase Analytics, through the logEvent lines it writes under the
 * FirebaseAnalytics tag. It also feeds each channel a payload directly: a purchase without an
 * amount and a payload that is not JSON. The second test checks that getInstance keeps a DOU_YIN
 * channel entry only while GlobalState holds a channel config keyed "6", restoring the shared
 * static maps afterwards.
 */
package com.cyvalio.sdk.core.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.cyvalio.sdk.basecommon.enums.AppLogEventEnum;
import com.cyvalio.sdk.basecommon.enums.AppLogSdkEnum;
import com.cyvalio.sdk.core.applog.AppLogChannelRegistry;
import com.cyvalio.sdk.core.common.ChannelConfig;
import com.cyvalio.sdk.core.config.AppConfig;
import com.cyvalio.sdk.core.state.GlobalState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppLogEventsTest {

    @Test
    public void eventsReachAdjustAndFirebaseWithTheConfiguredTokens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventDispatcher events = EventDispatcher.getInstance();
        // SDK init binds the channels to the activity
        events.init(activity, AppConfig.appId, false, null, "0");
        // Cleared after init so only the calls below are counted.
        Adjust.trackedEvents.clear();
        ShadowLog.clear();

        events.login("google", "u1", "Ann");
        events.register("google", "u1", "Ann");
        events.pay("u1", "Ann", "s1", "r1", "o1", "g1", "Gem", 1, 4.99, "USD", 1);
        events.reportRole("u1", "Ann", "r1", "Hero", "s1", "10", "0", "enterServer");

        // Three tokens for four calls: login, register and pay each map to a configured Adjust
        // token, while the role report adds no Adjust event.
        List<String> tokens = Adjust.trackedEvents.stream().map(AdjustEvent::getEventToken).collect(Collectors.toList());
        assertEquals(Arrays.asList("evlog1", "evreg1", "evpay1"), tokens);
        // Index 2 is the pay event; its revenue, currency and order id come from the amount, the
        // currency and the fifth argument of pay.
        AdjustEvent pay = Adjust.trackedEvents.get(2);
        assertEquals(4.99, pay.getRevenue(), 0.0001);
        assertEquals("USD", pay.getCurrency());
        assertEquals("o1", pay.getOrderId());

        List<String> logged = ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("logEvent")).collect(Collectors.toList());
        // Four logEvent lines; the first three follow the login, register and pay calls in order,
        // and the fourth is not checked.
        assertEquals(4, logged.size());
        assertTrue(logged.get(0).startsWith("logEvent login user=u1"));
        assertTrue(logged.get(1).startsWith("logEvent sign_up user=u1"));
        assertTrue(logged.get(2).startsWith("logEvent purchase user=u1"));
        assertTrue(logged.get(2).contains("value=4.99"));

        // a purchase without an amount is still logged; a payload that is not JSON tracks nothing
        AppLogChannelRegistry.getInstance().getChannel(AppLogSdkEnum.GOOGLE).logEvent(AppLogEventEnum.PAY, "{\"userId\":\"u1\"}");
        AppLogChannelRegistry.getInstance().getChannel(AppLogSdkEnum.ADJUST).logEvent(AppLogEventEnum.LOGIN, "not json");
        List<ShadowLog.LogItem> firebase = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertTrue(firebase.get(firebase.size() - 1).msg.startsWith("logEvent purchase"));
        // Still 3: the non-JSON payload given to the ADJUST channel tracked nothing.
        assertEquals(3, Adjust.trackedEvents.size());
    }

    @Test
    public void douyinChannelNeedsChannelSixConfig() throws Exception {
        EventDispatcher.getInstance();
        AppConfig.douyinAppId = "dy1";
        EventDispatcher.channelEvents.put(AppLogSdkEnum.DOU_YIN, new JSONObject().put("appId", "dy1"));
        // channelConfigs, channelEvents and douyinAppId are static and shared with other tests, so
        // the finally block puts them back whatever the asserts do.
        try {
            GlobalState.channelConfigs.remove("6");
            EventDispatcher.getInstance();
            // With no config "6", getInstance drops the DOU_YIN entry put in above.
            assertFalse(EventDispatcher.channelEvents.containsKey(AppLogSdkEnum.DOU_YIN));

            GlobalState.channelConfigs.put("6", new ChannelConfig("6", new JSONObject()));
            EventDispatcher.getInstance();
            // Once config "6" exists, getInstance leaves a DOU_YIN entry whose appId is dy1.
            assertEquals("dy1", EventDispatcher.channelEvents.get(AppLogSdkEnum.DOU_YIN).optString("appId"));
        } finally {
            AppConfig.douyinAppId = "";
            GlobalState.channelConfigs.remove("6");
            EventDispatcher.channelEvents.remove(AppLogSdkEnum.DOU_YIN);
        }
    }
}
