/*
 * SDK 后台服务的替身：在本机回环地址的空闲端口上用 JDK HttpServer 提供 SDK 调用的全部接口
 * （/api/member/*、/api/sdk/*、/api/ad/report、/paycenter/pay/*、/game/login），
 * 按请求内容和自己的内存（账号、token、验证码、订单、角色、钱包、上报记录）作答。
 * 订单只有测试调用 markPaid 后才算已支付。
 * 它同时是本进程的 http/https 代理：普通请求交给 HttpServer；HTTPS 隧道（CONNECT）交给用临时自签证书的
 * HttpsServer，只有到首选域名 primary.example 的隧道被拒绝（当它不可达）。
 */
package com.game.sdk.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendStub implements HttpHandler {
    private static final String OK = "操作成功";
    // 固定的商品、点卡、价格、公告、客服配置
    private static final String PRODUCTS = "[{\"id\":\"1\",\"optionName\":\"60元宝\",\"amount\":\"1\"},"
            + "{\"id\":\"2\",\"optionName\":\"300元宝\",\"amount\":\"5\"},{\"id\":\"3\",\"optionName\":\"1980元宝\",\"amount\":\"30\"}]";
    private static final String PRIZES = "[{\"id\":\"1\",\"name\":\"Q币\",\"isQq\":1},{\"id\":\"2\",\"name\":\"话费\",\"isQq\":0}]";
    private static final String PRICES = "{\"1\":[{\"id\":\"11\",\"price\":\"5\"},{\"id\":\"12\",\"price\":\"30\"}],"
            + "\"2\":[{\"id\":\"21\",\"price\":\"5\"},{\"id\":\"22\",\"price\":\"50\"}]}";
    private static final String NEWS = "[{\"title\":\"新服今日开启，登录即送好礼\"},{\"title\":\"钱包红包活动进行中\"},{\"title\":\"版本更新说明\"}]";
    private static final String CUSTOMERS = "[{\"type\":\"qq\",\"name\":\"客服QQ\",\"value\":\"800000001\"},"
            + "{\"type\":\"tel\",\"name\":\"客服电话\",\"value\":\"400-000-0000\"},{\"type\":\"qqgroup\",\"name\":\"玩家群\",\"value\":\"100000001\"}]";
    // 公众号二维码（21x21 的 PNG）
    private static final String QRCODE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABUAAAAVAQAAAACBbJg7AAAAW0lEQVR4XmNws5Rg+Kf/g8HNU4LBnROIXYH87h8M/yf/YNiY4sAQWZ7BkNtuwDD5kQNDf98FBvtJAQwWVzQY3CsnMPy/XMHg/gGod50Eg5uKAcO/6A6G/wcnAAC08x7DGsjLSAAAAABJRU5ErkJggg==";
    // 新用户的红包：状态、金额、剩余份数、规则
    private static final String[][] PACKETS = {{"0", "1.00", "10", "角色达到30级可领取"}, {"1", "5.00", "99", "首次登录即可领取"},
            {"1", "1.00", null, "每日登录可领取"}, {"2", "0.50", "20", "新手红包"}, {"3", "2.00", "5", "限时红包"}, {"4", "8.00", "0", "充值红包"}};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random rnd = new Random();
    private static final String STORE_PASSWORD = "backendstub";
    private final HttpServer server;
    private HttpsServer tls;
    private final ServerSocket proxy;
    private final File keyStore;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();      // 用户名 -> 账号（字段同 LoginReturn）
    private final Map<String, String> tokens = new HashMap<>();                  // uid -> token
    private final Map<String, String> codes = new HashMap<>();                   // 手机号 -> 验证码
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();        // 订单号 -> 订单
    private final Map<String, JsonObject> roles = new HashMap<>();               // uid|roleId -> 角色
    private final Map<String, JsonObject> userInfos = new HashMap<>();           // uid -> 兑奖信息
    private final Map<String, List<JsonObject>> packets = new HashMap<>();       // uid -> 红包
    private final Map<String, List<JsonObject>> records = new HashMap<>();       // uid/类型 -> 钱包记录
    private final Map<String, List<JsonObject>> received = new LinkedHashMap<>(); // 路径 -> 收到的请求
    private int nextUid = 10001, nextPacket = 1, nextOrder = 1;
    private String updateVersion;
    private int updateType;
    private boolean failDownloads;
    private String customers = CUSTOMERS;

    private BackendStub() throws Exception {
        InetAddress lo = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        server.createContext("/", this);
        server.setExecutor(pool);
        // 临时自签证书，覆盖 SDK 的各个域名
        keyStore = File.createTempFile("backendstub", ".p12");
        keyStore.delete();
        keyStore.deleteOnExit();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "backend",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=secondary.example",
                "-ext", "SAN=dns:primary.example,dns:secondary.example,dns:tertiary.example",
                "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("keytool 失败");
        proxy = new ServerSocket(0, 50, lo);
    }

    // 第一条隧道到来时才建 HttpsServer：那时的首选 TLS 实现（Robolectric 装上的 Conscrypt 或 JDK 自带）与客户端一致
    private synchronized InetSocketAddress tlsAddress() throws Exception {
        if (tls == null) {
            java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                ks.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            tls.setHttpsConfigurator(new HttpsConfigurator(ctx));
            tls.createContext("/", this);
            tls.setExecutor(pool);
            tls.start();
        }
        return tls.getAddress();
    }

    public static BackendStub start() {
        try {
            final BackendStub stub = new BackendStub();
            stub.server.start();
            stub.pool.execute(new Runnable() {
                @Override
                public void run() {
                    while (!stub.proxy.isClosed()) {
                        try {
                            final Socket s = stub.proxy.accept();
                            stub.pool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    stub.forward(s);
                                }
                            });
                        } catch (IOException e) {
                            return;
                        }
                    }
                }
            });
            return stub;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return proxy.getLocalPort();
    }

    public void stop() {
        try {
            proxy.close();
        } catch (IOException ignored) {
        }
        server.stop(0);
        if (tls != null) tls.stop(0);
    }

    // 让本进程的 http/https 请求都经由本服务，并信任它的证书
    public void useAsProxy() {
        for (String p : new String[]{"http", "https"}) {
            System.setProperty(p + ".proxyHost", proxy.getInetAddress().getHostAddress());
            System.setProperty(p + ".proxyPort", "" + port());
        }
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
    }

    // 代理的一个连接：CONNECT 接到 HttpsServer（primary.example 拒绝），其余原样交给 HttpServer
    private void forward(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1) {
                head.write(c);
                byte[] h = head.toByteArray();
                int n = h.length;
                if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') break;
            }
            String first = new String(head.toByteArray(), StandardCharsets.ISO_8859_1).split("\r\n")[0];
            Socket upstream;
            if (first.startsWith("CONNECT ")) {
                if (first.split(" ")[1].startsWith("primary.example:")) {
                    client.close();
                    return;
                }
                InetSocketAddress a = tlsAddress();
                upstream = new Socket(a.getAddress(), a.getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            } else {
                upstream = new Socket(server.getAddress().getAddress(), server.getAddress().getPort());
                upstream.getOutputStream().write(head.toByteArray());
            }
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    pipe(upstream, client);
                }
            });
            pipe(client, upstream);
        } catch (Exception e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    // 把 from 读到的字节写给 to，直到一方断开，再关掉两边
    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---- 测试用 ----
    public synchronized void offerUpdate(String newVersion, int type) {
        updateVersion = newVersion;
        updateType = type;
    }

    public synchronized void failDownloads(boolean fail) {
        failDownloads = fail;
    }

    // 客服列表为空（true）或恢复
    public synchronized void noCustomers(boolean none) {
        customers = none ? "[]" : CUSTOMERS;
    }

    public synchronized void markPaid(String orderid) {
        if (!orders.containsKey(orderid)) throw new IllegalArgumentException("no order " + orderid);
        orders.get(orderid).addProperty("paid", true);
    }

    // 收到的请求（最近的在最后）；路径可省略 /api 前缀
    public synchronized List<JsonObject> requests(String path) {
        List<JsonObject> l = received.get(path);
        if (l == null) l = received.get("/api" + path);
        return l == null ? new ArrayList<JsonObject>() : new ArrayList<>(l);
    }

    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    public synchronized void addAccount(String uname, String pwd) {
        newAccount(uname, pwd);
    }

    // 账号的存储对象本身（字段同 LoginReturn，可直接改）
    public synchronized JsonObject account(String uname) {
        return accounts.get(uname);
    }

    public synchronized String tokenFor(String uid) {
        return tokens.get(uid);
    }

    public synchronized JsonObject order(String orderid) {
        return orders.get(orderid);
    }

    public synchronized String lastOrderId() {
        String last = null;
        for (String id : orders.keySet()) last = id;
        return last;
    }

    // ---- 请求处理 ----
    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            JsonObject req = readRequest(ex);
            List<JsonObject> l = received.get(path);
            if (l == null) received.put(path, l = new ArrayList<>());
            l.add(req);
            route(ex, path, req);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", ("" + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, JsonObject r) throws IOException {
        JsonObject a;
        switch (path) {
            case "/api/member/reg":
                if (s(r, "uname").isEmpty() || s(r, "pwd").isEmpty()) { fail(ex, "账号或密码不能为空"); return; }
                if (accounts.containsKey(s(r, "uname"))) { fail(ex, "账号已存在"); return; }
                a = newAccount(s(r, "uname"), s(r, "pwd"));
                ok(ex, obj("uid", s(a, "uid"), "uname", s(a, "uname")));
                return;
            case "/api/member/fastreg":
                String fu;
                do fu = "ll" + digits(6); while (accounts.containsKey(fu));
                ok(ex, obj("uname", fu, "pwd", randomPwd()));
                return;
            case "/api/member/login":
                if (!s(r, "phone").isEmpty() && s(r, "uname").isEmpty()) {
                    if (!checkCode(r)) { fail(ex, "验证码错误"); return; }
                    a = byPhone(s(r, "phone"));
                    if (a == null) {
                        String pu = s(r, "phone");
                        while (accounts.containsKey(pu)) pu = "m" + pu;
                        a = newAccount(pu, randomPwd());
                        a.addProperty("phone", s(r, "phone"));
                        a.addProperty("bindPhone", "1");
                        ok(ex, login(a, true));
                    } else {
                        ok(ex, login(a, false));
                    }
                    return;
                }
                a = accounts.get(s(r, "uname"));
                if (a == null) { fail(ex, "账号不存在"); return; }
                if (!s(a, "pwd").equals(s(r, "pwd"))) { fail(ex, "密码错误"); return; }
                ok(ex, login(a, false));
                return;
            case "/api/member/tourist":
                String tu;
                do tu = "yk" + digits(8); while (accounts.containsKey(tu));
                ok(ex, login(newAccount(tu, randomPwd()), true));
                return;
            case "/api/member/token":
                String t = tokens.get(s(r, "uid"));
                if (t == null || !t.equals(s(r, "token")) || (a = byUid(s(r, "uid"))) == null) { fail(ex, "登录已失效，请重新登录"); return; }
                JsonObject lr = a.deepCopy();
                lr.addProperty("token", t);
                ok(ex, lr);
                return;
            case "/api/member/code":
                if (!s(r, "phone").matches("\\d{11}")) { fail(ex, "手机号格式错误"); return; }
                codes.put(s(r, "phone"), digits(6));
                ok(ex, null);
                return;
            case "/api/member/bind_phone_code":
                a = byUid(s(r, "uid")) != null ? byUid(s(r, "uid")) : accounts.get(s(r, "uname"));
                if (a == null) { fail(ex, "账号不存在"); return; }
                if (!checkCode(r)) { fail(ex, "验证码错误"); return; }
                a.addProperty("phone", s(r, "phone"));
                a.addProperty("bindPhone", "1");
                ok(ex, null);
                return;
            case "/api/member/reset":
                a = accounts.get(s(r, "uname"));
                if (a == null) { fail(ex, "账号不存在"); return; }
                if (!s(a, "phone").equals(s(r, "phone"))) { fail(ex, "手机号与账号不匹配"); return; }
                if (!checkCode(r)) { fail(ex, "验证码错误"); return; }
                a.addProperty("pwd", s(r, "pwd"));
                ok(ex, null);
                return;
            case "/api/member/password":
                a = accounts.get(s(r, "uname"));
                if (a == null) { fail(ex, "账号不存在"); return; }
                if (!s(a, "pwd").equals(s(r, "pwd"))) { fail(ex, "原密码错误"); return; }
                if (s(r, "newpwd").isEmpty()) { fail(ex, "新密码不能为空"); return; }
                a.addProperty("pwd", s(r, "newpwd"));
                ok(ex, null);
                return;
            case "/api/member/setFcm":
                if (s(r, "truename").isEmpty() || s(r, "idcard").isEmpty()) { fail(ex, "请填写真实姓名和身份证号"); return; }
                a = byUid(s(r, "uid")) != null ? byUid(s(r, "uid")) : accounts.get(s(r, "uname"));
                if (a == null) { fail(ex, "账号不存在"); return; }
                a.addProperty("fcm", "1");
                a.addProperty("truename", s(r, "truename"));
                a.addProperty("idcard", s(r, "idcard"));
                ok(ex, null);
                return;
            case "/api/member/unlogin":
                tokens.remove(s(r, "uid"));
                ok(ex, null);
                return;
            case "/api/member/agreement":
                ok(ex, obj("content", "用户协议：欢迎使用本游戏服务，请遵守相关法律法规。",
                        "privacy", "隐私政策：我们仅在提供服务所需范围内收集和使用您的信息。"));
                return;
            case "/api/member/customer":
                ok(ex, JsonParser.parseString(customers));
                return;
            case "/api/member/checkVersion":
                JsonObject u = obj("appName", "game", "softSize", "1");
                if (updateVersion == null || !newer(updateVersion, s(r, "cur_version"))) {
                    u.addProperty("updateType", 0);
                    u.addProperty("newVersion", s(r, "cur_version"));
                } else {
                    u.addProperty("updateType", updateType);
                    u.addProperty("newVersion", updateVersion);
                    u.addProperty("newVersionUrl", host(ex) + "/download/game_" + updateVersion + ".apk");
                }
                ok(ex, u);
                return;
            case "/api/member/device":
            case "/api/ad/report":
                ok(ex, null);
                return;
            case "/api/member/getUserInfo":
                roles.put(s(r, "uid") + "|" + s(r, "roleId"), r);
                ok(ex, null);
                return;
            case "/api/member/addOrder":
                if (byUid(s(r, "uid")) == null) { fail(ex, "用户不存在"); return; }
                if (num(s(r, "money")) <= 0) { fail(ex, "订单金额错误"); return; }
                String oid = "LL" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextOrder++);
                JsonObject o = r.deepCopy();
                o.addProperty("orderid", oid);
                o.addProperty("paid", false);
                orders.put(oid, o);
                ok(ex, obj("orderid", oid, "ext", s(r, "extension"), "hotline", "400-000-0000"));
                return;
            case "/paycenter/pay/prepay":
                o = orders.get(s(r, "orderId"));
                if (o == null) { fail(ex, "订单不存在"); return; }
                String type = "WXPAY-APP".equals(s(r, "payType")) ? "wx" : "ALIPAY-APP".equals(s(r, "payType")) ? "alipay" : null;
                if (type == null) { fail(ex, "不支持的支付方式"); return; }
                o.addProperty("payType", s(r, "payType"));
                String url = host(ex) + "/pay/page?orderid=" + s(o, "orderid") + "&type=" + type
                        + ("wx".equals(type) ? "&prepay_id=wx" + digits(12) : "");
                ok(ex, obj("pay_url", url, "orderid", s(o, "orderid")));
                return;
            case "/pay/page":
                o = orders.get(s(r, "orderid"));
                if (o == null) { html(ex, 404, "订单不存在"); return; }
                String link = "wx".equals(s(r, "type")) ? "weixin://wap/pay?prepayid=" + s(r, "prepay_id")
                        : "alipays://platformapi/startapp?appId=20000067&orderid=" + s(o, "orderid");
                html(ex, 200, "<p>订单 " + s(o, "orderid") + " 金额 " + s(o, "money") + " 元</p><a href=\"" + link + "\">去支付</a>");
                return;
            case "/paycenter/pay/payQuery":
                o = orders.get(s(r, "orderId"));
                if (o == null) { fail(ex, "订单不存在"); return; }
                if (!o.get("paid").getAsBoolean()) { fail(ex, "订单未支付"); return; }
                reply(ex, 200, "支付成功", null);
                return;
            case "/paycenter/pay/v2/report":
                // 只有该用户已支付的订单需要上报
                o = orders.get(s(r, "orderNo"));
                JsonObject rr = new JsonObject();
                rr.addProperty("needreport", o != null && o.get("paid").getAsBoolean() && s(o, "uid").equals(s(r, "uid")));
                ok(ex, rr);
                return;
            case "/game/login":
                String gt = tokens.get(s(r, "uid"));
                html(ex, 200, gt != null && gt.equals(s(r, "token")) ? "<h3>欢迎 " + s(r, "uname") + "</h3><div id=\"game\"></div>" : "<h3>登录已失效</h3>");
                return;
            case "/api/sdk/news":
                ok(ex, JsonParser.parseString(NEWS));
                return;
            case "/api/sdk/getGameInfo":
                ok(ex, obj("rule", "1. 完成活动任务可领取红包；\n2. 红包余额可充值游戏或兑换奖品。",
                        "url", host(ex) + "/official", "qrcode", QRCODE));
                return;
            case "/api/sdk/getProductList":
                ok(ex, JsonParser.parseString(PRODUCTS));
                return;
            case "/api/sdk/getPrizeList":
                ok(ex, JsonParser.parseString(PRIZES));
                return;
            case "/api/sdk/getPriceList":
                JsonElement pl = JsonParser.parseString(PRICES).getAsJsonObject().get(s(r, "typeId"));
                ok(ex, pl == null ? new JsonArray() : pl);
                return;
        }
        if (path.startsWith("/download/")) {
            if (failDownloads) return; // 不作答就断开连接
            if (!path.equals("/download/game_" + updateVersion + ".apk")) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
            byte[] apk = new byte[64 * 1024];
            new Random(path.hashCode()).nextBytes(apk);
            apk[0] = 'P';
            apk[1] = 'K';
            send(ex, 200, "application/vnd.android.package-archive", apk);
            return;
        }
        if (!path.startsWith("/api/sdk/")) {
            if ("GET".equals(ex.getRequestMethod())) html(ex, 200, "<p>ok</p>");
            else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // 以下为需要用户的钱包、红点接口
        a = byUid(s(r, "uid").isEmpty() ? s(r, "memberId") : s(r, "uid"));
        if (a == null) { fail(ex, "用户不存在"); return; }
        String uid = s(a, "uid");
        switch (path) {
            case "/api/sdk/getRedStatus":
                JsonObject dots = new JsonObject();
                for (String k : new String[]{"accountRedDot", "kfRedDot", "gzhRedDot", "qbRedDot"}) dots.add(k, a.get(k));
                ok(ex, dots);
                return;
            case "/api/sdk/redClick":
                String[] keys = {null, "accountRedDot", "kfRedDot", "gzhRedDot", "qbRedDot"};
                int k = (int) num(s(r, "type"));
                if (k < 1 || k > 4) { fail(ex, "类型错误"); return; }
                a.addProperty(keys[k], 0);
                ok(ex, null);
                return;
            case "/api/sdk/getMoney":
                ok(ex, balanceInfo(a));
                return;
            case "/api/sdk/getGameUserInfo":
                JsonObject role = roles.get(uid + "|" + s(r, "roleId"));
                JsonObject d = obj("money", s(a, "walletBalance"));
                if (role != null) {
                    for (String f : new String[]{"roleName", "roleLevel", "serverName", "profession"}) d.addProperty(f, s(role, f));
                }
                d.addProperty("isConvert", a.get("isApplyPrize").getAsInt());
                ok(ex, d);
                return;
            case "/api/sdk/getRedPacketList":
                ok(ex, gson.toJsonTree(packets.get(uid)));
                return;
            case "/api/sdk/takeRedPacket":
                JsonObject p = null;
                for (JsonObject x : packets.get(uid)) if (s(x, "id").equals(s(r, "redPacketId"))) p = x;
                if (p == null) { fail(ex, "红包不存在"); return; }
                if (p.get("status").getAsInt() != 1) { fail(ex, "该红包不可领取"); return; }
                take(a, p);
                reply(ex, 200, "领取成功", balanceInfo(a));
                return;
            case "/api/sdk/chargeGame":
                JsonObject prod = find(JsonParser.parseString(PRODUCTS).getAsJsonArray(), s(r, "productId"));
                if (prod == null) { fail(ex, "商品不存在"); return; }
                if (!spend(a, "charge", num(s(prod, "amount")))) { fail(ex, "您当前余额不足"); return; }
                ok(ex, balanceInfo(a));
                return;
            case "/api/sdk/saveUserInfo":
                if (!s(r, "phone").matches("\\d{11}")) { fail(ex, "请输入正确的手机号"); return; }
                userInfos.put(uid, r);
                a.addProperty("isInfo", 1);
                ok(ex, null);
                return;
            case "/api/sdk/applyPrize":
                JsonElement prices = JsonParser.parseString(PRICES).getAsJsonObject().get(s(r, "convertTypeId"));
                JsonObject price = prices == null ? null : find(prices.getAsJsonArray(), s(r, "priceId"));
                if (price == null) { fail(ex, "请选择物品和价格"); return; }
                if (!spend(a, "convert", num(s(price, "price")))) { fail(ex, "您当前余额不足"); return; }
                a.addProperty("isApplyPrize", 1);
                ok(ex, balanceInfo(a));
                return;
            case "/api/sdk/getRewardRecord":
            case "/api/sdk/getChargeRecord":
            case "/api/sdk/getConvertRecord":
                String rt = path.substring("/api/sdk/get".length(), path.length() - "Record".length()).toLowerCase(Locale.ROOT);
                List<JsonObject> rl = records.get(uid + "/" + rt);
                ok(ex, rl == null ? new JsonArray() : gson.toJsonTree(rl));
                return;
            default:
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- 账号与钱包 ----
    private JsonObject newAccount(String uname, String pwd) {
        JsonObject a = obj("uid", "" + nextUid++, "uname", uname, "pwd", pwd, "fcm", "0", "bindPhone", "0", "phone", "", "walletBalance", "0.00");
        for (String k : new String[]{"loginFcm", "payFcm", "isInfo", "isApplyPrize"}) a.addProperty(k, 0);
        for (String k : new String[]{"accountRedDot", "kfRedDot", "gzhRedDot", "qbRedDot"}) a.addProperty(k, 1);
        accounts.put(uname, a);
        List<JsonObject> list = new ArrayList<>();
        packets.put(s(a, "uid"), list);
        for (String[] seed : PACKETS) {
            JsonObject p = obj("id", "" + nextPacket++, "reward", seed[1], "surplus", seed[2], "rule", seed[3]);
            p.addProperty("status", seed[0].equals("2") ? 1 : Integer.parseInt(seed[0]));
            list.add(p);
            if (seed[0].equals("2")) take(a, p);
        }
        return a;
    }

    // 领取红包：入账、记收入记录、改为已领取
    private void take(JsonObject a, JsonObject p) {
        double reward = num(s(p, "reward"));
        a.addProperty("walletBalance", money(num(s(a, "walletBalance")) + reward));
        record(s(a, "uid"), "reward", reward);
        p.addProperty("status", 2);
        if (!p.get("surplus").isJsonNull()) p.addProperty("surplus", "" + Math.max(0, (int) num(s(p, "surplus")) - 1));
    }

    private boolean spend(JsonObject a, String type, double amount) {
        double bal = num(s(a, "walletBalance"));
        if (amount > bal) return false;
        a.addProperty("walletBalance", money(bal - amount));
        record(s(a, "uid"), type, amount);
        return true;
    }

    private void record(String uid, String type, double amount) {
        List<JsonObject> l = records.get(uid + "/" + type);
        if (l == null) records.put(uid + "/" + type, l = new ArrayList<>());
        JsonObject rec = obj("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "amount", money(amount));
        rec.addProperty("status", 1);
        l.add(rec);
    }

    private JsonObject balanceInfo(JsonObject a) {
        JsonObject w = obj("msg", OK, "wzAmount", s(a, "walletBalance"));
        w.addProperty("code", 200);
        return w;
    }

    private JsonObject login(JsonObject a, boolean isNew) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(s(a, "uid"), token);
        JsonObject d = obj("uid", s(a, "uid"), "token", token, "uname", s(a, "uname"));
        if (isNew) {
            d.addProperty("pwd", s(a, "pwd"));
            d.addProperty("isNewRegist", true);
        }
        return d;
    }

    // 校验并用掉发给该手机号的验证码
    private boolean checkCode(JsonObject r) {
        String c = codes.get(s(r, "phone"));
        if (c == null || !c.equals(s(r, "code"))) return false;
        codes.remove(s(r, "phone"));
        return true;
    }

    private JsonObject byUid(String uid) {
        for (JsonObject a : accounts.values()) if (s(a, "uid").equals(uid)) return a;
        return null;
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject a : accounts.values()) if ("1".equals(s(a, "bindPhone")) && s(a, "phone").equals(phone)) return a;
        return null;
    }

    // ---- 工具 ----
    private JsonObject readRequest(HttpExchange ex) throws IOException {
        JsonObject r = new JsonObject();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.addProperty(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (!body.isEmpty()) {
            JsonElement e = JsonParser.parseString(body);
            if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) r.add(en.getKey(), en.getValue());
        }
        return r;
    }

    // 请求所用的域名（代理请求为绝对地址，隧道里的请求看 Host）
    private static String host(HttpExchange ex) {
        String h = ex.getRequestURI().getHost();
        return (ex instanceof HttpsExchange ? "https://" : "http://") + (h != null ? h : ex.getRequestHeaders().getFirst("Host"));
    }

    private void ok(HttpExchange ex, JsonElement data) throws IOException {
        reply(ex, 200, OK, data);
    }

    private void fail(HttpExchange ex, String msg) throws IOException {
        reply(ex, 400, msg, null);
    }

    private void reply(HttpExchange ex, int code, String msg, JsonElement data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private void html(HttpExchange ex, int status, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>game</title></head><body>" + body + "</body></html>";
        send(ex, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static JsonObject find(JsonArray arr, String id) {
        for (JsonElement e : arr) if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 逐段比较版本号：a 比 b 新时为 true（1.0.10 比 1.0.9 新）
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            double d = num(i < x.length ? x[i] : "0") - num(i < y.length ? y[i] : "0");
            if (d != 0) return d > 0;
        }
        return false;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(rnd.nextInt(10));
        return sb.toString();
    }

    private String randomPwd() {
        String chars = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) sb.append(chars.charAt(rnd.nextInt(chars.length())));
        return sb.toString();
    }
}
