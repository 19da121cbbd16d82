/*
 * Runs SDK initialisation under Robolectric against a local SdkServer and checks what a successful
 * start leaves behind: the initialized flag, the first-init and push preferences, the FCM token in
 * the log, the flag handed to the app-log channels and the periodic online report. Each init goes
 * through initOnNewDevice, which blocks on waitFor until the listener records an answer. The
 * server is started once for the class; the failure tests either strip the app id or stop the
 * server, and the last one restarts it.
 */
package com.cyvalio.sdk.core.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.cyvalio.sdk.SdkManager;
import com.cyvalio.sdk.core.api.SessionManager;
import com.cyvalio.sdk.basecommon.enums.AppLogSdkEnum;
import com.cyvalio.sdk.core.bridge.EventDispatcher;
import com.cyvalio.sdk.core.prefs.PrefKeys;
import com.cyvalio.sdk.core.prefs.PrefsHelper;
import com.cyvalio.sdk.core.state.GlobalState;
import com.cyvalio.sdk.listener.InitSdkListener;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    /**
     * Collects each listener answer in arrival order, "success" or the failure message, in a
     * thread-safe list so an answer added off the test thread is seen by the polling loop.
     */
    private final List<String> answers = new CopyOnWriteArrayList<>();
    private final InitSdkListener listener = new InitSdkListener() {
        @Override
        public void onSuccess() {
            answers.add("success");
        }

        @Override
        public void onFailed(String message) {
            answers.add(message);
        }
    };
    private Activity activity;

    @BeforeClass
    public static void startServer() {
        SdkServer.start(18765);
    }

    @Before
    public void setUp() {
        // GlobalState.initialized is static and outlives a test, so it is cleared before each one;
        // otherwise an earlier success could hide a failed init here.
        GlobalState.initialized = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, about 5 s at
     * most, so work posted to the main thread gets to run; then fails the test if the condition
     * still does not hold.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * A random ANDROID_ID makes the server see a new device on every call; answers is cleared
     * first so get(0) is this init's answer.
     */
    private String initOnNewDevice() throws InterruptedException {
        answers.clear();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        SdkManager.getInstance().init(activity, listener);
        waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }

    /**
     * optString yields an empty string when isActive is absent, so a missing flag fails the
     * equality checks instead of throwing.
     */
    private static String activeFlag() {
        return EventDispatcher.channelEvents.get(AppLogSdkEnum.GOOGLE).optString("isActive");
    }

    @Test
    public void initFetchesConfigStartsChannelsAndRequestsPush() throws Exception {
        assertEquals("success", initOnNewDevice());
        assertTrue(GlobalState.initialized);
        // the first init of this install hands the server's flag (a new device: "1") to the channels
        assertEquals("1", activeFlag());
        assertEquals("1", PrefsHelper.getString(activity, PrefKeys.KEY_FIRST_INIT));
        // overseas channel, push enabled by the server: the FCM token is fetched
        assertEquals("1", PrefsHelper.getString(activity, PrefKeys.KEY_PUSH_ENABLED));
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertTrue(ShadowLog.getLogsForTag("mqaw_sdk").stream().anyMatch(l -> token.equals(l.msg)));
        // the session reports the time played every five minutes
        List<JSONObject> online = SdkServer.start(18765).received("/report/online");
        ShadowLooper.idleMainLooper(SessionManager.REPORT_INTERVAL_MS, TimeUnit.MILLISECONDS);
        waitFor(() -> SdkServer.start(18765).received("/report/online").size() > online.size());
        assertEquals(300, SdkServer.start(18765).received("/report/online").get(online.size()).getLong("onlineSeconds"));

        // later inits on this install pass "0", even where the server sees a new device
        assertEquals("success", initOnNewDevice());
        assertEquals("0", activeFlag());
    }

    @Test
    @Config(application = Application.class)
    public void refusedConfigFails() throws Exception {
        // a build without its app id: the server refuses the config
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("com.mqw.appid", "");
        assertEquals("SDK_INIT_FAILED", initOnNewDevice());
        assertFalse(GlobalState.initialized);
    }

    @Test
    @Config(application = Application.class)
    public void noAnswerFails() throws Exception {
        // With the server stopped, init gets no reply; the finally block restarts it for the other
        // tests that share it.
        SdkServer.start(18765).stop();
        try {
            assertEquals("SDK_INIT_FAILED", initOnNewDevice());
            assertFalse(GlobalState.initialized);
        } finally {
            SdkServer.start(18765);
        }
    }
}
