/*
 * Holds one in-memory web service per StubServer, reached through of(), with users keyed by phone
 * number, login tokens mapped to phones, and lists of feedback, ratings and version queries for
 * tests to inspect. Requests under api/, app/ and ads/ are counted per path in hits, then
 * dispatched on the path string. Open api paths (login, password request, version, weather and the
 * like) are matched first. The remaining api paths need an "Authorization: Bearer" token that
 * resolves to a stored user, or get a 401. Images are generated one-colour PNGs seeded from a
 * hash, and uploads are split by a byte search for the multipart boundary.
 */
package com.fenridor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * The app's web service (the api/..., app/... and ads/... paths): a user store with passwords and
 * issued tokens, each user's profile, avatar, devices and messages, the app grid and banners, the
 * version on offer, stored feedback with its images, push tokens, the site data
 * (stubs/data/wifi.json) and the splash and insert ads. Requests after a login carry
 * "Authorization: Bearer TOKEN". Errors answer {"message": ..., "statusCode": ...}.
 */
public class WebServiceEndpoints {

    private static final Map<StubServer, WebServiceEndpoints> SERVICES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int MAX_FEEDBACK_IMAGES = 3;

    /** A user of the web service. */
    public static class User {
        public final String phone;
        public volatile String password;
        public final JsonObject profile = new JsonObject();
        public volatile byte[] avatar;
        public final List<JsonObject> devices = new CopyOnWriteArrayList<>();
        /** Messages with "date" (yyyy-MM-dd) and "isRead" (0/1). */
        public final List<JsonObject> messages = new CopyOnWriteArrayList<>();
        public volatile String pushToken;

        User(String phone, String password) {
            this.phone = phone;
            this.password = password;
            profile.addProperty("userName", phone);
            profile.addProperty("mobile", phone);
            profile.addProperty("openId", "open-" + phone);
            profile.addProperty("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        }
    }

    /** Stored feedback: its text fields and its images. */
    public static class Feedback {
        public final Map<String, String> fields = new ConcurrentHashMap<>();
        public final List<byte[]> images = new ArrayList<>();
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final List<Feedback> feedback = new CopyOnWriteArrayList<>();
    /** Every query of the version service (its parameters). */
    public final List<Map<String, String>> versionQueries = new CopyOnWriteArrayList<>();
    /** Site ratings as posted (rank, siteCode). */
    public final List<JsonObject> siteRatings = new CopyOnWriteArrayList<>();
    /** Requests per path (without query), for tests that check what reached the server. */
    public final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    public final List<JsonObject> apps = new CopyOnWriteArrayList<>();
    public final List<JsonObject> banners = new CopyOnWriteArrayList<>();
    public volatile int latestVersion = 2;
    public volatile int requiredVersion = 1;
    /** The last password sent by the password request, by phone (what the SMS would carry). */
    public final Map<String, String> sentPasswords = new ConcurrentHashMap<>();

    private final StubServer server;
    private final long siteDataModified = System.currentTimeMillis() / 1000 * 1000;

    private WebServiceEndpoints(StubServer server) {
        this.server = server;
        String[][] grid = {{"weather", "天气", "fenridor:weather"}, {"map", "WiFi地图", "fenridor:site"},
                {"news", "资讯", "news.html"}, {"feedback", "意见反馈", "feedback.html"}};
        for (int i = 0; i < grid.length; i++) {
            JsonObject app = new JsonObject();
            app.addProperty("id", i + 1);
            app.addProperty("functionId", grid[i][0]);
            app.addProperty("title", grid[i][1]);
            String url = grid[i][2];
            app.addProperty("url", url.contains(":") ? url : server.baseUrl() + "app/page/" + url);
            app.addProperty("outside", false);
            apps.add(app);
        }
        for (int i = 1; i <= 3; i++) {
            JsonObject banner = new JsonObject();
            banner.addProperty("id", i);
            banner.addProperty("newsId", "news-" + i);
            banner.addProperty("title", "公告 " + i);
            banner.addProperty("url", server.baseUrl() + "app/page/news-" + i + ".html");
            banners.add(banner);
        }
    }

    static void register(StubServer s) {
        WebServiceEndpoints service = new WebServiceEndpoints(s);
        SERVICES.put(s, service);
        s.route("/api/", service::api);
        s.route("/app/", service::app);
        s.route("/ads/", service::ads);
    }

    public static WebServiceEndpoints of(StubServer s) {
        return SERVICES.get(s);
    }

    /** Adds a user (phone number and password), with a welcome message. */
    public User addUser(String phone, String password) {
        User user = new User(phone, password);
        addMessage(user, "欢迎使用", "欢迎使用免费WiFi", today());
        users.put(phone, user);
        return user;
    }

    public void addMessage(User user, String title, String content, String date) {
        JsonObject message = new JsonObject();
        message.addProperty("title", title);
        message.addProperty("content", content);
        message.addProperty("displayDate", date);
        message.addProperty("type", 0);
        message.addProperty("isRead", 0);
        user.messages.add(message);
    }

    public int hits(String path) {
        AtomicInteger n = hits.get(path);
        return n == null ? 0 : n.get();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    // ------------------------------------------------------------------------------------ api/

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        hits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
        String method = ex.getRequestMethod();
        byte[] body = StubServer.body(ex);
        Map<String, String> p = StubServer.params(ex, body);
        String[] seg = path.split("/");

        switch (path) {
            case "api/account/login": login(ex, p); return;
            case "api/account/getPassword": requestPassword(ex, p); return;
            case "api/info/version": version(ex, p); return;
            case "api/info/air_quality": airQuality(ex); return;
            case "api/apps": data(ex, "functionList", apps); return;
            case "api/banners": data(ex, "newsList", banners); return;
            case "api/feedback/user": feedback(ex, body); return;
            case "api/ranking/site/rank": rateSite(ex, body); return;
            default:
        }
        if (path.startsWith("api/info/weather/")) {
            weather(ex, seg.length > 3 ? seg[3] : "");
            return;
        }
        User user = authorized(ex);
        if (user == null) {
            error(ex, 401, "请先登录");
            return;
        }
        if (path.equals("api/account/logout")) {
            tokens.values().remove(user.phone);
            ok(ex);
        } else if (path.equals("api/account") || path.equals("api/account/profile")) {
            if ("PUT".equals(method)) {
                JsonObject update = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : update.entrySet()) {
                    if (!e.getValue().isJsonNull() && !e.getKey().equals("userName") && !e.getKey().equals("mobile")) {
                        user.profile.add(e.getKey(), e.getValue());
                    }
                }
                ok(ex);
            } else {
                StubServer.sendJson(ex, 200, user.profile.toString());
            }
        } else if (path.equals("api/account/avatar")) {
            if ("PUT".equals(method)) {
                List<Part> parts = multipart(ex, body);
                if (parts.isEmpty()) {
                    error(ex, 400, "缺少头像");
                    return;
                }
                user.avatar = parts.get(0).data;
                user.profile.addProperty("avatarUrl", server.baseUrl() + "api/account/avatar");
                ok(ex);
            } else {
                byte[] image = user.avatar != null ? user.avatar
                        : png(intParam(p, "width", 64), intParam(p, "height", 64), user.phone.hashCode());
                StubServer.send(ex, 200, "image/png", image);
            }
        } else if (path.equals("api/account/password") && "PUT".equals(method)) {
            if (!user.password.equals(p.get("oldPassword"))) {
                error(ex, 400, "当前密码错误");
            } else if (p.get("newPassword") == null || p.get("newPassword").length() < 6) {
                error(ex, 400, "新密码至少6位");
            } else {
                user.password = p.get("newPassword");
                ok(ex);
            }
        } else if (path.equals("api/account/mineMessageCount")) {
            JsonObject count = new JsonObject();
            count.addProperty("count", messagesSince(user, p.get("lastMsgRequestDate")).size());
            JsonObject reply = new JsonObject();
            reply.add("data", count);
            StubServer.sendJson(ex, 200, reply.toString());
        } else if (path.equals("api/account/message")) {
            List<JsonObject> list = messagesSince(user, p.get("lastMsgRequestDate"));
            data(ex, "newsList", list);
            for (JsonObject m : list) {
                m.addProperty("isRead", 1);
            }
        } else if (path.startsWith("api/account/devices")) {
            devices(ex, user, method, seg, p);
        } else if ("GET".equals(method) && path.startsWith("api/")) {
            // any other document of the service (articles, benefits, …): known only once added
            error(ex, 404, "没有这个内容");
        } else {
            error(ex, 404, "没有这个接口");
        }
    }

    /** The user whose token the request carries, or null (for endpoint groups in other files). */
    public User userOf(HttpExchange ex) {
        return authorized(ex);
    }

    private User authorized(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) return null;
        String phone = tokens.get(header.substring(7));
        return phone == null ? null : users.get(phone);
    }

    private void login(HttpExchange ex, Map<String, String> p) throws IOException {
        String phone = p.get("username");
        User user = phone == null ? null : users.get(phone.trim());
        if (user == null || !user.password.equals(p.get("password"))) {
            error(ex, 401, "用户名或密码错误");
            return;
        }
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        tokens.put(token, user.phone);
        boolean first = user.devices.isEmpty();
        JsonObject device = findDevice(user, p.getOrDefault("client", "android"));
        if (device == null) {
            device = new JsonObject();
            device.addProperty("id", p.getOrDefault("client", "android"));
            device.addProperty("name", p.getOrDefault("client", "android"));
            device.addProperty("status", first ? "approved" : "pending");
            device.addProperty("self", true);
            user.devices.add(device);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("userToken", token);
        reply.addProperty("userId", user.phone);
        reply.addProperty("master", "approved".equals(device.get("status").getAsString()));
        reply.add("userInfo", user.profile);
        StubServer.sendJson(ex, 200, reply.toString());
    }

    private void requestPassword(HttpExchange ex, Map<String, String> p) throws IOException {
        String phone = p.get("userName");
        User user = phone == null ? null : users.get(phone.trim());
        if (user == null) {
            error(ex, 404, "该手机号未注册");
            return;
        }
        user.password = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        sentPasswords.put(user.phone, user.password);
        ok(ex);
    }

    private static JsonObject findDevice(User user, String id) {
        for (JsonObject d : user.devices) {
            if (d.get("id").getAsString().equals(id)) return d;
        }
        return null;
    }

    private void devices(HttpExchange ex, User user, String method, String[] seg, Map<String, String> p)
            throws IOException {
        if (seg.length == 3) {
            JsonArray list = new JsonArray();
            for (JsonObject d : user.devices) list.add(d);
            StubServer.sendJson(ex, 200, list.toString());
            return;
        }
        String id = seg[3];
        if (id.equals("last") && seg.length == 5 && seg[4].equals("token")) {
            user.pushToken = p.get("token");
            ok(ex);
            return;
        }
        JsonObject device = findDevice(user, id);
        if (device == null) {
            error(ex, 404, "设备不存在");
        } else if ("DELETE".equals(method) && seg.length == 4) {
            user.devices.remove(device);
            ok(ex);
        } else if (seg.length == 5 && seg[4].equals("status") && p.containsKey("status")) {
            device.addProperty("status", p.get("status"));
            ok(ex);
        } else if (seg.length == 5 && seg[4].equals("name") && p.containsKey("name")) {
            device.addProperty("name", p.get("name"));
            ok(ex);
        } else {
            error(ex, 400, "参数错误");
        }
    }

    private static List<JsonObject> messagesSince(User user, String date) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : user.messages) {
            if (date == null || m.get("displayDate").getAsString().compareTo(date) >= 0) list.add(m);
        }
        return list;
    }

    private void version(HttpExchange ex, Map<String, String> p) throws IOException {
        versionQueries.add(p);
        int current = intParam(p, "version", 0);
        JsonObject v = new JsonObject();
        v.addProperty("deviceOs", p.getOrDefault("deviceOs", "android"));
        v.addProperty("lastVersion", latestVersion);
        v.addProperty("remindVersion", latestVersion);
        v.addProperty("requiredVersion", requiredVersion);
        v.addProperty("downloadUrl", server.baseUrl() + "app/download/" + p.get("app") + "-" + latestVersion + ".apk");
        v.addProperty("updateText", current < latestVersion ? "新版本 " + latestVersion + " 可用" : "已是最新版本");
        JsonObject reply = new JsonObject();
        reply.add("data", v);
        StubServer.sendJson(ex, 200, reply.toString());
    }

    /** Weather of the city in the path, from the day of the year and the hour (no real data). */
    private void weather(HttpExchange ex, String city) throws IOException {
        java.util.Calendar now = java.util.Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        int day = now.get(java.util.Calendar.DAY_OF_YEAR);
        int base = 16 - (int) Math.round(12 * Math.cos(2 * Math.PI * (day - 15) / 365.0)) + (city.hashCode() & 3);
        String[] sky = {"晴", "多云", "阴", "小雨"};
        String[] icons = {"weather_sunny", "weather_cloudy", "weather_overcast", "weather_rain"};
        JsonObject w = new JsonObject();
        w.addProperty("city", city);
        w.addProperty("temp", base + (now.get(java.util.Calendar.HOUR_OF_DAY) >= 12 ? 3 : 0));
        w.addProperty("weather", sky[(day + city.length()) % sky.length]);
        JsonArray daily = new JsonArray();
        for (int i = 0; i < 7; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("day", i);
            d.addProperty("high", base + 4 + (i % 3));
            d.addProperty("low", base - 3 - (i % 2));
            d.addProperty("weather", sky[(day + i) % sky.length]);
            d.addProperty("icon", icons[(day + i) % sky.length]);
            daily.add(d);
        }
        w.add("daily", daily);
        JsonArray hourly = new JsonArray();
        // the next 24 hours; "time" as Gson writes a Calendar
        for (int i = 0; i < 24; i++, now.add(java.util.Calendar.HOUR_OF_DAY, 1)) {
            int h = now.get(java.util.Calendar.HOUR_OF_DAY);
            JsonObject time = new JsonObject();
            time.addProperty("year", now.get(java.util.Calendar.YEAR));
            time.addProperty("month", now.get(java.util.Calendar.MONTH));
            time.addProperty("dayOfMonth", now.get(java.util.Calendar.DAY_OF_MONTH));
            time.addProperty("hourOfDay", h);
            time.addProperty("minute", 0);
            time.addProperty("second", 0);
            JsonObject o = new JsonObject();
            o.add("time", time);
            o.addProperty("temp", base + (int) Math.round(4 * Math.sin(Math.PI * (h - 8) / 12.0)));
            o.addProperty("weather", icons[(day + i / 6) % icons.length]);
            hourly.add(o);
        }
        w.add("hourly", hourly);
        StubServer.sendJson(ex, 200, w.toString());
    }

    private void airQuality(HttpExchange ex) throws IOException {
        int day = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR);
        int aqi = 30 + (day * 37) % 120;
        JsonObject a = new JsonObject();
        a.addProperty("aqi", aqi);
        a.addProperty("pm25", aqi * 3 / 4);
        a.addProperty("quality", aqi <= 50 ? "优" : aqi <= 100 ? "良" : "轻度污染");
        StubServer.sendJson(ex, 200, a.toString());
    }

    private void feedback(HttpExchange ex, byte[] body) throws IOException {
        List<Part> parts = multipart(ex, body);
        Feedback f = new Feedback();
        for (Part part : parts) {
            if (part.name.equals("file")) {
                f.images.add(part.data);
            } else {
                f.fields.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            }
        }
        if (f.images.size() > MAX_FEEDBACK_IMAGES) {
            error(ex, 400, "最多上传" + MAX_FEEDBACK_IMAGES + "张图片");
        } else if (!f.fields.containsKey("content")) {
            error(ex, 400, "反馈内容不能为空");
        } else {
            feedback.add(f);
            ok(ex);
        }
    }

    /** A site rating {"rank": 1-5, "siteCode": ...}; the ratings of each site are kept. */
    private void rateSite(HttpExchange ex, byte[] body) throws IOException {
        JsonObject rating = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        int rank = rating.has("rank") ? rating.get("rank").getAsInt() : 0;
        if (rank < 1 || rank > 5) {
            error(ex, 400, "评分应为1到5");
            return;
        }
        siteRatings.add(rating);
        ok(ex);
    }

    // ------------------------------------------------------------------------------------ app/

    private void app(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        hits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
        if (path.equals("app/wifi.json")) {
            String modified = httpDate(siteDataModified);
            String since = ex.getRequestHeaders().getFirst("If-Modified-Since");
            ex.getResponseHeaders().set("Last-Modified", modified);
            if (modified.equals(since)) {
                StubServer.send(ex, 304, null, new byte[0]);
            } else if ("POST".equals(ex.getRequestMethod())) {
                StubServer.send(ex, 200, null, new byte[0]);
            } else {
                File file = new File(System.getProperty("user.dir"), "stubs/data/wifi.json");
                StubServer.send(ex, 200, "application/json; charset=utf-8", Files.readAllBytes(file.toPath()));
            }
        } else if (path.startsWith("app/image/")) {
            StubServer.send(ex, 200, "image/png", png(96, 96, path.hashCode()));
        } else if (path.endsWith(".html")) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            StubServer.send(ex, 200, "text/html; charset=utf-8",
                    ("<html><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            error(ex, 404, "没有这个文件");
        }
    }

    private static String httpDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }

    // ------------------------------------------------------------------------------------ ads/

    /**
     * ads/tianyi?appId=&zoneNos=a,b: one ad a zone (splash or insert); its image at ads/image/ZONE
     * and its landing page at app/page/ad-ZONE.html. ads/?spot=: the default ads of a spot (none).
     */
    private void ads(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        hits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
        Map<String, String> p = StubServer.params(ex, null);
        if (path.startsWith("ads/image/")) {
            StubServer.send(ex, 200, "image/png", png(108, 192, path.hashCode()));
        } else if (path.startsWith("ads/tianyi")) {
            String zones = p.get("zoneNos");
            if (p.get("appId") == null || zones == null || zones.isEmpty()) {
                error(ex, 400, "appId and zoneNos are required");
                return;
            }
            JsonArray list = new JsonArray();
            for (String zone : zones.split(",")) {
                JsonObject ad = new JsonObject();
                ad.addProperty("zoneNo", zone);
                ad.addProperty("imgUrl", server.baseUrl() + "ads/image/" + zone);
                ad.addProperty("clickType", 2);
                ad.addProperty("openType", 1);
                ad.addProperty("clickParam", server.baseUrl() + "app/page/ad-" + zone + ".html");
                list.add(ad);
            }
            JsonObject reply = new JsonObject();
            reply.add("zoneList", list);
            StubServer.sendJson(ex, 200, reply.toString());
        } else {
            StubServer.sendJson(ex, 200, "[]");
        }
    }

    // ------------------------------------------------------------------------------------ helpers

    private static void ok(HttpExchange ex) throws IOException {
        StubServer.sendJson(ex, 200, "{}");
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        JsonObject e = new JsonObject();
        e.addProperty("message", message);
        e.addProperty("statusCode", code);
        StubServer.sendJson(ex, code, e.toString());
    }

    private static void data(HttpExchange ex, String listName, List<JsonObject> items) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject item : items) list.add(item);
        JsonObject data = new JsonObject();
        data.add(listName, list);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        StubServer.sendJson(ex, 200, reply.toString());
    }

    private static int intParam(Map<String, String> p, String name, int def) {
        try {
            return Integer.parseInt(p.get(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A one-colour PNG of the given size. */
    private static byte[] png(int width, int height, int seed) throws IOException {
        BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (seed & 0xbfbfbf);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static class Part {
        String name;
        byte[] data;
    }

    /** The parts of a multipart/form-data body: name and bytes. */
    static List<Part> multipart(HttpExchange ex, byte[] body) {
        List<Part> parts = new ArrayList<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return parts;
        byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            Part part = new Part();
            part.name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // the CRLF before the delimiter
            part.data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
