/*
 * Drives the SDK's public facade end to end under Robolectric against an in-process SdkServer,
 * checking what the server received, what was saved on the device and which listener callbacks
 * ran. setUp starts the server and clears the floating ball and real-name state kept on
 * singletons. It then registers listeners that record into logins, failures and loggedOut, and
 * blocks until init reports. Tests act through helpers that feed results into SignInActivity or
 * the billing client, then pump the main looper with await or idle so posted callbacks run before
 * the assertions. Server request counts are read before an action and compared afterwards, instead
 * of being taken as absolute totals.
 */
package com.cyvalio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.cyvalio.sdk.adapter.msdk.ActivityAdapter;
import com.cyvalio.sdk.basecommon.enums.LoginTypeEnum;
import com.cyvalio.sdk.basecommon.enums.ShareTypeEnum;
import com.cyvalio.sdk.core.bootstrap.SdkCore;
import com.cyvalio.sdk.core.bridge.LoginManager2;
import com.cyvalio.sdk.core.bridge.SdkEntry;
import com.cyvalio.sdk.core.common.AccountUtil;
import com.cyvalio.sdk.core.config.AppConfig;
import com.cyvalio.sdk.core.overlay.FloatingBallView;
import com.cyvalio.sdk.core.ui.MessageDialog;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.entity.ShareInfo;
import com.cyvalio.sdk.entity.UserInfo;
import com.cyvalio.sdk.listener.InitSdkListener;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.listener.LogoutListener;
import com.cyvalio.sdk.listener.PayResultListener;
import com.cyvalio.sdk.listener.PrivacyListener;
import com.cyvalio.sdk.listener.RealNameInfoListener;
import com.cyvalio.sdk.listener.ShareResultListener;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.miaoqu.dld.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    /**
     * Static, so every Google or Facebook id and every cp order id in the run is new. A fresh
     * Google id is what makes the first login in googleLoginSavesTheAccountAndTheNextLoginReusesIt
     * a registration.
     */
    private static int nextId;

    /**
     * The SDK is a singleton shared by all tests, so setUp registers this test instance's
     * listeners on it each time.
     */
    private final SdkManager sdk = SdkManager.getInstance();
    private SdkServer server;
    private Activity activity;
    /**
     * Filled in callback order; tests wait on the sizes of logins and failures and index into them
     * by position.
     */
    private final List<UserInfo> logins = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();
    private boolean loggedOut;

    @Before
    public void setUp() {
        server = SdkServer.start(18765);
        // Both are cleared so a ball or real-name answer left by an earlier test cannot satisfy
        // the attach check or turn the first realNameInfo answer from "fail" into a result.
        SdkCore.getInstance().floatingBall = null;
        LoginManager2.getInstance().realName = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                logins.add(userInfo);
            }

            @Override
            public void onFailed(String message) {
                failures.add(message);
            }
        });
        sdk.setLogoutListener(new LogoutListener() {
            @Override
            public void onSuccess() {
                loggedOut = true;
            }

            @Override
            public void onFailed(String message) {
            }
        });
        // Stays null until one of the two callbacks runs, which is what await polls for; any
        // message other than "ok" fails setUp.
        AtomicReference<String> init = new AtomicReference<>();
        sdk.init(activity, new InitSdkListener() {
            @Override
            public void onSuccess() {
                init.set("ok");
            }

            @Override
            public void onFailed(String message) {
                init.set(message);
            }
        });
        await(() -> init.get() != null);
        assertEquals("ok", init.get());
    }

    @After
    public void tearDown() throws Exception {
        // paid is static, so without this reset a test that set it would make later payments
        // succeed.
        setPaid(false);
    }

    /** Switches the billing stand-in's store to paid or back, by its private flag. */
    private static void setPaid(boolean paid) throws Exception {
        // A null receiver in setBoolean only works on a static field, so the flag is shared by
        // every BillingClient in the process.
        Field field = BillingClient.class.getDeclaredField("paid");
        field.setAccessible(true);
        field.setBoolean(null, paid);
    }

    @Test
    public void googleLoginSavesTheAccountAndTheNextLoginReusesIt() {
        // Pre-incremented, so the first id in a run is "g-1".
        String gid = "g-" + (++nextId);
        // With false and no saved account a SignInActivity is started, which signIn() requires
        // below.
        sdk.login(activity, false);
        SignInActivity signIn = signIn();
        Intent data = new Intent().putExtra(SignInClient.EXTRA_ID, gid).putExtra(SignInClient.EXTRA_ID_TOKEN, "idt")
                .putExtra(SignInClient.EXTRA_DISPLAY_NAME, "Ann").putExtra(SignInClient.EXTRA_PROFILE_PICTURE_URI, "http://p/a.png");
        // The sign-in result is handed straight to the activity, so no Google UI runs.
        signIn.onActivityResult(9001, Activity.RESULT_OK, data);
        await(() -> logins.size() == 1);
        UserInfo user = logins.get(0);
        assertEquals("Ann", user.userName);
        assertEquals(user.userId, AccountUtil.getUserId(activity));
        assertEquals(user.token, AccountUtil.getToken(activity));
        // last() returns the newest body the server got on that path.
        JSONObject auth = last("/api/user/thirdAuth");
        assertEquals(gid, auth.optString("thirdUserId"));
        assertTrue(signIn.isFinishing());
        // a new account is reported as a registration
        assertEquals("evreg1", lastAdjustEvent());
        // the floating ball is in the window
        assertTrue(SdkCore.getInstance().floatingBall.isAttached);
        // Drains the started-activity queue, so the emptiness check after the second login sees
        // only what that login starts.
        started();

        // Counted before the second login so exactly one new token-login request can be checked.
        int relogins = server.received("/api/user/login").size();
        // With false and a saved account no activity is started and the saved user is logged in
        // again; the later call with true starts sign-in anyway.
        sdk.login(activity, false);
        await(() -> logins.size() == 2);
        assertTrue(started().isEmpty());
        assertEquals(user.userId, logins.get(1).userId);
        assertEquals(1, server.received("/api/user/login").size() - relogins);
        // The reused account reports the login token, not the registration one.
        assertEquals("evlog1", lastAdjustEvent());

        // an account without a profile picture signs in too
        sdk.login(activity, true);
        // The profile picture extra is left out on purpose; login still succeeds with name "Bo".
        signIn().onActivityResult(9001, Activity.RESULT_OK, new Intent().putExtra(SignInClient.EXTRA_ID, "g-" + (++nextId))
                .putExtra(SignInClient.EXTRA_ID_TOKEN, "idt2").putExtra(SignInClient.EXTRA_DISPLAY_NAME, "Bo"));
        await(() -> logins.size() == 3);
        assertEquals("Bo", logins.get(2).userName);
    }

    @Test
    public void googleSignInWithoutCredentialFails() {
        sdk.login(activity, true);
        // No await is used: the failure is already recorded when onActivityResult returns.
        signIn().onActivityResult(9001, Activity.RESULT_CANCELED, new Intent());
        assertEquals(1, failures.size());
        // Only the prefix is checked, since the resource text may be followed by detail.
        assertTrue(failures.get(0).startsWith(activity.getString(R.string.mqaw_login_third_error)));
        assertTrue(logins.isEmpty());

        // a build without the client id gets no sign-in intent
        String appId = AppConfig.appId;
        // AppConfig.appId is static, so it is restored in finally even if an assertion fails. With
        // it empty the started SignInActivity finishes at once and reports a second failure.
        AppConfig.appId = "";
        try {
            sdk.login(activity, true);
            assertTrue(signIn().isFinishing());
            assertEquals(2, failures.size());
        } finally {
            AppConfig.appId = appId;
        }
    }

    @Test
    public void facebookLoginThroughSignInAndNotSupportedType() {
        String fid = "f-" + (++nextId);
        // Starts sign-in directly with SdkEntry's sub-listener, whose results reach the listener
        // from setUp, as the logins check below shows.
        SignInActivity.start(activity, LoginTypeEnum.FACEBOOK, SdkEntry.getInstance().subLoginListener);
        SignInActivity signIn = signIn();
        Intent data = new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fbt").putExtra(LoginManager.EXTRA_USER_ID, fid)
                .putExtra(LoginManager.EXTRA_NAME, "Bob");
        signIn.onActivityResult(LoginManager.REQUEST_CODE, Activity.RESULT_OK, data);
        await(() -> logins.size() == 1);
        assertEquals("Bob", logins.get(0).userName);
        // The login type is sent to the server as the enum's integer value.
        assertEquals(LoginTypeEnum.FACEBOOK.getValue().intValue(), last("/api/user/thirdAuth").optInt("type"));

        // An unsupported type fails at once; failures.get(0) is its message because the Facebook
        // login before it succeeded.
        SignInActivity.start(activity, LoginTypeEnum.HUAWEI_HW, SdkEntry.getInstance().subLoginListener);
        signIn();
        assertEquals("Not Supported", failures.get(0));
    }

    @Test
    public void logoutClearsTheSavedAccount() {
        loginGoogle();
        // Kept before logout so the same view can be checked as detached afterwards.
        FloatingBallView ball = SdkCore.getInstance().floatingBall;
        sdk.logout(activity);
        assertTrue(loggedOut);
        assertFalse(ball.isAttached);
        // nullToEmpty lets either a removed value or an empty string count as cleared.
        assertEquals("", nullToEmpty(AccountUtil.getUserId(activity)));
        assertEquals("", nullToEmpty(AccountUtil.getToken(activity)));
    }

    @Test
    public void payUnpaidFails() {
        loginGoogle();
        // An unpaid purchase must add no request to /pay/chargeResult, so the count is taken
        // first.
        int returned = server.received("/pay/chargeResult").size();
        List<String> result = pay("gem_1");
        await(() -> result.size() == 1);
        // The full message is the assertion message, so a mismatch shows what the listener
        // actually got.
        assertTrue(result.get(0), result.get(0).startsWith("F:42018"));
        // The charge order is still created on the server, carrying the product id.
        assertEquals("gem_1", last("/pay/hw/charge").optString("goodsId"));
        assertEquals(returned, server.received("/pay/chargeResult").size());
    }

    @Test
    public void payPaidIsConsumedReturnedAndReported() throws Exception {
        loginGoogle();
        setPaid(true);
        // Cleared so logged() below sees only this payment's log lines.
        ShadowLog.clear();
        List<String> result = pay("gem_2");
        await(() -> result.size() == 1);
        // pay() prefixes results with "S:" or "F:"; substring(2) strips it to get the order
        // number.
        assertTrue(result.get(0), result.get(0).startsWith("S:MQ"));
        // The report to /pay/chargeResult can arrive after onSuccess, so it is waited for.
        await(() -> returned(result.get(0).substring(2)) != null);
        assertTrue(returned(result.get(0).substring(2)).optString("receipt").contains("gem_2"));
        // An empty owned() list shows the SDK consumed the purchase.
        assertTrue(owned().isEmpty());
        assertTrue(logged("AppLogAdjust", "evpay1") || logged("Adjust", "evpay1"));
    }

    @Test
    public void aPurchaseLeftUnconsumedIsReturnedAtTheNextLogin() throws Exception {
        setPaid(true);
        // The test's own client never consumes, which leaves the purchase owned like an
        // interrupted payment.
        BillingClient client = connectedClient();
        List<ProductDetails> found = new ArrayList<>();
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(List.of(QueryProductDetailsParams.Product
                .newBuilder().setProductId("gem_9").setProductType(BillingClient.ProductType.INAPP).build())).build(),
                (r, result) -> found.addAll(result.getProductDetailsList()));
        // Runs the query callback so found holds the product before found.get(0).
        shadowOf(Looper.getMainLooper()).idle();
        // bought, but the app went away before the purchase was consumed
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setObfuscatedProfileId("MQ-left").setProductDetailsParamsList(
                List.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(found.get(0)).build())).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, owned().size());

        // Only a login follows, so the return and the consumption must come from the login path.
        loginGoogle();
        await(() -> returned("MQ-left") != null);
        assertTrue(owned().isEmpty());
    }

    @Test
    public void roleReportReachesServerAndAppLog() {
        loginGoogle();
        ShadowLog.clear();
        // One report of each type; all three go to /api/game/role and to the analytics log.
        for (String type : new String[]{"createrole", "levelup", "enterServer"}) {
            sdk.setGameRoleInfo(activity, role(), type);
        }
        // At least three, since the requests are sent asynchronously.
        await(() -> server.received("/api/game/role").size() >= 3);
        JSONObject sent = last("/api/game/role");
        assertEquals("r1", sent.optString("roleId"));
        assertEquals("s1", sent.optString("serverId"));
        // Only "logEvent " messages under the FirebaseAnalytics tag are counted, and the log was
        // cleared first, so exactly one per report is expected.
        int events = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events += item.msg.startsWith("logEvent ") ? 1 : 0;
        }
        assertEquals(3, events);
    }

    @Test
    public void eventExitChannelAndLifecycle() {
        sdk.onEvent(activity, "tutorial", "step1");
        // Matched by eventId so other event posts on the same path do not affect the check.
        await(() -> server.received("/api/game/event").stream().anyMatch(e -> "tutorial".equals(e.optString("eventId"))));

        assertEquals("GOOGLE_HW", sdk.getChannelType());

        ShadowLog.clear();
        sdk.onResume(activity);
        sdk.onPause(activity);
        assertTrue(logged("mqaw_sdk_act", "onResume"));
        assertTrue(logged("mqaw_sdk_act", "onPause"));

        int quits = server.received("/api/game/quit").size();
        // The activity finishes synchronously while the quit request is sent later, hence the
        // await on the count.
        sdk.exit(activity);
        assertTrue(activity.isFinishing());
        await(() -> server.received("/api/game/quit").size() > quits);
        // the SDK still finds its resources once a screen is destroyed
        sdk.onDestroy(activity);
        assertEquals(R.string.mqaw_login_third_error, ActivityAdapter.getResId("mqaw_login_third_error", "string"));
    }

    @Test
    public void shareRealNamePrivacyAndCustomerService() {
        List<String> answers = new ArrayList<>();
        ShareInfo share = new ShareInfo();
        share.setType(ShareTypeEnum.TYPE_URL);
        share.setUrl("https://game.test/invite");
        // Each share shows a dialog after a looper turn; idle() runs it so getLatestDialog sees
        // it.
        sdk.share(activity, share, shareListener(answers));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("https://game.test/invite"));
        share.setType(ShareTypeEnum.TYPE_IMAGE);
        share.setImgBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        sdk.share(activity, share, shareListener(answers));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("Photos: 1"));
        assertEquals(List.of("ok", "ok"), answers);

        RealNameInfoListener realName = new RealNameInfoListener() {
            @Override
            public void onSuccess(String info) {
                answers.add("real:" + info);
            }

            @Override
            public void onFailed(String message) {
                answers.add("fail");
            }
        };
        // Called before any login, so it answers "fail"; after loginGoogle it answers "real:0".
        // Both answers arrive without waiting.
        sdk.realNameInfo(activity, realName);
        loginGoogle();
        sdk.realNameInfo(activity, realName);
        assertEquals(List.of("ok", "ok", "fail", "real:0"), answers);

        sdk.agreePrivacy(activity, new PrivacyListener() {
            @Override
            public void onSuccess() {
                answers.add("agreed");
            }

            @Override
            public void onFailed(String message) {
            }
        });
        // The fifth answer, after the two share answers and the two real-name answers, so
        // agreePrivacy also answers synchronously.
        assertEquals("agreed", answers.get(4));
        // Zeroed first so the assertion shows AppConfig.init sets consentMode to 1 again from the
        // application's settings.
        AppConfig.consentMode = 0;
        AppConfig.init(RuntimeEnvironment.getApplication());
        assertEquals(1, AppConfig.consentMode);

        sdk.openCustomerService(activity);
        // Waits until the newest dialog is a MessageDialog, so the earlier share dialogs cannot
        // satisfy the text check.
        await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("Hours: 10:00-22:00"));
    }

    /**
     * Records "ok" on success or the failure message itself.
     */
    private ShareResultListener shareListener(List<String> answers) {
        return new ShareResultListener() {
            @Override
            public void onSuccess() {
                answers.add("ok");
            }

            @Override
            public void onFailed(String message) {
                answers.add(message);
            }
        };
    }

    /**
     * Token of the newest tracked event; trackedEvents is read without any check for an empty
     * list.
     */
    private static String lastAdjustEvent() {
        return Adjust.trackedEvents.get(Adjust.trackedEvents.size() - 1).getEventToken();
    }

    /**
     * Passes true so a new sign-in starts even when an account is already saved; the id is fresh,
     * so each call signs in a new user.
     */
    private void loginGoogle() {
        sdk.login(activity, true);
        Intent data = new Intent().putExtra(SignInClient.EXTRA_ID, "g-" + (++nextId)).putExtra(SignInClient.EXTRA_ID_TOKEN, "t")
                .putExtra(SignInClient.EXTRA_DISPLAY_NAME, "Cy").putExtra(SignInClient.EXTRA_PROFILE_PICTURE_URI, "http://p/c.png");
        // Taken before the result is delivered, so the wait ends at the first new login.
        int before = logins.size();
        signIn().onActivityResult(9001, Activity.RESULT_OK, data);
        await(() -> logins.size() > before);
    }

    /**
     * Returns a list filled by the listener with "S:" plus the order number or "F:" plus the
     * message; it is empty until the callback runs, so callers await size 1.
     */
    private List<String> pay(String productId) {
        OrderInfo order = new OrderInfo();
        order.setGoodsID(productId);
        order.setGoodsName("Gems");
        order.setAmount(0.99);
        order.setCount(99);
        // A new cp order id per call, from the shared counter.
        order.setCpOrderID("cp-" + (++nextId));
        order.setCallBackInfo("cb");
        List<String> result = new ArrayList<>();
        sdk.pay(activity, order, role(), new PayResultListener() {
            @Override
            public void onSuccess(String orderNo) {
                result.add("S:" + orderNo);
            }

            @Override
            public void onFailed(String message) {
                result.add("F:" + message);
            }
        });
        return result;
    }

    /**
     * The role and server ids "r1" and "s1" are what roleReportReachesServerAndAppLog checks in
     * the server's body.
     */
    private static RoleInfo role() {
        RoleInfo role = new RoleInfo();
        role.setGameRoleID("r1");
        role.setGameRoleName("Hero");
        role.setServerID("s1");
        role.setServerName("S1");
        role.setGameRoleLevel("3");
        role.setVipLevel("0");
        return role;
    }

    /** The purchases the store still holds for this device. */
    private List<Object> owned() {
        // Filled by an async callback; idle() runs it before the list is returned.
        List<Object> owned = new ArrayList<>();
        connectedClient().queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (r, list) -> owned.addAll(list));
        shadowOf(Looper.getMainLooper()).idle();
        return owned;
    }

    /** What the server was told of the order's payment, or null. */
    private JSONObject returned(String orderNo) {
        // First report whose orderNo matches, or null, so await can poll it.
        return server.received("/pay/chargeResult").stream().filter(r -> orderNo.equals(r.optString("orderNo"))).findFirst().orElse(null);
    }

    /** A billing client of the test's own, whose purchases nobody consumes. */
    private BillingClient connectedClient() {
        // A new client on every call; the purchase listener and connection callbacks do nothing,
        // so none of its purchases get consumed.
        BillingClient client = BillingClient.newBuilder(activity).setListener((r, list) -> { }).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        return client;
    }

    /** The activities started since the last call. */
    private List<String> started() {
        List<String> names = new ArrayList<>();
        // Drains every queued start; intents with no component are named by their action, so the
        // sign-in action can be removed below.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        names.removeIf(SignInClient.ACTION_SIGN_IN::equals);
        return names;
    }

    private SignInActivity signIn() {
        // Skips component-less intents; if no intent is left, next is null and getComponent
        // throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent and taken through its setup lifecycle, so the test can
        // call onActivityResult on it.
        return Robolectric.buildActivity(SignInActivity.class, next).setup().get();
    }

    private JSONObject last(String path) {
        List<JSONObject> got = server.received(path);
        // The path is the failure message when the server got nothing.
        assertFalse(path, got.isEmpty());
        return got.get(got.size() - 1);
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Both checks are substring matches, so tag "Adjust" also matches "AppLogAdjust".
            if (item.tag != null && item.tag.contains(tag) && item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static String dialogText(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        // Walks the decor view depth-first and appends each TextView's text followed by a newline.
        collect(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(android.view.View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /** Runs the main looper until the condition holds, failing after 10 s. */
    public static void await(BooleanSupplier condition) {
        // The looper is idled before each check, so work already posted can satisfy the condition
        // on the first round. The sleep of 10 ms gives background threads time, and the loop fails
        // with "timed out" after 10000 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
