/*
 * Drives the launcher activity end to end under Robolectric. Each test starts a local SDK server
 * on port 18765, launches AppActivity from the manifest's launch intent and sends script events
 * through the bridge. It then checks what came back to script, which requests the server received,
 * which activities were started and what was saved in the gameStatus preferences. Work done on
 * background threads is awaited by polling with short sleeps and main-looper idles.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cocos.lib.JsbBridgeWrapper;
import com.cyvalio.sdk.SignInActivity;
import com.cyvalio.sdk.core.state.GlobalState;
import com.cyvalio.sdk.core.ui.MessageDialog;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.miaoqu.dld.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * One bridge instance serves every test, which is why setUp must empty it; otherwise listeners
     * and recorded events would carry over between tests.
     */
    private final JsbBridgeWrapper bridge = JsbBridgeWrapper.getInstance();
    private Application app;
    private SdkServer server;

    /**
     * Resetting GlobalState.initialized matters: without it, launchInitialized would return at
     * once on a flag left true by an earlier test instead of waiting for this launch's init.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = SdkServer.start(18765);
        bridge.removeAllListeners();
        bridge.sentEvents.clear();
        GlobalState.initialized = false;
    }

    /** The launcher as the system starts it from the manifest. */
    private AppActivity launch() {
        // setup() takes the activity through create, start and resume, so its init work has begun
        // by the time this returns.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (AppActivity) Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    }

    /**
     * Returns only after the asynchronous SDK init has set GlobalState.initialized, so later
     * events find the SDK ready.
     */
    private AppActivity launchInitialized() {
        AppActivity activity = launch();
        waitFor(() -> GlobalState.initialized);
        return activity;
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 seconds plus looper time, then fails with
     * "timed out" if the condition is still false.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            settle(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lets worker threads answer and the main looper run what they posted. */
    private static void settle(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails if no listener took the event, then runs the main-thread work the handler queued, so
     * synchronous answers are visible right after.
     */
    private void script(String event, String arg) {
        assertTrue(event, bridge.dispatchScriptEvent(event, arg));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject toScript(String event) throws Exception {
        waitFor(() -> find(event) != null);
        return new JSONObject(find(event));
    }

    /**
     * Scans from the newest event backwards so that a repeated event returns its latest argument,
     * and returns null when none matches; the lock on the bridge guards the list while it is read,
     * since events may be appended from other threads.
     */
    private String find(String event) {
        synchronized (bridge) {
            for (int i = bridge.sentEvents.size() - 1; i >= 0; i--) {
                if (bridge.sentEvents.get(i).name.equals(event)) {
                    return bridge.sentEvents.get(i).arg;
                }
            }
        }
        return null;
    }

    /**
     * Pops the oldest start intent not yet consumed; null when the app started nothing further.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Expects a fresh launcher-category start of AppActivity while the old activity is finishing,
     * which is how the app restarts itself.
     */
    private void assertRestarted(Activity activity) {
        Intent intent = started();
        // The push permission request of an init that has just finished may come first.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = started();
        }
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(activity.isFinishing());
    }

    /**
     * Idles the looper after the click so that the button's handler and anything it posts have
     * run.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences gameStatus() {
        return app.getSharedPreferences("gameStatus", Context.MODE_PRIVATE);
    }

    /**
     * Builds the uploadRole payload for one role; only the type differs between calls.
     */
    private static String role(String type) {
        return "{\"serverId\":\"s1\",\"serverName\":\"One\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\","
                + "\"sdkUid\":\"u1\",\"type\":\"" + type + "\"}";
    }

    /**
     * Lays down a downloaded file and an older lastVersion of 0.9. The first launch, with version
     * 1.0.0, deletes game-remote-asset and stores 1.0.0, while the second launch, with matching
     * versions, leaves a recreated file alone. loadFinish is then answered with channel, language,
     * currency, device name and app version.
     */
    @Test
    public void startInitsWipesHotUpdateOnceAndAnswersLoadFinish() throws Exception {
        File assets = new File(app.getFilesDir(), "game-remote-asset/a/b.txt");
        assertTrue(assets.getParentFile().mkdirs() && assets.createNewFile());
        gameStatus().edit().putString("lastVersion", "0.9").commit();

        AppActivity activity = launchInitialized();
        assertFalse(server.received("/api/game/init").isEmpty());
        assertFalse(new File(app.getFilesDir(), "game-remote-asset").exists());
        assertEquals("1.0.0", gameStatus().getString("lastVersion", ""));
        // The splash image stays visible until script reports entering the game.
        assertEquals(View.VISIBLE, activity.imageView.getVisibility());

        // the same version again keeps what was downloaded
        assertTrue(assets.getParentFile().mkdirs() && assets.createNewFile());
        launch();
        assertTrue(assets.exists());

        script("loadFinish", "");
        JSONObject answer = toScript("onLoadFinish");
        assertEquals("402", answer.getString("channel_id"));
        assertEquals("en", answer.getString("language"));
        assertEquals("usd", answer.getString("currency"));
        assertEquals(GameCommon.getDeviceName(), answer.getString("device_name"));
        assertEquals("1.0.0", answer.getString("appVersion"));
    }

    /**
     * A first dologin opens the sign-in screen, and a second one reuses the saved account and
     * starts nothing. Logout then marks islogout as yes, restarts the launcher and makes the next
     * dologin ask for sign-in again.
     */
    @Test
    public void loginAnswersScriptAndLogoutAsksForAnotherAccount() throws Exception {
        AppActivity activity = launchInitialized();
        script("dologin", "");
        Intent signIn = started();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // The screen is built by hand because Robolectric records start intents instead of running
        // them.
        Activity screen = Robolectric.buildActivity(SignInActivity.class, signIn).setup().get();
        Intent credential = new Intent().putExtra("id", "g-7").putExtra("id_token", "tok-7")
                .putExtra("display_name", "Ann").putExtra("profile_picture_uri", "https://example.com/a.png");
        // SignInActivity hands off to the Google sign-in intent; the credential extras come back
        // as that screen's result, under the request code it recorded.
        assertEquals(SignInClient.ACTION_SIGN_IN, started().getAction());
        shadowOf(screen).callOnActivityResult(shadowOf(screen).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, credential);

        JSONObject login = toScript("onLoginResp");
        assertEquals("Ann", login.getString("userName"));
        assertEquals("asia_android", login.getString("sdktype"));
        assertFalse(login.getString("userId").isEmpty());
        assertFalse(login.getString("token").isEmpty());
        assertEquals("no", gameStatus().getString("islogout", ""));

        // a saved account logs in again without the sign-in screen
        bridge.sentEvents.clear();
        script("dologin", "");
        assertEquals(login.getString("userId"), toScript("onLoginResp").getString("userId"));
        assertNull(started());

        script("logout", "");
        assertEquals("yes", gameStatus().getString("islogout", ""));
        assertRestarted(activity);
        script("dologin", "");
        assertEquals(SignInActivity.class.getName(), started().getComponent().getClassName());
    }

    /**
     * The charge request maps script fields: extends becomes goodsId, goodsId becomes
     * callBackInfo, and a price of 3.5 gives an amount of 3.5 and a count of 350, the price in
     * hundredths.
     */
    @Test
    public void payBuildsTheOrderAndRolesAreReportedForThreeTypes() throws Exception {
        launchInitialized();
        script("dopay", "{\"serverId\":\"s1\",\"serverName\":\"One\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\","
                + "\"cpOrder\":\"cp-9\",\"extends\":\"gem_60\",\"goodsName\":\"60 gems\",\"goodsId\":\"g60\",\"notifyUrl\":\"\",\"price\":\"3.5\"}");
        waitFor(() -> !server.received("/pay/hw/charge").isEmpty());
        JSONObject charge = server.received("/pay/hw/charge").get(0);
        assertEquals("gem_60", charge.getString("goodsId"));
        assertEquals(3.5, charge.getDouble("amount"), 0.001);
        assertEquals("cp-9", charge.getString("cpOrderId"));
        assertEquals(350, charge.getInt("count"));
        assertEquals("g60", charge.getString("callBackInfo"));

        // Four role types are sent, but only three reach /api/game/role; the extra 300 ms settle
        // after the first three arrive gives a fourth request time to show up, so the size check
        // really excludes it.
        for (String type : new String[]{"create", "lvup", "enter", "logout"}) {
            script("uploadRole", role(type));
        }
        waitFor(() -> server.received("/api/game/role").size() >= 3);
        settle(300);
        List<JSONObject> roles = server.received("/api/game/role");
        assertEquals(3, roles.size());
        assertEquals("r1", roles.get(0).getString("roleId"));
        assertEquals("Hero", roles.get(0).getString("roleName"));
    }

    /**
     * shop_goldBox answers script with reward, and an unknown place name still shows an ad, logged
     * with a different unit id; scoreForApp runs the in-app rating flow to completion, as its log
     * line shows.
     */
    @Test
    public void videoRewardsScriptAndReviewFlowRuns() throws Exception {
        launch();
        // Cleared so that log indices 0 and 1 below refer only to this test's ads and rating flow.
        ShadowLog.clear();
        script("showVideo", "shop_goldBox");
        assertEquals("reward", find("onVideoBack"));
        assertEquals("shown: ca-app-pub-0000000000000000/0000000003", ShadowLog.getLogsForTag("RewardedAd").get(0).msg);
        script("showVideo", "no_such_place");
        assertEquals("shown: ca-app-pub-0000000000000000/0000000006", ShadowLog.getLogsForTag("RewardedAd").get(1).msg);

        script("scoreForApp", "");
        assertTrue(ShadowLog.getLogsForTag("ReviewManager").get(0).msg.startsWith("review flow completed"));
    }

    /**
     * openUrl hands the link to an ACTION_VIEW intent, and showAccount opens the user center.
     * openWebview starts GamewebviewActivity with the open animation; its page holds the title
     * text, then a WebView loading the URL.
     */
    @Test
    public void urlWebviewAndUserCenterOpenTheirScreens() {
        AppActivity activity = launch();
        script("openUrl", "https://example.com/news");
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());

        script("openWebview", "{\"title\":\"Notice\",\"url\":\"https://example.com/notice\"}");
        Intent web = started();
        assertEquals(GamewebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(R.layout.activity_open, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        LinearLayout page = (LinearLayout) ((android.view.ViewGroup) Robolectric.buildActivity(GamewebviewActivity.class, web)
                .setup().get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Notice", ((TextView) page.getChildAt(0)).getText().toString());
        assertEquals("https://example.com/notice", shadowOf((WebView) page.getChildAt(1)).getLastLoadedUrl());

        script("showAccount", "");
        assertEquals(ManagementCenterActivity.class.getName(), started().getComponent().getClassName());
    }

    /**
     * clearCache deletes game-remote-asset and restarts, while restartGame only restarts;
     * closeGame finishes the activity and reports the quit asynchronously, hence the wait.
     */
    @Test
    public void clearCacheRestartAndCloseGame() {
        AppActivity activity = launch();
        File assets = new File(app.getFilesDir(), "game-remote-asset/x.txt");
        assertTrue(assets.getParentFile().mkdirs());
        script("clearCache", "");
        assertFalse(assets.getParentFile().exists());
        assertRestarted(activity);

        activity = launch();
        script("restartGame", "");
        assertRestarted(activity);

        activity = launch();
        script("closeGame", "");
        assertTrue(activity.isFinishing());
        waitFor(() -> !server.received("/api/game/quit").isEmpty());
    }

    /**
     * showKefu shows a MessageDialog, which is awaited because it appears asynchronously. sdkEvent
     * forwards its type as eventId to /api/game/event, and onEnterGame hides the splash image.
     */
    @Test
    public void serviceEventsAndSplash() throws Exception {
        AppActivity activity = launchInitialized();
        script("showKefu", "");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        script("sdkEvent", "{\"type\":\"level_up\",\"json\":\"{\\\"lv\\\":4}\"}");
        waitFor(() -> server.received("/api/game/event").stream().anyMatch(e -> "level_up".equals(e.optString("eventId"))));

        script("onEnterGame", "");
        assertEquals(View.GONE, activity.imageView.getVisibility());
    }

    /**
     * With the server stopped, init cannot finish. Back goes to script as onBackKey with an empty
     * argument and keeps the activity, a network error dialog appears, and dologin starts nothing.
     * The dialog's positive button opens wireless settings and finishes the activity; after a
     * relaunch, the negative button restarts the game.
     */
    @Test
    public void backGoesToScriptAndUnreachableServerOffersSettingsOrRestart() {
        server.stop();
        AppActivity activity = launch();
        activity.onBackPressed();
        assertEquals("", find("onBackKey"));
        assertFalse(activity.isFinishing());

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.yo_net_content), shadowOf(dialog).getMessage().toString());
        // the SDK could not init, so script cannot log in yet
        settle(300);
        script("dologin", "");
        assertNull(started());

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started().getAction());
        assertTrue(activity.isFinishing());

        activity = launch();
        // Copied into an effectively final local so that the lambda can compare against the first
        // dialog until the relaunch shows a new one.
        AlertDialog first = dialog;
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertRestarted(activity);
    }
}
