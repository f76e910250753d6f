/*
 * Serves in-memory imitations of the library's web-service calls for one StubServer: register
 * builds one instance per server, keeps it in a static map so tests can get it back through of(),
 * and routes the stats, upload, benefit, article, activity, fuel-trend and official-account paths
 * to its handlers. Tests fill the public lists and maps directly or through addPoints and
 * addArticle, and the handlers answer from that state. The benefit calls first look up the
 * logged-in user through WebServiceEndpoints and return 401 if there is none; they then total that
 * user's points log to compute the balance, levels, today's tasks and achievements. Failures come
 * back as a JSON object with message and statusCode, sent with the same HTTP status. The fuel
 * trend is computed from basePrices and the calendar date in GMT+8 rather than read from stored
 * data, so the same date gives the same prices.
 */
package com.fenridor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * The web-service parts behind the library's public calls and uploads: usage and stats uploads
 * (stats gzipped), gzipped file uploads, each user's points log with the benefit levels, tasks and
 * achievements computed from it, the public-info and science articles, the official accounts, the
 * activities by type and the fuel price trend. State is kept in memory;
 * tests add content through the public members.
 */
public class LibraryEndpoints {

    private static final Map<StubServer, LibraryEndpoints> GROUPS = new ConcurrentHashMap<>();
    /** Points a benefit level starts at; level i+1 is reached at LEVELS[i]. */
    private static final int[] LEVELS = {0, 100, 500, 2000};
    /** Daily tasks: id, title, points. A task is done when today's log has an income for it. */
    private static final String[][] TASKS = {{"signin", "每日签到", "5"}, {"connect", "连接WiFi", "10"},
            {"feedback", "提交反馈", "20"}};
    /** Achievements: id, title and the total income that earns it. */
    private static final String[][] ACHIEVEMENTS = {{"first", "初来乍到", "1"}, {"hundred", "积少成多", "100"},
            {"thousand", "积分达人", "1000"}};
    private static final long DAY_MS = 24L * 3600 * 1000;

    /** A stored file upload: the extra text and the file's bytes after gunzip. */
    public static class Upload {
        public final String extra;
        public final byte[] content;

        Upload(String extra, byte[] content) {
            this.extra = extra;
            this.content = content;
        }
    }

    private final StubServer server;
    /** Received usage uploads (api/stats/usage) and gunzipped data stats (api/stats/data). */
    public final List<JsonObject> usage = new CopyOnWriteArrayList<>();
    public final List<JsonObject> stats = new CopyOnWriteArrayList<>();
    public final List<Upload> uploads = new CopyOnWriteArrayList<>();
    /** Points log by user phone: {id, direction (income/outcome), points, reason, time}. */
    public final Map<String, List<JsonObject>> pointsLog = new ConcurrentHashMap<>();
    /** Article lists by path (e.g. api/pudong/innovation/news); single articles of the home paths. */
    public final Map<String, List<JsonObject>> articles = new ConcurrentHashMap<>();
    public final List<JsonObject> officialAccounts = new CopyOnWriteArrayList<>();
    /** Activities by event type. */
    public final Map<String, List<JsonObject>> activities = new ConcurrentHashMap<>();
    /** Fuel prices (yuan a litre) of the four grades before the first adjustment of a trend. */
    public volatile float[] basePrices = {7.5f, 8.0f, 8.9f, 7.2f};

    private LibraryEndpoints(StubServer server) {
        this.server = server;
    }

    static void register(StubServer s) {
        LibraryEndpoints group = new LibraryEndpoints(s);
        GROUPS.put(s, group);
        s.route("/api/stats/", group::stats);
        s.route("/api/upload/file", group::upload);
        s.route("/api/benefit/", group::benefit);
        s.route("/api/pudong/", group::articles);
        s.route("/api/activities/", group::activities);
        s.route("/api/shanghai/fuel_trend", group::fuelTrend);
        s.route("/app/officialaccounts.json", ex -> sendArray(ex, group.officialAccounts));
    }

    public static LibraryEndpoints of(StubServer s) {
        return GROUPS.get(s);
    }

    /** Adds one entry to the user's points log. */
    public JsonObject addPoints(String phone, String direction, int points, String reason) {
        List<JsonObject> log = pointsLog.computeIfAbsent(phone, k -> new CopyOnWriteArrayList<>());
        JsonObject item = new JsonObject();
        item.addProperty("id", log.size() + 1);
        item.addProperty("direction", direction);
        item.addProperty("points", points);
        item.addProperty("reason", reason);
        item.addProperty("time", System.currentTimeMillis());
        log.add(item);
        return item;
    }

    /** Adds an article under a list path (or as the article of a home path); its id is its index. */
    public JsonObject addArticle(String path, String title, String content) {
        List<JsonObject> list = articles.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>());
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(list.size() + 1));
        a.addProperty("title", title);
        a.addProperty("summary", content.length() > 20 ? content.substring(0, 20) : content);
        a.addProperty("content", content);
        a.addProperty("publishDate", System.currentTimeMillis());
        a.addProperty("url", server.baseUrl() + "app/page/" + path.replace('/', '-') + "-" + (list.size() + 1) + ".html");
        list.add(a);
        return a;
    }

    // ------------------------------------------------------------------------------------ uploads

    private void stats(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = StubServer.body(ex);
        try {
            if (path.equals("/api/stats/usage")) {
                usage.add(parse(body).getAsJsonObject());
            } else if (path.equals("/api/stats/data")) {
                stats.add(parse(gunzip(body)).getAsJsonObject());
            } else {
                error(ex, 404, "没有这个接口");
                return;
            }
        } catch (IOException | RuntimeException e) {
            error(ex, 400, "数据格式错误");
            return;
        }
        StubServer.sendJson(ex, 200, "{}");
    }

    private void upload(HttpExchange ex) throws IOException {
        byte[] file = null;
        String extra = null;
        for (WebServiceEndpoints.Part part : WebServiceEndpoints.multipart(ex, StubServer.body(ex))) {
            if (part.name.equals("file")) file = part.data;
            if (part.name.equals("extra")) extra = new String(part.data, StandardCharsets.UTF_8);
        }
        if (file == null) {
            error(ex, 400, "缺少文件");
            return;
        }
        try {
            uploads.add(new Upload(extra, gunzip(file)));
        } catch (IOException e) {
            error(ex, 400, "文件未压缩");
            return;
        }
        StubServer.sendJson(ex, 200, "{}");
    }

    // ------------------------------------------------------------------------------------ benefit

    private void benefit(HttpExchange ex) throws IOException {
        WebServiceEndpoints.User user = WebServiceEndpoints.of(server).userOf(ex);
        if (user == null) {
            error(ex, 401, "请先登录");
            return;
        }
        List<JsonObject> log = pointsLog.getOrDefault(user.phone, new ArrayList<>());
        int income = 0;
        int balance = 0;
        for (JsonObject item : log) {
            int points = item.get("points").getAsInt();
            boolean in = "income".equals(item.get("direction").getAsString());
            if (in) income += points;
            balance += in ? points : -points;
        }
        String path = ex.getRequestURI().getPath().substring(1);
        JsonArray list = new JsonArray();
        switch (path) {
            case "api/benefit/points_log": {
                JsonObject reply = new JsonObject();
                JsonArray items = new JsonArray();
                for (JsonObject item : log) items.add(item);
                reply.add("items", items);
                reply.addProperty("balance", balance);
                StubServer.sendJson(ex, 200, reply.toString());
                return;
            }
            case "api/benefit/levels":
                for (int i = 0; i < LEVELS.length; i++) {
                    JsonObject level = new JsonObject();
                    level.addProperty("level", i + 1);
                    level.addProperty("minPoints", LEVELS[i]);
                    level.addProperty("reached", balance >= LEVELS[i]);
                    level.addProperty("current", balance >= LEVELS[i] && (i + 1 == LEVELS.length || balance < LEVELS[i + 1]));
                    list.add(level);
                }
                break;
            case "api/benefit/tasks/mine": {
                long dayStart = System.currentTimeMillis() / DAY_MS * DAY_MS;
                for (String[] t : TASKS) {
                    boolean done = false;
                    for (JsonObject item : log) {
                        done |= t[0].equals(item.get("reason").getAsString())
                                && "income".equals(item.get("direction").getAsString())
                                && item.get("time").getAsLong() >= dayStart;
                    }
                    JsonObject task = new JsonObject();
                    task.addProperty("taskId", t[0]);
                    task.addProperty("title", t[1]);
                    task.addProperty("points", Integer.parseInt(t[2]));
                    task.addProperty("done", done);
                    list.add(task);
                }
                break;
            }
            case "api/benefit/achievements/mine":
                for (String[] a : ACHIEVEMENTS) {
                    JsonObject achievement = new JsonObject();
                    achievement.addProperty("id", a[0]);
                    achievement.addProperty("title", a[1]);
                    achievement.addProperty("achieved", income >= Integer.parseInt(a[2]));
                    list.add(achievement);
                }
                break;
            default:
                error(ex, 404, "没有这个接口");
                return;
        }
        StubServer.sendJson(ex, 200, list.toString());
    }

    // ------------------------------------------------------------------------------------ articles

    /**
     * A list path answers a page of its articles (query page/limit); a home path its one article;
     * LIST_PATH/ID the article with that id.
     */
    private void articles(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> p = StubServer.params(ex, null);
        List<JsonObject> list = articles.get(path);
        if (list == null) {
            int slash = path.lastIndexOf('/');
            List<JsonObject> parent = articles.get(path.substring(0, slash));
            String id = path.substring(slash + 1);
            if (parent != null) {
                for (JsonObject a : parent) {
                    if (a.get("id").getAsString().equals(id)) {
                        StubServer.sendJson(ex, 200, a.toString());
                        return;
                    }
                }
            }
            error(ex, 404, "没有这个内容");
        } else if (path.startsWith("api/pudong/ent_services/") && isHomePath(path)) {
            if (list.isEmpty()) {
                error(ex, 404, "没有这个内容");
            } else {
                StubServer.sendJson(ex, 200, list.get(list.size() - 1).toString());
            }
        } else {
            int limit = Math.max(1, intParam(p, "limit", 10));
            int page = Math.max(1, intParam(p, "page", 1));
            int offset = (page - 1) * limit;
            JsonArray items = new JsonArray();
            for (int i = offset; i < Math.min(list.size(), offset + limit); i++) items.add(list.get(i));
            JsonObject reply = new JsonObject();
            reply.add("articles", items);
            reply.addProperty("total", list.size());
            reply.addProperty("page", page);
            reply.addProperty("offset", offset);
            reply.addProperty("limit", limit);
            StubServer.sendJson(ex, 200, reply.toString());
        }
    }

    private static boolean isHomePath(String path) {
        return path.endsWith("/dream_city") || path.endsWith("/pudong_show") || path.endsWith("/service_facilities");
    }

    // ------------------------------------------------------------------------------------ activities

    /** api/activities/TYPE: {"events": [...]} of that type, as stored (the client sorts them). */
    private void activities(HttpExchange ex) throws IOException {
        String[] seg = ex.getRequestURI().getPath().substring(1).split("/");
        if (seg.length != 3) {
            error(ex, 404, "没有这个接口");
            return;
        }
        JsonArray events = new JsonArray();
        for (JsonObject e : activities.getOrDefault(seg[2], new ArrayList<>())) events.add(e);
        JsonObject reply = new JsonObject();
        reply.add("events", events);
        StubServer.sendJson(ex, 200, reply.toString());
    }

    // ------------------------------------------------------------------------------------ fuel

    /**
     * The price adjustments (every tenth day of the year) of the last `months` months, each grade
     * moving from basePrices by a step computed from the date; with today=true today's prices end
     * the list.
     */
    private void fuelTrend(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex, null);
        int months = intParam(p, "months", 3);
        if (months < 1 || months > 24) {
            error(ex, 400, "months 1-24");
            return;
        }
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        Calendar day = (Calendar) now.clone();
        day.add(Calendar.MONTH, -months);
        float[] prices = basePrices.clone();
        JsonArray datas = new JsonArray();
        while (!day.after(now)) {
            int doy = day.get(Calendar.DAY_OF_YEAR);
            boolean isToday = day.get(Calendar.YEAR) == now.get(Calendar.YEAR) && doy == now.get(Calendar.DAY_OF_YEAR);
            if (doy % 10 == 0) {
                int step = (day.get(Calendar.YEAR) * 31 + doy) % 7 - 3; // -3..3 tenths of a jiao
                for (int g = 0; g < prices.length; g++) {
                    prices[g] = Math.round((prices[g] + step * 0.03f * (g + 1) / 2) * 100) / 100f;
                }
            }
            if (doy % 10 == 0 || (isToday && "true".equals(p.get("today")))) {
                JsonObject d = new JsonObject();
                d.addProperty("date", day.getTimeInMillis());
                for (int g = 0; g < prices.length; g++) d.addProperty("value" + (g + 1), prices[g]);
                datas.add(d);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("valid", datas.size() > 0);
        reply.add("datas", datas);
        StubServer.sendJson(ex, 200, reply.toString());
    }

    // ------------------------------------------------------------------------------------ helpers

    private static JsonElement parse(byte[] json) {
        return new JsonParser().parse(new String(json, StandardCharsets.UTF_8));
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private static void sendArray(HttpExchange ex, List<JsonObject> items) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject item : items) list.add(item);
        StubServer.sendJson(ex, 200, list.toString());
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        JsonObject e = new JsonObject();
        e.addProperty("message", message);
        e.addProperty("statusCode", code);
        StubServer.sendJson(ex, code, e.toString());
    }

    private static int intParam(Map<String, String> p, String name, int def) {
        try {
            return Integer.parseInt(p.get(name));
        } catch (RuntimeException e) {
            return def;
        }
    }
}
