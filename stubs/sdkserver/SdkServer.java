// Stands in for the game's SDK server: an in-process HTTP server on this machine's loopback address that
// answers each SDK call from its request, keeping accounts, bindings, gift bags and orders in memory.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Answers {"code":0,"message":"ok","RespKey":{...}} on the paths of the SDK's calls under /api/,
 * /report/ and /pay/. A failed check answers a non-zero code and its message.
 */
public class SdkServer {
    private static final Map<Integer, SdkServer> RUNNING = new HashMap<>();
    private static final Map<String, String> GIFT_BAGS = Map.of("g1", "Starter pack", "g2", "Daily pack");
    private static final String[] NOTICES = {"Welcome", "Server maintenance at 02:00", "New event"};

    interface Handler {
        JSONObject answer(JSONObject request) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, List<JSONObject>> received = new HashMap<>();
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, String> byThirdId = new HashMap<>();
    private final Map<String, String> byToken = new HashMap<>();
    private final Map<String, String> byAccount = new HashMap<>();
    private final Map<String, String> byDevice = new HashMap<>();
    private final Map<String, List<JSONObject>> bindings = new HashMap<>();
    private final Map<String, Set<String>> gifts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final Set<String> devices = new HashSet<>();
    private final Random random = new Random();

    private SdkServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        handlers.put("/api/game/init", this::init);
        handlers.put("/api/user/thirdAuth", this::thirdAuth);
        handlers.put("/api/user/login", r -> ok("UserLoginResult", user(r)));
        handlers.put("/api/user/register", this::register);
        handlers.put("/api/user/oneKey", this::oneKey);
        handlers.put("/api/user/generatedAccount", r -> ok("GeneratedAccountResult", new JSONObject().put("account", "player" + (users.size() + 10001))));
        handlers.put("/api/user/verifyCode", this::verifyCode);
        handlers.put("/api/user/bind", this::bind);
        handlers.put("/api/user/thirdInfo", r -> ok("ThirdUserInfoResp", new JSONObject().put("a", new JSONArray(bindings.get(user(r).getString("userId"))))));
        handlers.put("/api/user/modifyPassword", this::modifyPassword);
        handlers.put("/api/user/findPassword", this::findPassword);
        handlers.put("/api/user/destroy", this::destroy);
        handlers.put("/api/user/realName", this::realName);
        handlers.put("/api/game/quit", r -> ok("ApiResponse", new JSONObject()));
        handlers.put("/api/game/role", r -> ok("BindResult", new JSONObject().put("roleId", need(r, "roleId")).put("serverId", need(r, "serverId"))));
        handlers.put("/api/game/event", r -> ok("UploadEventResult", new JSONObject().put("eventId", need(r, "eventId"))));
        handlers.put("/report/online", this::online);
        handlers.put("/api/gift/center", r -> ok("GiftBagCenterResult", giftList(r)));
        handlers.put("/api/activity/giftBagList", r -> ok("ActivityGiftBagListResult", giftList(r)));
        handlers.put("/api/gift/balance", r -> ok("GiftBagBalanceResult", new JSONObject().put("balance", GIFT_BAGS.size() - received(r).size())));
        handlers.put("/api/gift/exchange", r -> receive(r, "BindResult", need(r, "giftBagId")));
        handlers.put("/api/gift/itemReceive", r -> receive(r, "BindResult", need(r, "itemId")));
        handlers.put("/api/gift/exchangeCode", r -> receive(r, "ExchangeCodeResult", need(r, "exchangeCode")));
        handlers.put("/api/activity/giftBagReceive", r -> receive(r, "GiftBagReceiveResult", need(r, "giftBagId")));
        handlers.put("/api/activity/coupon", r -> ok("ActivityCouponListResult", new JSONObject().put("activityId", r.optString("activityId")).put("list", new JSONArray())));
        handlers.put("/api/service/list", r -> ok("CustomerServiceListResult", new JSONObject().put("list", new JSONArray()
                .put(new JSONObject().put("name", "Email").put("contact", "support-" + r.optString("appId") + "@game.test"))
                .put(new JSONObject().put("name", "Hours").put("contact", "10:00-22:00")))));
        handlers.put("/api/notice/list", this::notices);
        handlers.put("/pay/payList", r -> payList(r, "WEI_XIN", "ALIPAY"));
        handlers.put("/pay/hw/payList", r -> payList(r, "GOOGLE"));
        handlers.put("/pay/charge", this::charge);
        handlers.put("/pay/hw/charge", this::charge);
        handlers.put("/pay/chargeResult", this::chargeResult);
        handlers.put("/api/charge/query", r -> ok("ChargeResultQuery", order(r)));
        http.start();
    }

    /**
     * The server on this port, started on the first call.
     */
    public static synchronized SdkServer start(int port) {
        SdkServer server = RUNNING.get(port);
        if (server == null) {
            try {
                server = new SdkServer(port);
            } catch (Exception e) {
                throw new IllegalStateException("cannot listen on " + port, e);
            }
            RUNNING.put(port, server);
        }
        return server;
    }

    public synchronized void stop() {
        synchronized (SdkServer.class) {
            RUNNING.values().remove(this);
        }
        http.stop(0);
    }

    /**
     * The request bodies received on a path (such as "/api/game/role"), oldest first.
     */
    public synchronized List<JSONObject> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    /**
     * The last verify code sent to an account, as its mail would carry it.
     */
    public synchronized String sentCode(String account) {
        return codes.get(account);
    }

    private synchronized void handle(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        JSONObject answer;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            JSONObject request = new JSONObject(body.toString("UTF-8"));
            received.computeIfAbsent(path, k -> new ArrayList<>()).add(request);
            Handler handler = handlers.get(path);
            if (handler == null) {
                status = 404;
                answer = error("no such call: " + path);
            } else {
                answer = handler.answer(request);
            }
        } catch (Refused e) {
            answer = error(e.getMessage());
        } catch (Exception e) {
            status = 400;
            answer = error("bad request: " + e);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            out.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private static JSONObject ok(String key, JSONObject body) throws Exception {
        return new JSONObject().put("code", 0).put("message", "ok").put(key, body);
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("code", 1).put("message", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String need(JSONObject request, String key) throws Refused {
        String value = request.optString(key);
        if (value.isEmpty()) {
            throw new Refused(key + " is missing");
        }
        return value;
    }

    /** The logged-in user the request's token names. */
    private JSONObject user(JSONObject request) throws Refused {
        JSONObject user = users.get(byToken.get(request.optString("token")));
        if (user == null) {
            throw new Refused("login expired");
        }
        return user;
    }

    private JSONObject newUser(String name) throws Exception {
        String userId = String.valueOf(10001 + users.size());
        JSONObject user = new JSONObject().put("userId", userId).put("userName", name.isEmpty() ? "player" + userId : name)
                .put("realName", 0).put("online", 0L);
        users.put(userId, user);
        bindings.put(userId, new ArrayList<>());
        return newToken(user);
    }

    /** A new login's token; the user's earlier token stops working. */
    private JSONObject newToken(JSONObject user) throws Exception {
        String token = UUID.randomUUID().toString();
        byToken.values().removeIf(user.getString("userId")::equals);
        byToken.put(token, user.getString("userId"));
        return user.put("token", token);
    }

    private JSONObject init(JSONObject r) throws Exception {
        need(r, "appId");
        boolean first = devices.add(need(r, "deviceId"));
        String channel = r.optString("channelId", "0");
        return ok("GameLoginResult", new JSONObject()
                .put("config", new JSONObject().put("initFlag", first ? "1" : "0").put("pushEnabled", "1"))
                .put("channels", new JSONObject().put(channel, new JSONObject().put("appId", r.optString("appId")))));
    }

    private JSONObject thirdAuth(JSONObject r) throws Exception {
        String thirdId = r.optInt("type") + ":" + need(r, "thirdUserId");
        String userId = byThirdId.get(thirdId);
        boolean isNew = userId == null;
        JSONObject user;
        if (isNew) {
            JSONObject info = r.optJSONObject("deviceInfo");
            user = newUser(info == null ? "" : info.optString("name"));
            userId = user.getString("userId");
            byThirdId.put(thirdId, userId);
            bindings.get(userId).add(info != null ? info
                    : new JSONObject().put("type", r.optInt("type")).put("thirdUserId", r.getString("thirdUserId")));
            if (!r.optString("userType").isEmpty()) {
                user.put("userType", r.getString("userType"));
            }
        } else {
            user = newToken(users.get(userId));
        }
        return ok("ThirdAuthResult", new JSONObject(user.toString()).put("isNew", isNew));
    }

    private JSONObject register(JSONObject r) throws Exception {
        String account = need(r, "account");
        if (byAccount.containsKey(account)) {
            throw new Refused("account already exists");
        }
        JSONObject user = newUser(account).put("account", account).put("password", need(r, "password"));
        byAccount.put(account, user.getString("userId"));
        return ok("UserRegisterResult", user);
    }

    private JSONObject oneKey(JSONObject r) throws Exception {
        String userId = byDevice.get(need(r, "deviceId"));
        JSONObject user = userId == null ? newUser("") : newToken(users.get(userId));
        byDevice.put(r.getString("deviceId"), user.getString("userId"));
        return ok("OneKeyGameResult", user);
    }

    private JSONObject verifyCode(JSONObject r) throws Exception {
        String account = need(r, "account");
        if (!account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refused("invalid email");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account, code);
        return ok("VerifyCodeResult", new JSONObject().put("account", account));
    }

    private void checkCode(String account, String code) throws Refused {
        if (code.isEmpty() || !code.equals(codes.get(account))) {
            throw new Refused("wrong verify code");
        }
        codes.remove(account);
    }

    /** optType 1 binds, 2 unbinds: the third-party account in deviceInfo (or optCode), else the email in name. */
    private JSONObject bind(JSONObject r) throws Exception {
        JSONObject user = user(r);
        String userId = user.getString("userId");
        boolean bind = r.optInt("optType") == 1;
        JSONObject info = r.optJSONObject("deviceInfo");
        if (info == null && r.optInt("optCode") == 0) {
            String account = need(r, "name");
            checkCode(account, r.optString("smsCode"));
            if (bind && byAccount.containsKey(account)) {
                throw new Refused("email already bound");
            }
            if (!bind && !account.equals(user.optString("account"))) {
                throw new Refused("email not bound");
            }
            byAccount.values().remove(userId);
            user.remove("account");
            if (bind) {
                byAccount.put(account, userId);
                user.put("account", account);
            }
            return ok("BindResponse", new JSONObject().put("account", user.optString("account")));
        }
        if (info == null) {
            // a third-party unbind names the login type in optCode and the third-party id in password
            info = new JSONObject().put("type", r.optInt("optCode")).put("thirdUserId", r.optString("password"));
        }
        int type = info.optInt("type", r.optInt("optCode"));
        String thirdId = type + ":" + info.optString("thirdUserId");
        List<JSONObject> list = bindings.get(userId);
        if (bind) {
            if (byThirdId.containsKey(thirdId) || info.optString("thirdUserId").isEmpty()) {
                throw new Refused("account already bound");
            }
            byThirdId.put(thirdId, userId);
            list.add(info);
        } else {
            if (!list.removeIf(b -> b.optInt("type") == type)) {
                throw new Refused("account not bound");
            }
            byThirdId.keySet().removeIf(k -> k.startsWith(type + ":") && userId.equals(byThirdId.get(k)));
        }
        return ok("BindResponse", new JSONObject().put("count", list.size()));
    }

    private JSONObject modifyPassword(JSONObject r) throws Exception {
        JSONObject user = users.get(byAccount.get(need(r, "account")));
        if (user == null || !r.optString("oldPassword").equals(user.optString("password"))) {
            throw new Refused("wrong account or password");
        }
        user.put("password", need(r, "newPassword"));
        return ok("ModifyPasswordResult", new JSONObject());
    }

    private JSONObject findPassword(JSONObject r) throws Exception {
        String account = need(r, "account");
        JSONObject user = users.get(byAccount.get(account));
        if (user == null) {
            throw new Refused("no such account");
        }
        checkCode(account, r.optString("smsCode"));
        user.put("password", need(r, "newPassword"));
        return ok("FindPasswordResult", new JSONObject());
    }

    private JSONObject destroy(JSONObject r) throws Exception {
        String userId = user(r).getString("userId");
        users.remove(userId);
        bindings.remove(userId);
        for (Map<String, String> index : List.of(byThirdId, byToken, byAccount, byDevice)) {
            index.values().removeIf(userId::equals);
        }
        return ok("BindResult", new JSONObject());
    }

    /** An 18-character id card: 17 digits, then a digit or X. */
    private JSONObject realName(JSONObject r) throws Exception {
        JSONObject user = user(r);
        need(r, "realName");
        if (!need(r, "idCard").matches("\\d{17}[\\dXx]")) {
            throw new Refused("invalid id card");
        }
        user.put("realName", 1);
        return ok("RealNameAuthResult", new JSONObject().put("realName", 1));
    }

    private JSONObject online(JSONObject r) throws Exception {
        long seconds = r.optLong("onlineSeconds", -1);
        if (seconds < 0) {
            throw new Refused("onlineSeconds is missing");
        }
        JSONObject user = user(r);
        user.put("online", user.optLong("online") + seconds);
        return ok("OnlineTimeResult", new JSONObject().put("online", user.getLong("online")));
    }

    private Set<String> received(JSONObject r) throws Refused {
        return gifts.computeIfAbsent(user(r).optString("userId"), k -> new HashSet<>());
    }

    private JSONObject giftList(JSONObject r) throws Exception {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> gift : GIFT_BAGS.entrySet()) {
            list.put(new JSONObject().put("id", gift.getKey()).put("name", gift.getValue())
                    .put("received", received(r).contains(gift.getKey())));
        }
        return new JSONObject().put("list", list);
    }

    private JSONObject receive(JSONObject r, String key, String giftId) throws Exception {
        if (!GIFT_BAGS.containsKey(giftId)) {
            throw new Refused("no such gift bag");
        }
        if (!received(r).add(giftId)) {
            throw new Refused("already received");
        }
        return ok(key, new JSONObject().put("id", giftId).put("name", GIFT_BAGS.get(giftId)));
    }

    private JSONObject notices(JSONObject r) throws Exception {
        int page = Math.max(1, r.optInt("page", 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * 2; i < Math.min(NOTICES.length, page * 2); i++) {
            list.put(new JSONObject().put("id", i + 1).put("title", NOTICES[i]));
        }
        return ok("NoticeListResult", new JSONObject().put("page", page).put("list", list));
    }

    private JSONObject payList(JSONObject r, String... payments) throws Exception {
        need(r, "goodsId");
        JSONArray list = new JSONArray();
        for (String payment : payments) {
            list.put(new JSONObject().put("paymentId", payment).put("amount", r.optDouble("amount")));
        }
        return ok("PayListResult", new JSONObject().put("list", list));
    }

    private JSONObject charge(JSONObject r) throws Exception {
        if (!(r.optDouble("amount", 0) > 0)) {
            throw new Refused("invalid amount");
        }
        String orderNo = "MQ" + System.currentTimeMillis() + orders.size();
        JSONObject order = new JSONObject().put("orderNo", orderNo).put("goodsId", need(r, "goodsId"))
                .put("amount", r.getDouble("amount")).put("cpOrderId", r.optString("cpOrderId")).put("status", 0);
        orders.put(orderNo, order);
        return ok("data", new JSONObject(order.toString()));
    }

    private JSONObject order(JSONObject r) throws Refused {
        JSONObject order = orders.get(need(r, "orderNo"));
        if (order == null) {
            throw new Refused("order not found");
        }
        return order;
    }

    /** A paid purchase marks its order paid; a repeat answers the same. */
    private JSONObject chargeResult(JSONObject r) throws Exception {
        JSONObject order = order(r);
        if (!"0".equals(r.optString("resultCode", "0"))) {
            throw new Refused("payment failed: " + r.optString("resultCode"));
        }
        order.put("status", 1);
        return ok("data", new JSONObject(order.toString()));
    }
}
