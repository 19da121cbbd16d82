/*
 * Calls ServerApi directly against the test server, covering config, third-party auth and token
 * login, binding, verify codes, gift bags, notices, customer service, real-name and payment. setUp
 * nulls the static appContext before getInstance(app). tearDown puts the channel back to inland
 * and clears the saved account, since GlobalState and AccountUtil outlive a test. The login helper
 * saves the account as the SDK does after a login, so later calls that read AccountUtil act for
 * that user. The last test stops the server and restarts it in finally for later tests.
 */
package com.cyvalio.sdk.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyvalio.sdk.basecommon.enums.LoginTypeEnum;
import com.cyvalio.sdk.basecommon.enums.PaymentIdEnum;
import com.cyvalio.sdk.core.appinfo.AppInfo;
import com.cyvalio.sdk.core.bean.GameLoginResult;
import com.cyvalio.sdk.core.bean.RoleInfoRequest;
import com.cyvalio.sdk.core.common.AccountUtil;
import com.cyvalio.sdk.core.common.ChannelConfig;
import com.cyvalio.sdk.core.config.RemoteConfig;
import com.cyvalio.sdk.core.enums.ChannelEnum;
import com.cyvalio.sdk.core.model.DeviceInfo;
import com.cyvalio.sdk.core.pay.ChargeRequest;
import com.cyvalio.sdk.core.pay.ChargeResult;
import com.cyvalio.sdk.core.pay.ChargeResultQuery;
import com.cyvalio.sdk.core.pay.ChargeReturnRequest;
import com.cyvalio.sdk.core.pay.PayInfo;
import com.cyvalio.sdk.core.pay.PayListRequest;
import com.cyvalio.sdk.core.request.ConfigRequest;
import com.cyvalio.sdk.core.request.GameQuitRequest;
import com.cyvalio.sdk.core.request.UserLoginRequest;
import com.cyvalio.sdk.core.response.BindResponse;
import com.cyvalio.sdk.core.result.UserLoginResult;
import com.cyvalio.sdk.core.state.GlobalState;
import com.cyvalio.sdk.core.type.VerifyCodeInfo;
import com.cyvalio.sdk.core.user.CustomerServiceListResult;
import com.cyvalio.sdk.core.user.GiftBagExchangeRequest;
import com.cyvalio.sdk.core.user.NoticeListRequest;
import com.cyvalio.sdk.core.user.ThirdAuthRequest;
import com.cyvalio.sdk.core.user.ThirdAuthResult;
import com.cyvalio.sdk.core.user.ThirdUserInfoResp;
import com.cyvalio.sdk.entity.OrderInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.UUID;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerApiTest {
    private SdkServer server;
    private ServerApi api;
    private Application app;

    @Before
    public void setUp() {
        server = SdkServer.start(18765);
        app = RuntimeEnvironment.getApplication();
        ServerApi.appContext = null;
        api = ServerApi.getInstance(app);
    }

    @After
    public void tearDown() {
        GlobalState.channelType = ChannelEnum.INLAND;
        AccountUtil.clear(app);
    }

    /** Signs a new Google user in and keeps its account as the SDK does after a login. */
    private ThirdAuthResult login(String thirdUserId) {
        DeviceInfo google = new DeviceInfo(1, thirdUserId, "Ann", "gtoken", null, null, null, null);
        ThirdAuthResult result = api.thirdAuth(new ThirdAuthRequest(thirdUserId, LoginTypeEnum.GOOGLE, "gtoken", google, null));
        // Saved so bind, third-info and other calls that take the user from AccountUtil act for
        // this user.
        AccountUtil.save(app, result.userId, result.userName, result.token);
        return result;
    }

    @Test
    public void initConfigFillsRemoteConfigAndReplacesChannelConfigs() {
        String channelId = AppInfo.channelId;
        AppInfo.channelId = "402";
        // A stale entry is added first; afterwards only "402" remains, so the call replaces the
        // map instead of adding to it.
        GlobalState.channelConfigs.put("6", new ChannelConfig("6", null));
        GameLoginResult result = api.doGameLogin(new ConfigRequest(0));
        // Restored right after the call, before any assertion can fail and leave it changed.
        AppInfo.channelId = channelId;
        assertEquals(0, result.code);
        // initFlag is "0" or "1".
        assertTrue(result.config.initFlag.matches("[01]"));
        assertEquals("1", RemoteConfig.getInstance().pushEnabled);
        assertEquals("[402]", GlobalState.channelConfigs.keySet().toString());

        String appId = AppInfo.appId;
        // With an empty appId the call still gives a result, with code 1, the message "appId is
        // missing" and no config.
        AppInfo.appId = "";
        GameLoginResult failed = api.doGameLogin(new ConfigRequest(0));
        AppInfo.appId = appId;
        assertEquals(1, failed.code);
        assertEquals("appId is missing", failed.message);
        assertNull(failed.config);
    }

    @Test
    public void thirdAuthGivesOneUserPerThirdIdAndTokenLoginFindsIt() {
        // A random id the server has not seen, so the first auth creates the user and the second
        // finds it.
        String thirdId = UUID.randomUUID().toString();
        ThirdAuthResult first = login(thirdId);
        assertEquals(0, first.code);
        assertTrue(first.isNew);
        assertEquals("Ann", first.userName);
        ThirdAuthResult again = login(thirdId);
        assertFalse(again.isNew);
        assertEquals(first.userId, again.userId);

        // The saved user id and token alone lead back to the same user.
        UserLoginResult byToken = api.doUserLogin(new UserLoginRequest(again.userId, again.token), new DeviceInfo(), null);
        assertEquals(first.userId, byToken.userId);
    }

    @Test
    public void bindAndUnbindChangeTheThirdPartyList() {
        login(UUID.randomUUID().toString());
        String fbId = UUID.randomUUID().toString();
        DeviceInfo facebook = new DeviceInfo(2, fbId, null, "fbtoken", "fb@mail.test", null, null, null);
        // Called with 1 in the fourth argument the list grows to two entries; called with 2 in the
        // same place below, it shrinks back to the Google entry alone.
        BindResponse bound = api.doBindUnbindPhone(AccountUtil.getUserId(app), "2", "fbtoken", 1, 2, facebook);
        assertEquals(0, bound.code);
        ThirdUserInfoResp list = api.getThirdInfo();
        assertEquals(2, list.users.size());
        // The Facebook entry was given no name, and its display name comes back as the email.
        assertEquals("fb@mail.test", list.users.get(1).getDisplayName());

        assertEquals(0, api.doBindUnbindPhone(AccountUtil.getUserId(app), "2", "fbtoken", 2, 2, facebook).code);
        list = api.getThirdInfo();
        assertEquals(1, list.users.size());
        assertEquals(LoginTypeEnum.GOOGLE.getValue().intValue(), list.users.get(0).getType());
    }

    @Test
    public void emailBindNeedsTheSentVerifyCode() {
        login(UUID.randomUUID().toString());
        // A random address, so the code read by sentCode is the one sent just now.
        String email = UUID.randomUUID() + "@mail.test";
        assertEquals(0, api.doVerifyCode(email, "", new VerifyCodeInfo(1), null, null).code);
        // server.sentCode gives the exact code the server issued, so the bind passes verification.
        assertEquals(0, api.doBindUnbindPhone(email, "", server.sentCode(email), 1, 0, null).code);
    }

    @Test
    public void giftBagNoticeCustomerServiceAndRealNameCalls() {
        login(UUID.randomUUID().toString());
        assertEquals(0, api.getGiftBagCenter().code);
        assertEquals(0, api.giftBagExchange(new GiftBagExchangeRequest("g1")).code);
        assertEquals(0, api.getNoticeList(new NoticeListRequest(1)).code);
        CustomerServiceListResult service = api.getCustomerServiceList();
        // Two entries, the first starting with "Email: ".
        assertEquals(2, service.entries.size());
        assertTrue(service.entries.get(0).startsWith("Email: "));
        assertEquals(0, api.doRealNameAuth("Ann", "11010119900307123X").code);
    }

    @Test
    public void payCallsUseTheOverseasUrlsOutsideInland() throws Exception {
        login(UUID.randomUUID().toString());
        OrderInfo order = new OrderInfo();
        order.setGoodsID("gem_60");
        order.setGoodsName("60 gems");
        order.setAmount(0.99);
        order.setCount(99);
        RoleInfoRequest role = new RoleInfoRequest("s1", "S1", "Ann", "r1", "3", "0", "t", "10");
        String inland = api.getPayList(new PayListRequest(), order, role);
        // Inland the pay list offers "WEI_XIN"; after the switch to overseas it offers "GOOGLE".
        // tearDown switches it back.
        assertTrue(inland.contains("WEI_XIN"));
        GlobalState.channelType = ChannelEnum.OVERSEAS;
        assertTrue(api.getPayList(new PayListRequest(), order, role).contains("GOOGLE"));

        ChargeRequest charge = new ChargeRequest();
        charge.setGoodsId("gem_60");
        charge.setAmount(0.99);
        // Counted first, so exactly one charge request must reach /pay/hw/charge.
        int before = server.received("/pay/hw/charge").size();
        String orderNo = new JSONObject(api.getChargeOrderNo(charge, role)).getJSONObject("data").getString("orderNo");
        assertEquals(before + 1, server.received("/pay/hw/charge").size());
        // Status is 0 before the result is returned and 1 after returnChargeResult succeeds.
        assertEquals(0, api.queryChargeResult(new ChargeResultQuery(orderNo)).status);
        String paid = api.returnChargeResult(charge, new ChargeReturnRequest(orderNo, "0", "{}"), new PayInfo(PaymentIdEnum.GOOGLE));
        assertEquals(0, new JSONObject(paid).getInt("code"));
        assertEquals(1, api.queryChargeResult(new ChargeResultQuery(orderNo)).status);

        // This charge call must also succeed and give a non-empty order number.
        ChargeResult yys = api.doYysCharge(charge, new PayInfo(PaymentIdEnum.GOOGLE));
        assertEquals(0, yys.code);
        assertFalse(yys.orderNo.isEmpty());
    }

    @Test
    public void callsGiveNullWithTheServerStopped() {
        // With the server stopped each call gives null instead of throwing; the finally block
        // starts it again so later tests can reach it.
        server.stop();
        try {
            assertNull(api.doGameLogin(new ConfigRequest(0)));
            assertNull(api.doGameQuit(new GameQuitRequest()));
            assertNull(api.getChargeOrderNo(new ChargeRequest(), null));
        } finally {
            SdkServer.start(18765);
        }
    }
}
