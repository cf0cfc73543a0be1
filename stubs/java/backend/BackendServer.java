/*
 * Stand-in for the app's backend and the outside services it reaches (SMS, payment, the Qiniu
 * image cloud, the config-file host), written from the app's API classes (http/api) and their
 * callers. Plain JDK HTTP server + Gson. State lives in memory, seeded from /backend/seed.json.
 * Wire: {code, data, message}, code 200 = success.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    private static final int PAGE = 10;
    private static final long HOUR = 3600_000L;
    static final Gson GSON = new Gson();

    private final HttpServer server;
    private final String url;
    private final AtomicInteger seq = new AtomicInteger(1000);
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();        // app token -> user id
    private final Map<String, String> smsCodes = new HashMap<>();       // mobile -> valid code
    private final Map<String, String> lastSms = new HashMap<>();        // mobile -> last code made
    private final Map<String, JsonObject> qiniuTokens = new HashMap<>(); // upload token -> {userId, key}
    private final Map<String, byte[]> files = new HashMap<>();          // image key -> bytes
    private final Map<String, H> exact = new HashMap<>();
    private final Map<String, H> prefixed = new LinkedHashMap<>();     // "/path/" -> handler, rest = var

    private interface H {
        Object handle(Req r, JsonObject me) throws Exception;
    }

    /** A failed call: answered as {code, message}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IOException("seed /backend/seed.json not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (String t : new String[]{"users", "taskTypes", "tasks", "accepts", "reports", "violations", "records",
                "extracts", "withdrawals", "orders", "favorites", "uploads", "goods"}) {
            tables.put(t, new ArrayList<>());
        }
        loadSeed();
        routes();
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
    }

    // ---------------------------------------------------------------- public API and test hooks

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            startDaemon(s.server::start);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start: " + e, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return url;
    }

    public void stop() {
        ConfigHttps.forget(this);
        server.stop(0);
    }

    /** Makes the config host's certificate and trust store (kept once made); a JVM should do it before its app starts. */
    public static void makeConfigCertificate() {
        try {
            ConfigHttps.makeCertificate();
        } catch (Exception e) {
            throw new IllegalStateException("config host certificate could not be made: " + e, e);
        }
    }

    /** Also answers the config JSON at https://oss.app-config.example/ (see ConfigHttps). */
    public BackendServer serveConfigHttps() {
        ConfigHttps.serve(this);
        return this;
    }

    public synchronized String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** The token the one-tap login SDK stand-in hands the app for this phone number. */
    public String oneTapToken(String mobile) {
        return "onetap:" + mobile;
    }

    /** Signs a user in directly (made if new); the app sends the result as its Authorization header. */
    public synchronized String issueToken(String mobile) {
        JsonObject u = find("users", "mobile", mobile);
        return newToken(u != null ? u : newUser(mobile));
    }

    /** The payment provider's notice: the order of /api/pay/get_url is paid and the balance credited. */
    public synchronized void markPaid(String orderId) {
        JsonObject o = find("orders", "id", orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        if (b(o, "paid")) return;
        o.addProperty("paid", true);
        o.addProperty("payTime", now());
        addBalance(userById(i(o, "userId")), d(o, "amount"), "RECHARGE", "充值（" + s(o, "payType") + "）");
    }

    public synchronized JsonObject user(String mobile) {
        JsonObject u = find("users", "mobile", mobile);
        return u == null ? null : u.deepCopy();
    }

    /** Copies of a table's rows: users, tasks, accepts, reports, violations, records, extracts,
     *  withdrawals, orders, favorites, uploads, taskTypes, goods. */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) throw new IllegalArgumentException("no table " + name + "; tables: " + tables.keySet());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) out.add(row.deepCopy());
        return out;
    }

    public static void main(String[] args) throws Exception {
        int port = 0;
        boolean https = false;
        for (String a : args) {
            if (a.equals("--https")) https = true;
            else port = Integer.parseInt(a);
        }
        BackendServer s = start(port);
        if (https) s.serveConfigHttps();
        System.out.println("backend stand-in listening on " + s.url());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- seed

    private void loadSeed() {
        for (JsonElement e : seed.getAsJsonArray("images")) {
            JsonObject im = e.getAsJsonObject();
            files.put(s(im, "key"), Images.png(s(im, "color"), i(im, "w"), i(im, "h")));
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject su = e.getAsJsonObject();
            JsonObject u = newUser(s(su, "mobile"));
            u.addProperty("nickName", s(su, "nickName"));
            u.addProperty("avatar", img(s(su, "avatar")));
            u.addProperty("balance", d(su, "balance"));
        }
        for (JsonElement e : seed.getAsJsonArray("taskTypes")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("img", img(s(t, "img")));
            rows("taskTypes").add(t);
        }
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("id", seq.incrementAndGet());
            t.addProperty("userId", i(find("users", "mobile", s(t, "publisher")), "id"));
            t.remove("publisher");
            t.addProperty("createTime", now() - l(t, "ageHours") * HOUR);
            t.remove("ageHours");
            t.addProperty("expireTime", now() + 30 * 24 * HOUR);
            t.addProperty("serviceCharge", 0.0);
            t.addProperty("status", 2);
            for (JsonElement st : t.getAsJsonArray("steps")) {
                JsonObject step = st.getAsJsonObject();
                for (String k : new String[]{"stepImg", "qrImg", "dQrImg", "demoImg"}) {
                    if (step.has(k)) step.addProperty(k, img(s(step, k)));
                }
                if (s(step, "stepValue") != null && s(step, "stepValue").startsWith("/")) {
                    step.addProperty("stepValue", url + s(step, "stepValue"));
                }
            }
            rows("tasks").add(t);
        }
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("cover", img(s(g, "cover")));
            rows("goods").add(g);
        }
        for (JsonElement e : seed.getAsJsonArray("violations")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.addProperty("id", seq.incrementAndGet());
            v.addProperty("userId", seq.incrementAndGet());
            v.addProperty("avatar", img(s(v, "avatar")));
            v.addProperty("time", now() - l(v, "ageHours") * HOUR);
            v.remove("ageHours");
            rows("violations").add(v);
        }
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // --- login, token, user
        route("/api/login/sms/", false, (r, me) -> {
            String mobile = r.var;
            if (!mobile.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(mobile, code);
            lastSms.put(mobile, code);
            System.out.println("[backend] sms code for " + mobile + ": " + code);
            return null;
        });
        route("/api/login/do", false, (r, me) -> {
            String type = r.s("loginType"), code = r.s("code"), mobile;
            if ("MOBILE_CODE".equals(type)) {
                mobile = code == null ? "" : code;
                if (!mobile.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
                if (r.s("mobileCode") == null || !r.s("mobileCode").equals(smsCodes.get(mobile))) {
                    throw new Fail(400, "验证码错误");
                }
                smsCodes.remove(mobile);
            } else if ("MOBILE_ACCESS_TOKEN".equals(type)) {
                mobile = code != null && code.startsWith("onetap:") ? code.substring(7) : "";
                if (!mobile.matches("1\\d{10}")) throw new Fail(400, "一键登录凭证无效");
            } else {
                throw new Fail(400, "不支持的登录方式");
            }
            JsonObject u = find("users", "mobile", mobile);
            boolean isNew = u == null;
            if (isNew) u = newUser(mobile);
            return o("token", newToken(u), "avatar", s(u, "avatar"), "nickName", s(u, "nickName"),
                    "inviteId", s(u, "inviteId"), "isNew", isNew, "mark", "", "pddAuth", false);
        });
        route("/api/token/refresh", true, (r, me) -> newToken(me));
        route("/api/user/get", true, (r, me) -> {
            double wait = 0, total = 0;
            for (JsonObject a : rows("accepts")) {
                if (i(a, "userId") == i(me, "id") && i(a, "status") == 2) wait += d(task(i(a, "taskId")), "unitPrice");
            }
            for (JsonObject rec : rows("records")) {
                if (i(rec, "userId") == i(me, "id") && "TASK_INCOME".equals(s(rec, "type"))) total += d(rec, "amount");
            }
            return o("avatar", s(me, "avatar"), "nickName", s(me, "nickName"), "inviteId", s(me, "inviteId"),
                    "balance", d(me, "balance"), "totalAmount", round(total), "waitAmount", round(wait),
                    "pddAuth", 0, "alipayAuth", 0, "level", 1);
        });

        // --- image cloud (Qiniu) and avatar
        route("/api/token/qi_niu/", true, (r, me) -> {
            String key = r.var.toLowerCase() + "_" + i(me, "id") + "_" + seq.incrementAndGet();
            String token = "qiniu:" + Long.toHexString(random.nextLong());
            qiniuTokens.put(token, o("userId", i(me, "id"), "key", key));
            return o("qiNiuToken", token, "key", key);
        });
        H avatar = (r, me) -> {
            String key = r.var != null ? r.var : r.s("key");
            if (key == null || !files.containsKey(key)) throw new Fail(404, "图片不存在，请先上传");
            me.addProperty("avatar", img(key));
            return o("key", key, "hash", hash(files.get(key)));
        };
        route("/api/user/update_avatar/", true, avatar);
        route("/api/user/update_avatar", true, avatar);

        // --- goods (browsable without login: tab 0 is not login-gated)
        route("/api/home/get_home_goods/", false, (r, me) ->
                views(filter("goods", g -> r.var.equals(s(g, "platform"))), this::goodsView));
        route("/api/goods/get/", false, (r, me) -> {
            JsonObject g = goods(r.var);
            JsonObject v = goodsView(g);
            JsonArray pics = new JsonArray();
            pics.add(s(g, "cover"));
            v.add("swiperImages", pics);
            v.add("detailImages", pics.deepCopy());
            v.addProperty("price", (int) d(g, "price"));
            v.addProperty("shopLogoUrl", img("shop.png"));
            v.addProperty("searchId", s(g, "pddSearchId"));
            v.addProperty("favorites", me != null && favorite(me, g) != null);
            JsonArray coupons = new JsonArray();
            coupons.add(o("couponPrice", s(g, "couponPrice"), "promotionFee", Double.parseDouble(s(g, "couponPrice")),
                    "startTime", now() - 24 * HOUR, "endTime", now() + 7 * 24 * HOUR));
            v.add("coupons", coupons);
            return v;
        });
        route("/api/goods/favorites/", true, (r, me) -> {
            JsonObject g = goods(r.var);
            JsonObject f = favorite(me, g);
            if (f != null) {
                rows("favorites").remove(f);
                return 0;
            }
            rows("favorites").add(o("id", seq.incrementAndGet(), "userId", i(me, "id"), "itemId", s(g, "itemId"),
                    "platform", s(g, "platform"), "createTime", now()));
            return 1;
        });
        route("/api/goods/get_url/", false, (r, me) -> {
            JsonObject g = goods(r.var);
            String id = s(g, "itemId");
            return o("url", url + "/item/" + id, "tpwd", "￥" + Integer.toString(Math.abs(id.hashCode()), 36).toUpperCase() + "￥",
                    "schemaUrl", "PDD".equals(s(g, "platform")) ? "pinduoduo://com.xunmeng.pinduoduo/goods.html?goods_id=" + id : null);
        });
        route("/", false, (r, me) -> seedArray("hotSearch"));                // HotSearchApi: path "" = server root
        route("/api/home/banner", false, (r, me) -> {
            JsonArray out = seedArray("banners");
            for (JsonElement e : out) e.getAsJsonObject().addProperty("img", img(s(e.getAsJsonObject(), "img")));
            return out;
        });
        route("/api/version/getNewest", false, (r, me) -> {
            JsonObject v = seed.getAsJsonObject("version").deepCopy();
            v.addProperty("apkUrl", url + "/apk/update.apk");
            v.addProperty("md5", md5(apk()));
            v.addProperty("createTime", now());
            return v;
        });

        // --- task hall, detail and the worker's side
        route("/api/task/type_list", false, (r, me) -> views(rows("taskTypes"), JsonObject::deepCopy));
        route("/api/home/task_list", false, (r, me) -> {
            int classify = r.i("classifyId", 0);
            List<JsonObject> list = filter("tasks", t -> taskStatus(t) == 2 && remain(t) > 0
                    && (classify <= 0 || i(t, "typeId") == classify));
            list.sort(taskOrder(r.s("type"), r.b("asc")));
            return views(page(list, r.l("lastId"), "id"), this::taskListView);
        });
        route("/api/task/get/", true, (r, me) -> taskDetail(task(r.var), me));
        route("/api/task/accept_task/", true, (r, me) -> {
            JsonObject t = task(r.var);
            int bs = buttonStatus(t, me);
            if (bs == 7) throw new Fail(403, "不能领取自己发布的任务");
            if (bs == 3 || bs == 4) throw new Fail(409, "您已领取过该任务");
            if (taskStatus(t) != 2) throw new Fail(409, "任务已结束");
            if (bs != 1 && bs != 2) throw new Fail(409, i(t, "restrictTimeType") == 1 ? "该任务仅允许接单一次" : "未到再次接单的时间");
            if (remain(t) <= 0) throw new Fail(409, "任务名额已满");
            long now = now();
            rows("accepts").add(o("id", seq.incrementAndGet(), "taskId", i(t, "id"), "userId", i(me, "id"), "status", 1,
                    "acceptTime", now, "lastSubmitTime", now + i(t, "submitTime") * HOUR, "submitTime", 0L,
                    "lastExamineTime", 0L, "examineTime", 0L, "cancelTime", 0L, "stepViews", new JsonArray()));
            return null;
        });
        route("/api/task/submit/", true, (r, me) -> {
            JsonObject t = task(r.var);
            JsonObject a = myAccept(t, me);
            if (a == null || i(a, "status") != 1) throw new Fail(409, "请先领取任务");
            JsonArray given = r.body != null && r.body.isJsonArray() ? r.body.getAsJsonArray() : new JsonArray();
            JsonArray views = new JsonArray();
            for (JsonElement st : t.getAsJsonArray("steps")) {
                JsonObject step = st.getAsJsonObject();
                int type = i(step, "type");
                if (type != 201 && type != 202) continue;
                String key = type == 201 ? "deliverImg" : "deliverValue", value = null;
                for (JsonElement g : given) {
                    if (i(g.getAsJsonObject(), "step") == i(step, "step")) value = s(g.getAsJsonObject(), key);
                }
                if (value == null || value.trim().isEmpty()) throw new Fail(400, "请完成第" + i(step, "step") + "步的提交内容");
                views.add(o("step", i(step, "step"), "type", type, key, value));
            }
            long now = now();
            a.add("stepViews", views);
            a.addProperty("status", 2);
            a.addProperty("submitTime", now);
            a.addProperty("lastExamineTime", now + i(t, "examineTime") * HOUR);
            return null;
        });
        route("/api/user/abandon_accept/", true, (r, me) -> {
            JsonObject a = accept(r.var, me, false);
            if (i(a, "status") != 1) throw new Fail(409, "当前状态不能放弃");
            a.addProperty("status", 5);
            a.addProperty("cancelTime", now());
            return null;
        });
        route("/api/accept/m_retract_submit/", true, (r, me) -> {
            JsonObject a = accept(r.var, me, false);
            if (i(a, "status") != 2) throw new Fail(409, "当前状态不能撤回");
            a.addProperty("status", 1);
            a.addProperty("submitTime", 0L);
            a.addProperty("lastExamineTime", 0L);
            a.add("stepViews", new JsonArray());
            return null;
        });
        route("/api/user/m_accept_status_count", true, (r, me) ->
                counts("acceptStatus", filter("accepts", a -> i(a, "userId") == i(me, "id")), a -> i(a, "status")));
        route("/api/user/m_accept_list", true, (r, me) -> {
            int status = r.i("status", -1);
            List<JsonObject> list = filter("accepts", a -> i(a, "userId") == i(me, "id") && (status <= 0 || i(a, "status") == status));
            list.sort(Comparator.comparingInt((JsonObject a) -> i(a, "id")).reversed());
            return views(page(list, r.l("lastId"), "id", "taskId"), a -> {
                JsonObject t = task(i(a, "taskId"));
                JsonObject v = acceptTimes(a);
                v.addProperty("taskId", i(t, "id"));
                v.addProperty("userId", i(t, "userId"));
                v.addProperty("title", s(t, "title"));
                v.addProperty("projectName", s(t, "projectName"));
                v.addProperty("unitPrice", d(t, "unitPrice"));
                v.addProperty("statusNote", statusName("acceptStatus", i(a, "status")));
                return v;
            });
        });

        // --- publishing and the publisher's side
        route("/api/task/create", true, (r, me) -> {
            JsonObject type = find("taskTypes", "id", r.i("typeId", 0));
            if (type == null) throw new Fail(400, "请选择任务类型");
            if (blank(r.s("title"))) throw new Fail(400, "请填写任务标题");
            if (r.i("count", 0) <= 0) throw new Fail(400, "请填写任务数量");
            if (r.d("unitPrice") <= 0) throw new Fail(400, "请填写任务单价");
            if (r.l("expireTime") > 0 && r.l("expireTime") < now()) throw new Fail(400, "截止时间不能早于现在");
            JsonArray steps = r.f.has("steps") && r.f.get("steps").isJsonArray() ? r.f.getAsJsonArray("steps") : new JsonArray();
            if (steps.size() == 0) throw new Fail(400, "请添加任务步骤");
            JsonObject t = new JsonObject();
            for (String k : new String[]{"title", "projectName", "note", "restrictProvince", "restrictCity", "restrictArea"}) {
                t.addProperty(k, r.s(k));
            }
            for (String k : new String[]{"restrictSystem", "restrictTimeType", "restrictTime", "submitTime", "examineTime", "count", "typeId"}) {
                t.addProperty(k, r.i(k, 0));
            }
            int id = seq.incrementAndGet();
            t.addProperty("id", id);
            t.addProperty("userId", i(me, "id"));
            t.addProperty("unitPrice", r.d("unitPrice"));
            t.addProperty("serviceCharge", r.f.has("serviceCharge") ? r.d("serviceCharge") : 0.0);
            t.addProperty("expireTime", r.l("expireTime") > 0 ? r.l("expireTime") : now() + 30 * 24 * HOUR);
            t.addProperty("createTime", now());
            t.addProperty("status", 0);
            t.addProperty("doneCount", 0);
            t.addProperty("avgExamineTime", i(t, "examineTime"));
            t.addProperty("avgSubmitCount", i(t, "submitTime"));
            t.addProperty("examineRate", 100);
            t.addProperty("top", false);
            JsonArray tags = new JsonArray();
            tags.add(s(type, "title"));
            tags.add(new String[]{"不限制系统", "仅限Android系统", "仅限IOS系统"}[Math.max(0, Math.min(2, i(t, "restrictSystem")))]);
            t.add("tags", tags);
            JsonArray kept = new JsonArray();
            int n = 0;
            for (JsonElement e : steps) {
                JsonObject st = new JsonObject();
                for (String k : new String[]{"type", "typeNote", "stepNote", "stepValue", "stepImg", "qrImg", "dQrImg", "demoImg", "mprovementTips", "guideMsg"}) {
                    if (e.getAsJsonObject().has(k)) st.add(k, e.getAsJsonObject().get(k));
                }
                st.addProperty("step", ++n);
                kept.add(st);
            }
            t.add("steps", kept);
            rows("tasks").add(t);
            return id;
        });
        route("/api/task/balance_pay/", true, (r, me) -> {
            JsonObject t = task(r.var);
            if (i(t, "userId") != i(me, "id")) throw new Fail(403, "不是您发布的任务");
            if (i(t, "status") != 0) throw new Fail(409, "该任务无需支付");
            double total = round(i(t, "count") * d(t, "unitPrice") + d(t, "serviceCharge"));
            if (d(me, "balance") < total) throw new Fail(409, "余额不足，请先充值");
            addBalance(me, -total, "TASK_PAY", "发布悬赏：" + s(t, "title"));
            t.addProperty("status", 2);
            return null;
        });
        route("/api/user/m_task_status_count", true, (r, me) ->
                counts("taskStatus", filter("tasks", t -> i(t, "userId") == i(me, "id")), this::taskStatus));
        route("/api/user/m_task_list", true, (r, me) -> {
            int status = r.i("status", -1);
            List<JsonObject> list = filter("tasks", t -> i(t, "userId") == i(me, "id") && (status < 0 || taskStatus(t) == status));
            list.sort(Comparator.comparingInt((JsonObject t) -> i(t, "id")).reversed());
            return views(page(list, r.l("lastId"), "id"), this::myTaskView);
        });
        route("/api/user/m_task_accept_status_count", true, (r, me) ->
                counts("acceptStatus", acceptsOnMyTasks(me, r), a -> i(a, "status")));
        route("/api/user/m_task_accept_list", true, (r, me) -> {
            int status = r.i("status", -1);
            List<JsonObject> list = acceptsOnMyTasks(me, r);
            list.removeIf(a -> status > 0 && i(a, "status") != status);
            list.sort(Comparator.comparingInt((JsonObject a) -> i(a, "id")).reversed());
            return views(page(list, r.l("lastId"), "id"), a -> {
                JsonObject worker = userById(i(a, "userId"));
                JsonObject v = acceptTimes(a);
                v.addProperty("acceptCreateTime", l(a, "acceptTime"));
                v.addProperty("userId", i(worker, "id"));
                v.addProperty("nickName", s(worker, "nickName"));
                v.addProperty("userAvatar", s(worker, "avatar"));
                v.addProperty("note", s(task(i(a, "taskId")), "title"));
                v.addProperty("taskId", i(a, "taskId"));
                return v;
            });
        });
        route("/api/accept/get/", true, (r, me) -> {
            JsonObject a = accept(r.var, me, true);
            JsonObject t = task(i(a, "taskId"));
            JsonObject worker = userById(i(a, "userId"));
            return o("id", i(a, "id"), "taskTitle", s(t, "title"), "nickName", s(worker, "nickName"),
                    "userAvatar", s(worker, "avatar"), "userId", String.valueOf(i(worker, "id")),
                    "acceptTime", (int) (l(a, "acceptTime") / 1000), "submitTime", (int) (l(a, "submitTime") / 1000),
                    "examineTime", (int) (l(a, "examineTime") / 1000), "stepViews", a.get("stepViews").deepCopy());
        });

        // --- reports and violations
        route("/api/user/report_user", true, (r, me) -> {
            if (blank(r.s("reportNote"))) throw new Fail(400, "请填写举报内容");
            JsonObject reported = userById(r.i("reportedUserId", 0));
            if (reported == null) throw new Fail(404, "被举报用户不存在");
            if (i(reported, "id") == i(me, "id")) throw new Fail(400, "不能举报自己");
            int acceptId = r.i("acceptId", 0);
            if (acceptId > 0) accept(String.valueOf(acceptId), me, true);
            JsonArray imgs = new JsonArray();
            for (String p : (r.s("reportImg") == null ? "" : r.s("reportImg")).split(",")) if (!p.trim().isEmpty()) imgs.add(p.trim());
            rows("reports").add(o("id", seq.incrementAndGet(), "userId", i(me, "id"), "reportedUserId", i(reported, "id"),
                    "acceptId", acceptId, "taskId", r.i("taskId", 0), "note", r.s("reportNote"), "img", imgs,
                    "status", "待处理", "createTime", now(), "updateTime", 0L, "reportResult", "", "reason", ""));
            return null;
        });
        route("/api/user/m_report_list", true, (r, me) -> {
            String who = r.i("role", 1) == 2 ? "reportedUserId" : "userId";
            List<JsonObject> list = filter("reports", p -> i(p, who) == i(me, "id"));
            list.sort(Comparator.comparingInt((JsonObject p) -> i(p, "id")).reversed());
            return views(page(list, r.l("lastId"), "id"), JsonObject::deepCopy);
        });
        route("/api/report/violation_list", true, (r, me) -> {
            List<JsonObject> list = new ArrayList<>(rows("violations"));
            list.sort(Comparator.comparingLong((JsonObject v) -> l(v, "time")).reversed());
            return views(page(list, r.l("lastId"), "userId", "id"), JsonObject::deepCopy);
        });

        // --- balance, recharge, withdrawal
        route("/api/user_balance/type_list", true, (r, me) -> seedArray("balanceTypes"));
        route("/api/user/balance_records", true, (r, me) -> {
            String type = r.s("type");
            List<JsonObject> list = filter("records", c -> i(c, "userId") == i(me, "id")
                    && (blank(type) || "ALL".equals(type) || type.equals(s(c, "type"))));
            list.sort(Comparator.comparingInt((JsonObject c) -> i(c, "id")).reversed());
            return views(page(list, r.l("lastId"), "id"), c -> o("id", i(c, "id"), "note", s(c, "note"),
                    "opAmount", String.format("%+.2f", d(c, "amount")), "balance", String.format("%.2f", d(c, "balance")),
                    "createTime", l(c, "createTime"), "type", s(c, "type")));
        });
        route("/api/pay/get_url", true, (r, me) -> {
            double amount = r.d("amount");
            if (amount <= 0) throw new Fail(400, "请输入充值金额");
            if (!"WX".equals(r.s("payType")) && !"ALI".equals(r.s("payType"))) throw new Fail(400, "请选择支付方式");
            String id = "P" + seq.incrementAndGet();
            rows("orders").add(o("id", id, "userId", i(me, "id"), "amount", round(amount), "payType", r.s("payType"),
                    "paid", false, "createTime", now()));
            return url + "/pay/" + id;
        });
        route("/api/user_extract/list", true, (r, me) -> views(filter("extracts", x -> i(x, "userId") == i(me, "id")),
                x -> o("id", i(x, "id"), "logo", s(x, "logo"), "account", s(x, "account"), "name", s(x, "name"), "extractWay", s(x, "extractWay"))));
        route("/api/user_extract/add", true, (r, me) -> {
            if (blank(r.s("account"))) throw new Fail(400, "请输入账号");
            if (blank(r.s("name"))) throw new Fail(400, "请输入姓名");
            String way = blank(r.s("extractWay")) ? "ALIPAY" : r.s("extractWay");
            int id = seq.incrementAndGet();
            rows("extracts").add(o("id", id, "userId", i(me, "id"), "account", r.s("account").trim(), "name", r.s("name").trim(),
                    "extractWay", way, "logo", img("alipay.png"), "createTime", now()));
            return null;
        });
        route("/api/user_extract/delete/", true, (r, me) -> {
            JsonObject x = find("extracts", "id", Integer.parseInt(r.var));
            if (x == null || i(x, "userId") != i(me, "id")) throw new Fail(404, "提现渠道不存在");
            rows("extracts").remove(x);
            return null;
        });
        route("/api/pay_extract/pre_info", true, (r, me) -> {
            JsonObject rate = rate("EXTRACT_RATE"), lim = seed.getAsJsonObject("extract");
            double max = Math.min(d(lim, "maxExtractAmount"), Math.floor(d(me, "balance") / (1 + d(rate, "rate")) * 100) / 100);
            return o("balance", d(me, "balance"), "rate", d(rate, "rate"), "minExtractAmount", d(lim, "minExtractAmount"),
                    "maxExtractAmount", Math.max(0, max), "maxServiceCharge", d(rate, "maxServiceCharge"),
                    "minServiceCharge", String.format("%.2f", d(rate, "minServiceCharge")));
        });
        route("/common/rate/calc/", true, (r, me) -> String.format("%.2f", fee(r.var, r.d("money"))));
        route("/api/pay_extract/apply", true, (r, me) -> {
            double amount = r.d("amount");
            JsonObject lim = seed.getAsJsonObject("extract");
            if (amount < d(lim, "minExtractAmount") || amount > d(lim, "maxExtractAmount")) {
                throw new Fail(400, "提现金额需在" + d(lim, "minExtractAmount") + "到" + d(lim, "maxExtractAmount") + "元之间");
            }
            JsonObject x = find("extracts", "id", r.i("userExtractId", 0));
            if (x == null || i(x, "userId") != i(me, "id")) throw new Fail(404, "提现渠道不存在");
            double fee = fee("EXTRACT_RATE", amount);
            if (d(me, "balance") < amount + fee) throw new Fail(409, "余额不足");
            addBalance(me, -(amount + fee), "EXTRACT", "提现到" + s(x, "account") + "（含手续费" + String.format("%.2f", fee) + "元）");
            rows("withdrawals").add(o("id", seq.incrementAndGet(), "userId", i(me, "id"), "amount", round(amount),
                    "serviceCharge", fee, "status", 1, "createTime", now(), "updateTime", 0L, "userExtractType", s(x, "extractWay"),
                    "userExtractAccount", s(x, "account"), "userExtractName", s(x, "name")));
            return null;
        });
        route("/api/pay_extract/list", true, (r, me) -> {
            List<JsonObject> list = filter("withdrawals", w -> i(w, "userId") == i(me, "id"));
            list.sort(Comparator.comparingInt((JsonObject w) -> i(w, "id")).reversed());
            return views(page(list, r.l("lastId"), "id"), JsonObject::deepCopy);
        });
    }

    private void route(String path, boolean auth, H h) {
        H checked = auth ? (r, me) -> {
            if (me == null) throw new Fail(401, "登录已失效，请重新登录");
            return h.handle(r, me);
        } : h;
        if (path.endsWith("/") && path.length() > 1) prefixed.put(path, checked);
        else exact.put(path, checked);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static final class Req {
        String path, var, auth;
        final JsonObject f = new JsonObject();
        JsonElement body;

        String s(String k) {
            JsonElement e = f.get(k);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(String k, int def) {
            String v = s(k);
            return blank(v) ? def : (int) Double.parseDouble(v.trim());
        }

        long l(String k) {
            String v = s(k);
            return blank(v) ? -1 : (long) Double.parseDouble(v.trim());
        }

        double d(String k) {
            String v = s(k);
            if (blank(v)) throw new Fail(400, "缺少参数" + k);
            return Double.parseDouble(v.trim());
        }

        boolean b(String k) {
            return "true".equalsIgnoreCase(s(k)) || "1".equals(s(k));
        }
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] raw = ex.getRequestBody().readAllBytes();
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (path.equals("/init_android_test.json")) {
                send(ex, 200, "application/json", GSON.toJson(configJson()).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/qiniu/upload")) {
                qiniuUpload(ex, raw, ctype);
            } else if (path.startsWith("/img/") || path.startsWith("/pay/") || path.startsWith("/item/")
                    || path.startsWith("/agreement/") || path.equals("/apk/update.apk")) {
                staticPage(ex, path);
            } else {
                api(ex, path, raw, ctype);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, byte[] raw, String ctype) throws IOException {
        Req r = new Req();
        r.path = path;
        r.auth = ex.getRequestHeaders().getFirst("Authorization");
        if (r.auth != null && r.auth.startsWith("Bearer ")) r.auth = r.auth.substring(7);
        form(r.f, ex.getRequestURI().getRawQuery());
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            r.body = JsonParser.parseString(text);
            if (r.body.isJsonObject()) r.body.getAsJsonObject().entrySet().forEach(e -> r.f.add(e.getKey(), e.getValue()));
        } else if (!text.isEmpty() && (ctype == null || ctype.contains("x-www-form-urlencoded"))) {
            form(r.f, text);
        }
        H h = exact.get(path);
        if (h == null) {
            for (Map.Entry<String, H> e : prefixed.entrySet()) {
                if (path.startsWith(e.getKey()) && path.length() > e.getKey().length()) {
                    h = e.getValue();
                    r.var = URLDecoder.decode(path.substring(e.getKey().length()), StandardCharsets.UTF_8);
                }
            }
        }
        JsonObject res = new JsonObject();
        if (h == null) {
            res.addProperty("code", 404);
            res.addProperty("message", "接口不存在：" + path);
        } else {
            synchronized (this) {
                try {
                    expireAccepts();
                    Integer uid = r.auth == null ? null : tokens.get(r.auth);
                    Object data = h.handle(r, uid == null ? null : userById(uid));
                    res.addProperty("code", 200);
                    res.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
                    res.addProperty("message", "success");
                } catch (Fail f) {
                    res.addProperty("code", f.code);
                    res.addProperty("message", f.getMessage());
                } catch (NumberFormatException e) {
                    res.addProperty("code", 400);
                    res.addProperty("message", "参数格式不正确");
                } catch (Exception e) {
                    e.printStackTrace();
                    res.addProperty("code", 500);
                    res.addProperty("message", "服务器错误：" + e);
                }
            }
        }
        send(ex, 200, "application/json", GSON.toJson(res).getBytes(StandardCharsets.UTF_8));
    }

    private static void form(JsonObject f, String query) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            f.addProperty(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Runs a server's start in a daemon thread, so its dispatcher thread is a daemon too and never holds the JVM open. */
    static void startDaemon(Runnable start) {
        Thread t = new Thread(start, "backend-start");
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type.startsWith("image") || type.contains("charset") || type.contains("octet")
                ? type : type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Upload endpoint the Qiniu SDK stand-in posts to: multipart key, token, file -> {"key","hash"}. */
    private void qiniuUpload(HttpExchange ex, byte[] raw, String ctype) throws IOException {
        Map<String, byte[]> parts = ctype != null && ctype.contains("multipart/") ? multipart(raw, ctype) : new HashMap<>();
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        JsonObject res = new JsonObject();
        int status;
        synchronized (this) {
            // The upload token is only looked up in qiniuTokens, which the token route filled.
            // Qiniu's own form upload instead checks a signed upload token against its upload
            // policy, so here any string that route handed out is accepted, whatever key or bucket
            // it claims.
            JsonObject grant = token == null ? null : qiniuTokens.get(token);
            byte[] file = parts.get("file");
            if (grant == null) {
                status = 401;
                res.addProperty("error", "bad token");
            } else if (file == null || file.length == 0) {
                status = 400;
                res.addProperty("error", "file is empty");
            } else {
                String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : s(grant, "key");
                files.put(key, file);
                status = 200;
                res.addProperty("key", key);
                res.addProperty("hash", hash(file));
                rows("uploads").add(o("key", key, "userId", i(grant, "userId"), "size", file.length, "hash", hash(file), "createTime", now()));
            }
        }
        send(ex, status, "application/json", GSON.toJson(res).getBytes(StandardCharsets.UTF_8));
    }

    private void staticPage(HttpExchange ex, String path) throws IOException {
        String rest = URLDecoder.decode(path.substring(path.indexOf('/', 1) + 1), StandardCharsets.UTF_8);
        String html;
        synchronized (this) {
            if (path.startsWith("/img/")) {
                byte[] b = files.get(rest);
                if (b == null) send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, Images.type(b), b);
                return;
            }
            if (path.startsWith("/apk/")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
                return;
            }
            if (path.startsWith("/pay/")) {
                JsonObject o = find("orders", "id", rest);
                if (o == null) {
                    send(ex, 404, "text/plain", "no such order".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                html = "<h3>支付（stand-in 支付页）</h3><p>订单 " + rest + "</p><p>金额 " + String.format("%.2f", d(o, "amount"))
                        + " 元（" + s(o, "payType") + "）</p><p id=\"status\">" + (b(o, "paid") ? "已支付" : "待支付") + "</p>";
            } else if (path.startsWith("/item/")) {
                JsonObject g = find("goods", "itemId", rest);
                html = g == null ? "<p>商品不存在</p>" : "<h3>" + s(g, "title") + "</h3><p>券后价 " + d(g, "endPrice") + " 元</p>";
            } else {
                html = "<h3>" + rest + "</h3><p>stand-in 协议/页面：" + rest + "</p>";
            }
        }
        send(ex, 200, "text/html", ("<html><head><meta charset=\"utf-8\"></head><body>" + html + "</body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** CommonJsonApi.Sysjson (served bare, no wrapper). */
    synchronized JsonObject configJson() {
        JsonObject banners = new JsonObject();
        for (String k : new String[]{"swiperBanners", "blockBanners"}) {
            JsonArray a = seedArray(k);
            for (JsonElement e : a) e.getAsJsonObject().addProperty("url", img(s(e.getAsJsonObject(), "url")));
            banners.add(k, a);
        }
        return o("bannerView", banners, "homePlatTypes", seedArray("homePlatTypes"), "searchPlatTypes", seedArray("searchPlatTypes"),
                "userAgreementUrl", url + "/agreement/user", "personalAgreementUrl", url + "/agreement/personal",
                "platRuleAgreementUrl", url + "/agreement/rule", "imgHost", url + "/img", "qiNiuHost", url + "/img",
                "baseUrl", url, "loginSecretKey", seed.get("loginSecretKey").getAsString());
    }

    // ---------------------------------------------------------------- domain helpers

    private JsonObject newUser(String mobile) {
        int id = seq.incrementAndGet();
        JsonObject u = o("id", id, "mobile", mobile, "nickName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)),
                "avatar", img("avatar_default.png"), "inviteId", Integer.toString(id * 7919, 36).toUpperCase(),
                "balance", 0.0, "createTime", now());
        rows("users").add(u);
        return u;
    }

    private String newToken(JsonObject u) {
        String t = "tk" + Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(t, i(u, "id"));
        return t;
    }

    private void addBalance(JsonObject u, double amount, String type, String note) {
        u.addProperty("balance", round(d(u, "balance") + amount));
        rows("records").add(o("id", seq.incrementAndGet(), "userId", i(u, "id"), "type", type, "note", note,
                "amount", round(amount), "balance", d(u, "balance"), "createTime", now()));
    }

    private JsonObject userById(int id) {
        return find("users", "id", id);
    }

    private JsonObject goods(String itemId) {
        JsonObject g = find("goods", "itemId", itemId);
        if (g == null) throw new Fail(404, "商品不存在");
        return g;
    }

    private JsonObject goodsView(JsonObject g) {
        JsonObject v = g.deepCopy();
        v.remove("couponPrice");
        return v;
    }

    private JsonObject favorite(JsonObject me, JsonObject g) {
        for (JsonObject f : rows("favorites")) {
            if (i(f, "userId") == i(me, "id") && s(g, "itemId").equals(s(f, "itemId"))) return f;
        }
        return null;
    }

    private JsonObject task(Object id) {
        JsonObject t = find("tasks", "id", id instanceof String ? Integer.parseInt((String) id) : id);
        if (t == null) throw new Fail(404, "任务不存在");
        return t;
    }

    private List<JsonObject> acceptsOf(JsonObject t, int... statuses) {
        return filter("accepts", a -> i(a, "taskId") == i(t, "id") && (statuses.length == 0
                || Arrays.stream(statuses).anyMatch(st -> st == i(a, "status"))));
    }

    private int remain(JsonObject t) {
        return i(t, "count") - i(t, "doneCount") - acceptsOf(t, 1, 2, 3).size();
    }

    /** Task status as the publisher sees it: stored 0 unpaid / 1 in review / 2 running / 4 refused / 5 off;
     *  a running task shows 3 (done) when no place is left and nothing is pending, 6 after its end time. */
    private int taskStatus(JsonObject t) {
        int st = i(t, "status");
        if (st != 2) return st;
        if (l(t, "expireTime") > 0 && l(t, "expireTime") < now()) return 6;
        if (remain(t) <= 0 && acceptsOf(t, 1, 2).isEmpty()) return 3;
        return 2;
    }

    private JsonObject myAccept(JsonObject t, JsonObject me) {
        JsonObject last = null;
        for (JsonObject a : acceptsOf(t)) if (i(a, "userId") == i(me, "id")) last = a;
        return last;
    }

    /** 1 accept, 2 accept again, 3 deliver, 4 delivered (in review), 5 refused, 6 approved, 7 own task. */
    private int buttonStatus(JsonObject t, JsonObject me) {
        if (i(t, "userId") == i(me, "id")) return 7;
        JsonObject a = myAccept(t, me);
        if (a == null) return 1;
        switch (i(a, "status")) {
            case 1: return 3;
            case 2: return 4;
            case 5: case 6: return 2;
            default:
                long gap = i(t, "restrictTimeType") == 3 ? i(t, "restrictTime") * HOUR
                        : i(t, "restrictTimeType") == 4 ? i(t, "restrictTime") * 24 * HOUR : -1;
                if (gap >= 0 && l(a, "submitTime") + gap <= now()) return 2;
                return i(a, "status") == 3 ? 6 : 5;
        }
    }

    private String intervalText(JsonObject t) {
        int type = i(t, "restrictTimeType"), n = i(t, "restrictTime");
        return type == 3 ? "间隔" + n + "小时" : type == 4 ? "间隔" + n + "天" : "仅允许接单一次";
    }

    private Comparator<JsonObject> taskOrder(String type, boolean asc) {
        Comparator<JsonObject> byId = Comparator.comparingInt((JsonObject t) -> i(t, "id")).reversed();
        Comparator<JsonObject> key;
        if ("NEW".equals(type)) key = Comparator.comparingLong(t -> l(t, "createTime"));
        else if ("PRICE".equals(type)) key = Comparator.comparingDouble(t -> d(t, "unitPrice"));
        else if ("HOT".equals(type)) key = Comparator.comparingInt(t -> i(t, "doneCount") + acceptsOf(t, 3).size());
        else if ("SPEED".equals(type)) key = Comparator.comparingInt(t -> -i(t, "avgExamineTime"));
        else return Comparator.comparing((JsonObject t) -> !b(t, "top")).thenComparing(byId);   // DEFAULT, CLASSIFY
        return (asc ? key : key.reversed()).thenComparing(byId);
    }

    private JsonObject taskListView(JsonObject t) {
        return o("id", i(t, "id"), "title", s(t, "title"), "unitPrice", d(t, "unitPrice"), "avatar", s(userById(i(t, "userId")), "avatar"),
                "doneCount", i(t, "doneCount") + acceptsOf(t, 3).size(), "avgExamineTime", i(t, "avgExamineTime"),
                "examineRate", i(t, "examineRate"), "tag", t.get("tags").deepCopy(), "top", b(t, "top"), "push", false);
    }

    private JsonObject taskDetail(JsonObject t, JsonObject me) {
        JsonObject pub = userById(i(t, "userId"));
        JsonObject a = myAccept(t, me);
        JsonArray steps = t.getAsJsonArray("steps").deepCopy();
        if (a != null) {
            for (JsonElement sv : a.getAsJsonArray("stepViews")) {
                for (JsonElement st : steps) {
                    if (i(st.getAsJsonObject(), "step") == i(sv.getAsJsonObject(), "step")) {
                        for (String k : new String[]{"deliverImg", "deliverValue"}) {
                            if (sv.getAsJsonObject().has(k)) st.getAsJsonObject().add(k, sv.getAsJsonObject().get(k));
                        }
                    }
                }
            }
        }
        return o("id", i(t, "id"), "title", s(t, "title"), "unitPrice", d(t, "unitPrice"), "userAvatar", s(pub, "avatar"),
                "nickName", s(pub, "nickName"), "userId", i(pub, "id"), "note", s(t, "note"),
                "doneCount", i(t, "doneCount") + acceptsOf(t, 3).size(), "avgSubmitCount", i(t, "avgSubmitCount"),
                "avgExamineTime", i(t, "avgExamineTime"), "remainCount", remain(t), "remainder", String.valueOf(remain(t)),
                "submitTime", i(t, "submitTime"), "examineTime", i(t, "examineTime"), "intervalTime", intervalText(t),
                "tags", t.get("tags").deepCopy(), "buttonStatus", buttonStatus(t, me), "steps", steps);
    }

    private JsonObject myTaskView(JsonObject t) {
        int st = taskStatus(t);
        JsonObject type = find("taskTypes", "id", i(t, "typeId"));
        return o("id", i(t, "id"), "status", st, "state", String.valueOf(st), "statusNote", statusName("taskStatus", st),
                "title", s(t, "title"), "typeName", type == null ? "" : s(type, "title"), "projectName", s(t, "projectName"),
                "createTime", l(t, "createTime"), "expireTime", l(t, "expireTime"), "unitPrice", d(t, "unitPrice"),
                "totalPrice", round(i(t, "count") * d(t, "unitPrice")), "serviceCharge", d(t, "serviceCharge"), "count", i(t, "count"),
                "examineTime", i(t, "examineTime"), "submitTime", i(t, "submitTime"), "intervalTime", intervalText(t),
                "remainCount", remain(t), "waitSubmitCount", acceptsOf(t, 1).size(), "waitExamineCount", acceptsOf(t, 2).size(),
                "approvedCount", acceptsOf(t, 3).size(), "refuseCount", acceptsOf(t, 4).size());
    }

    private JsonObject acceptTimes(JsonObject a) {
        return o("acceptId", i(a, "id"), "status", i(a, "status"), "acceptTime", l(a, "acceptTime"), "submitTime", l(a, "submitTime"),
                "examineTime", l(a, "examineTime"), "lastSubmitTime", l(a, "lastSubmitTime"),
                "lastExamineTime", l(a, "lastExamineTime"), "cancelTime", l(a, "cancelTime"));
    }

    /** An accept by id that the caller did (or, with publisherToo, that is on the caller's task). */
    private JsonObject accept(String id, JsonObject me, boolean publisherToo) {
        JsonObject a = find("accepts", "id", Integer.parseInt(id));
        if (a == null || (i(a, "userId") != i(me, "id")
                && !(publisherToo && i(task(i(a, "taskId")), "userId") == i(me, "id")))) {
            throw new Fail(404, "接单记录不存在");
        }
        return a;
    }

    private List<JsonObject> acceptsOnMyTasks(JsonObject me, Req r) {
        int taskId = r.i("taskId", 0);
        return filter("accepts", a -> i(task(i(a, "taskId")), "userId") == i(me, "id") && (taskId <= 0 || i(a, "taskId") == taskId));
    }

    /** Accepts not submitted before their deadline lapse (status 6). */
    private void expireAccepts() {
        long now = now();
        for (JsonObject a : rows("accepts")) {
            if (i(a, "status") == 1 && l(a, "lastSubmitTime") < now) {
                a.addProperty("status", 6);
                a.addProperty("cancelTime", l(a, "lastSubmitTime"));
            }
        }
    }

    private JsonArray counts(String names, List<JsonObject> rows, java.util.function.ToIntFunction<JsonObject> status) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(names)) {
            int st = i(e.getAsJsonObject(), "status");
            int n = 0;
            for (JsonObject row : rows) if (st < 0 || status.applyAsInt(row) == st) n++;
            out.add(o("status", st, "name", s(e.getAsJsonObject(), "name"), "count", n));
        }
        return out;
    }

    private String statusName(String names, int status) {
        for (JsonElement e : seed.getAsJsonArray(names)) {
            if (i(e.getAsJsonObject(), "status") == status) return s(e.getAsJsonObject(), "name");
        }
        return "";
    }

    private JsonObject rate(String type) {
        JsonObject r = seed.getAsJsonObject("rates").getAsJsonObject(type);
        if (r == null) throw new Fail(404, "费率类型不存在");
        return r;
    }

    private double fee(String type, double money) {
        if (money <= 0) throw new Fail(400, "请输入金额");
        JsonObject r = rate(type);
        return round(Math.min(d(r, "maxServiceCharge"), Math.max(d(r, "minServiceCharge"), money * d(r, "rate"))));
    }

    private byte[] apk() {
        return ("stand-in apk " + seed.getAsJsonObject("version").get("versionName").getAsString()).getBytes(StandardCharsets.UTF_8);
    }

    private String img(String key) {
        return key == null || key.startsWith("http") ? key : url + "/img/" + key;
    }

    private JsonArray seedArray(String k) {
        return seed.getAsJsonArray(k).deepCopy();
    }

    // ---------------------------------------------------------------- table helpers

    private List<JsonObject> rows(String table) {
        return tables.get(table);
    }

    private JsonObject find(String table, String key, Object value) {
        for (JsonObject row : rows(table)) {
            JsonElement e = row.get(key);
            if (e != null && !e.isJsonNull() && (value instanceof Number ? e.getAsLong() == ((Number) value).longValue()
                    : e.getAsString().equals(String.valueOf(value)))) {
                return row;
            }
        }
        return null;
    }

    private List<JsonObject> filter(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(table)) if (p.test(row)) out.add(row);
        return out;
    }

    /** The page after the row whose key (first of keys that matches) equals lastId; lastId <= 0 = first page. */
    private static List<JsonObject> page(List<JsonObject> rows, long lastId, String... keys) {
        int start = 0;
        if (lastId > 0) {
            start = -1;
            for (String k : keys) {
                for (int n = 0; n < rows.size() && start < 0; n++) if (l(rows.get(n), k) == lastId) start = n + 1;
                if (start >= 0) break;
            }
            if (start < 0) return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(Math.min(start, rows.size()), Math.min(start + PAGE, rows.size())));
    }

    private static JsonArray views(List<JsonObject> rows, java.util.function.Function<JsonObject, JsonObject> view) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) out.add(view.apply(row));
        return out;
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) {
            Object v = kv[n + 1];
            o.add((String) kv[n], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String hash(byte[] b) {
        // The hash is "Fq" plus the first 26 hex digits of the file's SHA-1, which makes 28
        // characters in all. Qiniu's own etag for a small file is the URL-safe Base64 of a prefix
        // byte followed by the SHA-1, so the value here has the same length and start but will not
        // match a hash the real service computes for the same bytes.
        return "Fq" + digest("SHA-1", b).substring(0, 26);
    }

    private static String md5(byte[] b) {
        return digest("MD5", b);
    }

    private static String digest(String alg, byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance(alg).digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, byte[]> multipart(byte[] body, String ctype) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ctype);
        Map<String, byte[]> parts = new HashMap<>();
        if (!bm.find()) return parts;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(new String(body, start, headEnd - start, StandardCharsets.UTF_8));
            if (nm.find()) parts.put(nm.group(1), Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2)));
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int n = from; n <= hay.length - needle.length; n++) {
            for (int k = 0; k < needle.length; k++) if (hay[n + k] != needle[k]) continue outer;
            return n;
        }
        return -1;
    }
}
