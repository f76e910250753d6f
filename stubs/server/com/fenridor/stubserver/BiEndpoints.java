package com.fenridor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The BI (analytics) server: the client posts form field content=JSON to
 * rain/index.php?/rain/METHOD. Record uploads (one record, or {"data":[...]} from the client's
 * cache files) are checked for an app key and kept in {@link #records}; answers are
 * {"flag":n,"msg":...} with flag > 0 for success. Online configuration and update checks are
 * answered from this server's settings.
 */
public class BiEndpoints {

    /** One stored record: the method it came in by (e.g. postEvent) and the record itself. */
    public static final class Record {
        public final String method;
        public final JsonObject data;

        Record(String method, JsonObject data) {
            this.method = method;
            this.data = data;
        }
    }

    /** Every record the server accepted, in order of arrival. */
    public static final List<Record> records = new CopyOnWriteArrayList<>();

    /** Server settings handed out by getOnlineConfiguration and getApplicationUpdate. */
    public static volatile long sessionMillis = 30000;
    public static volatile String reportPolicy = "REALTIME";
    public static volatile int latestVersionCode = 0;
    public static volatile String latestVersion = "";
    public static volatile String updateUrl = "";

    static void register(StubServer s) {
        s.route("/rain/", BiEndpoints::handle);
    }

    /** Records that came in by the given method, e.g. "postEvent" or "postEventInfoList". */
    public static List<JsonObject> received(String method) {
        List<JsonObject> list = new ArrayList<>();
        for (Record r : records) {
            if (r.method.equals(method)) list.add(r.data);
        }
        return list;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String uri = exchange.getRequestURI().toString();
        String method = uri.substring(uri.lastIndexOf("/rain/") + "/rain/".length()).replaceAll("[?&].*", "");
        String content = StubServer.params(exchange, StubServer.body(exchange)).get("content");
        JsonObject request;
        try {
            request = new JsonParser().parse(content).getAsJsonObject();
        } catch (RuntimeException e) {
            reply(exchange, -1, "content is not a JSON object");
            return;
        }
        switch (method) {
            case "getOnlineConfiguration": {
                JsonObject answer = answer(1, "ok");
                answer.addProperty("sessionmillis", sessionMillis);
                answer.addProperty("reportpolicy", reportPolicy);
                StubServer.sendJson(exchange, 200, answer.toString());
                return;
            }
            case "getApplicationUpdate": {
                boolean newer = request.has("version_code") && request.get("version_code").getAsInt() < latestVersionCode;
                JsonObject answer = answer(newer ? 1 : 0, newer ? "new version" : "up to date");
                if (newer) {
                    answer.addProperty("version", latestVersion);
                    answer.addProperty("fileurl", updateUrl);
                    answer.addProperty("forceupdate", false);
                    answer.addProperty("description", "version " + latestVersion);
                }
                StubServer.sendJson(exchange, 200, answer.toString());
                return;
            }
            case "postClientData": case "postActivityLog": case "postEvent": case "postErrorLog":
            case "postTag": case "postUserid": case "postCid": case "postCommonData":
            case "postClientDataList": case "postActivityLogList": case "postEventInfoList":
                store(exchange, method, request);
                return;
            default:
                StubServer.sendJson(exchange, 404, answer(-3, "unknown method " + method).toString());
        }
    }

    /** A list upload ({"data":[...]}) or one record; all or nothing, each needs an appkey. */
    private static void store(HttpExchange exchange, String method, JsonObject request) throws IOException {
        List<JsonObject> batch = new ArrayList<>();
        if (request.has("data") && request.get("data").isJsonArray()) {
            JsonArray data = request.getAsJsonArray("data");
            for (JsonElement e : data) {
                if (!e.isJsonObject()) {
                    reply(exchange, -1, "data holds a non-object");
                    return;
                }
                batch.add(e.getAsJsonObject());
            }
        } else {
            batch.add(request);
        }
        for (JsonObject record : batch) {
            if (!record.has("appkey") || record.get("appkey").getAsString().isEmpty()) {
                reply(exchange, -2, "missing appkey");
                return;
            }
        }
        for (JsonObject record : batch) {
            records.add(new Record(method, record));
        }
        reply(exchange, 1, "stored " + batch.size());
    }

    private static JsonObject answer(int flag, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", flag);
        o.addProperty("msg", msg);
        return o;
    }

    private static void reply(HttpExchange exchange, int flag, String msg) throws IOException {
        StubServer.sendJson(exchange, 200, answer(flag, msg).toString());
    }
}
