/*
 * A stand-in for the app's backend: a small in-memory HTTP server on loopback (JDK HttpServer) that
 * serves every endpoint the app calls, as app.network.HttpUtil sends them (form or query field
 * data = {"p":{...},"m":""}, plus ts and ticket; multipart upload with the field file), and answers
 * RespDataBase JSON. Seed data comes from stubs/server/seed.json. A path may start with an
 * environment prefix (env0/ to env3/), which is dropped.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class StubServer {
    public static final int DEFAULT_PORT = 18765;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** A 1x1 PNG served for every picture url of the seed data. */
    private static final byte[] PIXEL_PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final String base;
    private final Map<String, Object> contact;
    private Map<String, Object> version;
    private final List<Map<String, Object>> goods;
    private final List<Map<String, Object>> banners;
    /** Users by phone; each holds its profile plus its collections and boxes. */
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> certifications = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> payOrders = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(20000);

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        Map<String, Object> seed = GSON.fromJson(readSeed().replace("{base}", base),
                new TypeToken<Map<String, Object>>() {}.getType());
        contact = map(seed.get("contact"));
        version = map(seed.get("version"));
        goods = list(seed.get("goods"));
        for (Map<String, Object> g : goods) {
            g.put("picUrl", base + "img/goods-" + g.get("goodsId") + ".png");
            g.put("authorLogo", base + "img/author.png");
            g.put("threeDimensionalFlag", 0);
        }
        banners = list(seed.get("banners"));
        for (Map<String, Object> u : list(seed.get("users"))) {
            for (Map<String, Object> c : list(u.get("collections"))) {
                c.put("userId", u.get("userId"));
                c.put("picUrl", base + "img/goods-" + num(c.get("goodsId")) + ".png");
                c.put("tradingIdStr", String.valueOf(num(c.get("tradingId"))));
            }
            for (Map<String, Object> b : list(u.get("boxes"))) {
                b.put("userId", u.get("userId"));
                b.put("previewPicUrl", base + "img/box-" + num(b.get("boxId")) + ".png");
            }
            users.put((String) u.get("mobile"), u);
        }
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
    }

    /** Starts the server on the given loopback port (0 picks a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The root url, e.g. http://127.0.0.1:18765/ ; environment n is served under envN/. */
    public String baseUrl() {
        return base;
    }

    public String baseUrl(int environment) {
        return base + "env" + environment + "/";
    }

    /** The code last sent by SMS to this phone (the phone's inbox), or null. */
    public String smsInbox(String phone) {
        return smsCodes.get(phone);
    }

    /** Releases a new app version, served by the version check with a downloadable package. */
    public void publishVersion(int code, boolean force, String content) {
        byte[] pkg = ("stand-in package of version " + code).getBytes(StandardCharsets.UTF_8);
        files.put("app-" + code + ".apk", pkg);
        Map<String, Object> v = new HashMap<>(version);
        v.put("version", code);
        v.put("forceUpgrade", force ? 1 : 0);
        v.put("updateContent", content);
        v.put("appUrl", base + "files/app-" + code + ".apk");
        version = v;
    }

    public Map<String, Object> user(String phone) {
        return users.get(phone);
    }

    public Map<String, Object> payOrder(String orderNo) {
        return payOrders.get(orderNo);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer server = start(port);
        System.out.println("stand-in server at " + server.baseUrl());
    }

    // ---- request handling

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/(env[0-3]/)?", "");
            Map<String, String> fields = new HashMap<>(query(ex.getRequestURI().getRawQuery()));
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> upload = new HashMap<>();
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9), fields, upload);
            } else if (body.length > 0) {
                fields.putAll(query(new String(body, StandardCharsets.UTF_8)));
            }
            if (path.startsWith("h5/")) {
                page(ex, path.substring(3));
            } else if (path.startsWith("img/")) {
                send(ex, 200, "image/png", PIXEL_PNG);
            } else if (path.startsWith("files/")) {
                byte[] file = files.get(path.substring(6));
                if (file == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/octet-stream", file);
            } else {
                Map<String, Object> p = params(fields.get("data"));
                Map<String, Object> user = null;
                String ticket = fields.get("ticket");
                if (ticket != null && tokens.containsKey(ticket)) user = users.get(tokens.get(ticket));
                json(ex, api(path, p, user, ticket, upload));
            }
        } catch (RuntimeException e) {
            json(ex, fail("SYS_500", String.valueOf(e.getMessage())));
        }
    }

    private Map<String, Object> api(String path, Map<String, Object> p, Map<String, Object> user,
                                    String ticket, Map<String, byte[]> upload) {
        switch (path) {
            case "api/sms/code": return smsCode(str(p.get("phone")));
            case "api/user/login": return login(str(p.get("phone")), str(p.get("smsCode")));
            case "shop/goods/list": return page(goods, p, user);
            case "shop/banner/list": return ok(pageBase(null, banners, user));
            case "api/contact": return ok(obj(contact));
            case "api/app/version": return ok(obj(version));
            case "api/user/logoff": return logoff(user, ticket, str(p.get("userName")));
            default: break;
        }
        if (user == null) return fail("LOGIN_001", "请先登录");
        switch (path) {
            case "api/user/info": return ok(obj(profile(user, ticket)));
            case "api/user/update": return updateProfile(user, p);
            case "api/file/upload": return upload(upload);
            case "api/face/verify": return faceVerify(user, str(p.get("name")), str(p.get("idNo")));
            case "api/face/status": return certifyStatus(user, str(p.get("certifyId")));
            case "shop/order/list": return page(filter(list(user.get("collections")), p), p, user);
            case "shop/box/list": return page(filter(list(user.get("boxes")), p), p, user);
            case "pay/alipay": return alipay(user, str(p.get("orderNo")));
            case "pay/wechat": return wechat(user, str(p.get("orderNo")));
            default: return fail("SYS_404", "unknown api " + path);
        }
    }

    private Map<String, Object> smsCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) return fail("SMS_001", "手机号格式不正确");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        return ok(null);
    }

    private Map<String, Object> login(String phone, String smsCode) {
        String expected = phone == null ? null : smsCodes.get(phone);
        if (expected == null) return fail("SMS_003", "请先获取验证码");
        if (!expected.equals(smsCode)) return fail("SMS_004", "验证码错误");
        smsCodes.remove(phone);
        Map<String, Object> user = users.computeIfAbsent(phone, k -> newUser(phone));
        String token = hex(16);
        tokens.put(token, phone);
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("userId", user.get("userId"));
        login.put("loginName", phone);
        login.put("nick", user.get("nick"));
        login.put("avatar", user.get("userPhoto"));
        login.put("realName", user.get("realName"));
        login.put("mobile", phone);
        login.put("roleId", 1);
        login.put("loginFlag", 1);
        login.put("token", token);
        login.put("needSmsVerify", false);
        login.put("loginTime", String.valueOf(System.currentTimeMillis()));
        Map<String, Object> resp = ok(obj(login));
        resp.put("ticket", token);
        return resp;
    }

    private Map<String, Object> newUser(String phone) {
        Map<String, Object> u = new HashMap<>();
        long id = ids.incrementAndGet();
        u.put("userId", id);
        u.put("mobile", phone);
        u.put("nick", "藏友" + id);
        u.put("realName", "");
        u.put("ocrRecordStatus", 0);
        u.put("userBlock", "0x" + hex(20));
        u.put("collections", new ArrayList<>());
        u.put("boxes", new ArrayList<>());
        return u;
    }

    /** The user as the app's UserInfo reads it (collections and boxes left out). */
    private Map<String, Object> profile(Map<String, Object> user, String ticket) {
        Map<String, Object> info = new LinkedHashMap<>(user);
        info.remove("collections");
        info.remove("boxes");
        info.put("loginName", user.get("mobile"));
        info.put("nickname", user.get("nick"));
        info.put("phone", user.get("mobile"));
        info.put("accountType", "1");
        info.put("token", ticket);
        return info;
    }

    private Map<String, Object> updateProfile(Map<String, Object> user, Map<String, Object> p) {
        String photo = str(p.get("userPhoto"));
        String nick = str(p.get("yongHuMing"));
        if (photo != null) user.put("userPhoto", photo);
        if (nick != null) {
            if (nick.trim().isEmpty()) return fail("USER_002", "昵称不能为空");
            user.put("nick", nick);
        }
        if (photo == null && nick == null) return fail("USER_001", "没有要修改的内容");
        return ok(nick != null ? nick : photo);
    }

    /** The app clears its session while the request is on its way, so its token also comes as userName. */
    private Map<String, Object> logoff(Map<String, Object> user, String ticket, String userName) {
        if (user == null && userName != null && tokens.containsKey(userName)) {
            user = users.get(tokens.get(userName));
            ticket = userName;
        }
        if (user == null) return fail("LOGIN_001", "请先登录");
        if (userName != null && !userName.equals(ticket)) {
            return fail("USER_003", "账号信息不一致");
        }
        String phone = (String) user.get("mobile");
        users.remove(phone);
        tokens.values().removeIf(phone::equals);
        return ok(null);
    }

    private Map<String, Object> upload(Map<String, byte[]> upload) {
        if (upload.isEmpty()) return fail("FILE_001", "没有文件");
        Map.Entry<String, byte[]> f = upload.entrySet().iterator().next();
        String name = hex(8) + "-" + f.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, f.getValue());
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("fileName", name);
        resp.put("shortUrl", "files/" + name);
        resp.put("longUrl", base + "files/" + name);
        return ok(resp);
    }

    private Map<String, Object> faceVerify(Map<String, Object> user, String name, String idNo) {
        if (name == null || name.trim().isEmpty() || idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
            return fail("OCR_001", "姓名或身份证号有误");
        }
        Map<String, Object> cert = new LinkedHashMap<>();
        cert.put("certifyId", hex(16));
        cert.put("authId", ids.incrementAndGet());
        certifications.put((String) cert.get("certifyId"),
                Map.of("phone", user.get("mobile"), "name", name, "idNo", idNo));
        return ok(cert);
    }

    private Map<String, Object> certifyStatus(Map<String, Object> user, String certifyId) {
        Map<String, Object> cert = certifyId == null ? null : certifications.get(certifyId);
        if (cert == null || !cert.get("phone").equals(user.get("mobile"))) return fail("OCR_002", "认证记录不存在");
        user.put("ocrRecordStatus", 1);
        user.put("realName", cert.get("name"));
        return ok("1");
    }

    private Map<String, Object> alipay(Map<String, Object> user, String orderNo) {
        if (orderNo == null || orderNo.trim().isEmpty()) return fail("PAY_001", "订单号有误");
        Map<String, Object> order = payOrder(user, orderNo, "alipay");
        String payString = "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + orderNo
                + "&total_amount=" + order.get("amount") + "&sign=" + hex(16);
        order.put("payString", payString);
        return ok(Map.of("payResult", payString));
    }

    private Map<String, Object> wechat(Map<String, Object> user, String orderNo) {
        if (orderNo == null || orderNo.trim().isEmpty()) return fail("PAY_001", "订单号有误");
        Map<String, Object> order = payOrder(user, orderNo, "wechat");
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("appid", "wx-stand-in");
        req.put("partnerid", "1000000001");
        req.put("prepayid", "wx" + hex(12));
        req.put("package", "Sign=WXPay");
        req.put("noncestr", hex(8));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        req.put("sign", hex(16));
        order.put("prepayid", req.get("prepayid"));
        return ok(Map.of("payResult", GSON.toJson(req)));
    }

    /** Creates (or re-creates for another channel) the pay order of this order number. */
    private Map<String, Object> payOrder(Map<String, Object> user, String orderNo, String channel) {
        Map<String, Object> order = new HashMap<>();
        order.put("orderNo", orderNo);
        order.put("userId", user.get("userId"));
        order.put("channel", channel);
        order.put("status", "unpaid");
        double amount = 0.0;
        for (Map<String, Object> c : list(user.get("collections"))) {
            if (orderNo.equals(c.get("orderNo")) && c.get("payPrice") != null) amount = ((Number) c.get("payPrice")).doubleValue();
        }
        order.put("amount", String.format("%.2f", amount));
        payOrders.put(orderNo, order);
        return order;
    }

    private List<Map<String, Object>> filter(List<Map<String, Object>> items, Map<String, Object> p) {
        Object status = p.get("orderStatus");
        if (status == null) return items;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (num(item.get("orderStatus")) == num(status)) out.add(item);
        }
        return out;
    }

    /** A RespPageBase whose page slices the list by curPage and pageSize. */
    private Map<String, Object> page(List<Map<String, Object>> items, Map<String, Object> p, Map<String, Object> user) {
        int cur = p.get("curPage") == null ? 1 : (int) num(p.get("curPage"));
        int size = p.get("pageSize") == null ? 10 : (int) num(p.get("pageSize"));
        if (cur < 1 || size < 1) return fail("PAGE_001", "分页参数有误");
        int total = items.size();
        int totalPage = Math.max(1, (total + size - 1) / size);
        int from = Math.min(total, (cur - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("curPage", cur);
        page.put("pageSize", size);
        page.put("limit", size);
        page.put("totalSize", total);
        page.put("totalPage", totalPage);
        page.put("pageCount", totalPage);
        page.put("startPage", 1);
        page.put("endPage", totalPage);
        page.put("offset", from);
        page.put("dataList", new ArrayList<>(items.subList(from, Math.min(total, from + size))));
        return ok(pageBase(page, null, user));
    }

    private Map<String, Object> pageBase(Map<String, Object> page, List<Map<String, Object>> dataList, Map<String, Object> user) {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("loginFlag", user == null ? 0 : 1);
        resp.put("ocrRecordStatus", user == null ? 0 : user.get("ocrRecordStatus"));
        resp.put("page", page);
        resp.put("dataList", dataList);
        return resp;
    }

    /** Simple pages for the app's web urls. */
    private void page(HttpExchange ex, String name) throws IOException {
        String title;
        switch (name) {
            case "goods": title = "藏品详情"; break;
            case "goods/detail": title = "我的藏品"; break;
            case "box/detail": title = "盲盒详情"; break;
            case "order": title = "我的订单"; break;
            case "invite": title = "邀请好友"; break;
            case "donation": title = "转赠记录"; break;
            case "notice": title = "购买须知"; break;
            case "agreement": title = "用户协议与隐私政策"; break;
            default:
                send(ex, 404, "text/html; charset=utf-8", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
                return;
        }
        String query = ex.getRequestURI().getQuery() == null ? "" : ex.getRequestURI().getQuery();
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + query.replace("<", "&lt;") + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("success", true);
        resp.put("code", "0");
        resp.put("message", "ok");
        resp.put("datas", data);
        resp.put("cache", false);
        return resp;
    }

    private static Map<String, Object> fail(String code, String message) {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("success", false);
        resp.put("code", code);
        resp.put("message", message);
        resp.put("cache", false);
        return resp;
    }

    private static Map<String, Object> obj(Object value) {
        Map<String, Object> o = new HashMap<>();
        o.put("obj", value);
        return o;
    }

    private void json(HttpExchange ex, Map<String, Object> resp) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(resp).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> params(String data) {
        if (data == null || data.isEmpty()) return new HashMap<>();
        JsonObject wrapper = JsonParser.parseString(data).getAsJsonObject();
        if (!wrapper.has("p") || !wrapper.get("p").isJsonObject()) return new HashMap<>();
        return GSON.fromJson(wrapper.get("p"), new TypeToken<Map<String, Object>>() {}.getType());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    /** Splits a multipart body: text parts go to fields, file parts (by file name) to files. */
    private static void multipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (fileName != null) {
                files.put(URLDecoder.decode(fileName, StandardCharsets.UTF_8), content.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name != null) {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static String readSeed() throws IOException {
        return Files.readString(Paths.get("stubs/server/seed.json"), StandardCharsets.UTF_8);
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String str(Object o) {
        return o == null ? null : o.toString();
    }

    private static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(o.toString());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
    }
}
