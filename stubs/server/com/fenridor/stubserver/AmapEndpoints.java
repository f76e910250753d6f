/*
 * Loads both data files once at registration and answers every /v3/ request from them in memory.
 * The query string and any form body are merged into one map, a body value replacing a query value
 * of the same key, and the path prefix picks the reply builder. Any RuntimeException on the way,
 * such as a missing or malformed location, becomes an HTTP 200 reply with status 0 and
 * INVALID_PARAMS. An unknown path gives status 0 with UNKNOWN_METHOD. register makes the trust
 * store before anything else, and routeSdkHere runs the loopback proxy whose decrypted requests
 * reach this route, with one thread per connection that pipes the request itself and starts one
 * more for the reply.
 */
package com.fenridor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for the AMap web service that the AMap search SDK calls (restsdk.amap.com/v3/...):
 * POI search by keyword and around a point, input tips, reverse geocoding, walking and transit
 * routes, all computed from the places in stubs/data/amap_places.json and the bus lines (their
 * stops among those places) in stubs/data/amap_buslines.json.
 *
 * The SDK's hosts are fixed and it connects with HttpURLConnection over TLS. {@link #routeSdkHere}
 * makes this JVM send *.amap.com through a loopback proxy that ends TLS with a self-signed
 * certificate (made with keytool, trusted by this JVM only) and passes the plain requests on to the
 * stub server. Tests that use it run with Robolectric's Conscrypt mode off.
 */
public class AmapEndpoints {

    private static final double EARTH_RADIUS = 6378137;
    /** The farthest walk to or from a bus stop, in metres. */
    private static final int WALK_TO_STOP = 1000;
    private static final double BUS_SPEED = 5;

    private final List<JsonObject> places = new ArrayList<>();
    private final List<JsonObject> busLines = new ArrayList<>();

    static void register(StubServer s) {
        trustStore();
        AmapEndpoints amap = new AmapEndpoints();
        s.route("/v3/", ex -> {
            try {
                amap.handle(ex);
            } catch (RuntimeException e) {
                StubServer.sendJson(ex, 200, status("0", "INVALID_PARAMS", "20000").toString());
            }
        });
    }

    private AmapEndpoints() {
        read("amap_places.json", places);
        read("amap_buslines.json", busLines);
    }

    private static void read(String name, List<JsonObject> into) {
        try {
            File file = new File(System.getProperty("user.dir"), "stubs/data/" + name);
            for (JsonElement e : new JsonParser().parse(new String(Files.readAllBytes(file.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonArray()) {
                into.add(e.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = params(ex);
        JsonObject reply;
        if (path.startsWith("/v3/place/text")) {
            // The city parameter reaches match but is never read there, so a text search or input
            // tip covers every place in the data; the AMap web service uses city to favour or
            // limit results to that city.
            reply = pois(match(p.get("keywords"), p.get("city")), p);
        } else if (path.startsWith("/v3/place/around")) {
            reply = pois(around(point(p.get("location")), radius(p.get("radius"), 3000), p.get("keywords")), p);
        } else if (path.startsWith("/v3/assistant/inputtips")) {
            reply = tips(match(p.get("keywords"), p.get("city")));
        } else if (path.startsWith("/v3/geocode/regeo")) {
            reply = regeo(point(p.get("location")), radius(p.get("radius"), 1000));
        } else if (path.startsWith("/v3/direction/walking")) {
            reply = walking(point(p.get("origin")), point(p.get("destination")));
        } else if (path.startsWith("/v3/direction/transit")) {
            reply = transit(point(p.get("origin")), point(p.get("destination")));
        } else {
            reply = status("0", "UNKNOWN_METHOD", "20003");
        }
        StubServer.sendJson(ex, 200, reply.toString());
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(StubServer.body(ex), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static JsonObject status(String status, String info, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("info", info);
        o.addProperty("infocode", code);
        return o;
    }

    private static double[] point(String lngLat) {
        String[] parts = lngLat.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static int radius(String value, int fallback) {
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private static double[] location(JsonObject place) {
        JsonArray l = place.getAsJsonArray("location");
        return new double[]{l.get(0).getAsDouble(), l.get(1).getAsDouble()};
    }

    private static String lngLat(double[] p) {
        return String.format("%.6f,%.6f", p[0], p[1]);
    }

    /** Great-circle distance in metres between two lng,lat points. */
    static int distance(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]), lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1, dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * EARTH_RADIUS * Math.asin(Math.sqrt(h)));
    }

    /** Places whose name or address holds every word of the keywords (all places for none). */
    private List<JsonObject> match(String keywords, String city) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : places) {
            String text = place.get("name").getAsString() + " " + place.get("address").getAsString();
            boolean all = true;
            if (keywords != null) {
                for (String word : keywords.trim().split("[\\s|]+")) {
                    all &= word.isEmpty() || text.contains(word);
                }
            }
            if (all) found.add(place);
        }
        return found;
    }

    /** Places within radius metres of the centre that match the keywords, nearest first. */
    private List<JsonObject> around(final double[] centre, int radius, String keywords) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : match(keywords, null)) {
            if (distance(centre, location(place)) <= radius) {
                JsonObject copy = place.deepCopy();
                copy.addProperty("distance", distance(centre, location(place)));
                found.add(copy);
            }
        }
        Collections.sort(found, (a, b) -> a.get("distance").getAsInt() - b.get("distance").getAsInt());
        return found;
    }

    private static JsonObject poi(JsonObject place) {
        JsonObject poi = new JsonObject();
        poi.addProperty("id", place.get("id").getAsString());
        poi.addProperty("name", place.get("name").getAsString());
        poi.addProperty("type", place.get("type").getAsString());
        poi.addProperty("address", place.get("address").getAsString());
        poi.addProperty("location", lngLat(location(place)));
        poi.addProperty("distance", place.has("distance") ? place.get("distance").getAsString() : "");
        poi.addProperty("pname", place.get("city").getAsString());
        poi.addProperty("cityname", place.get("city").getAsString());
        poi.addProperty("adname", place.get("district").getAsString());
        poi.addProperty("adcode", place.get("adcode").getAsString());
        // Every POI gets the same fixed city code whatever its city field says; the AMap service
        // gives each POI the code of its own city.
        poi.addProperty("citycode", "023");
        return poi;
    }

    /** One page (offset a page, page counted from 1) of the places found. */
    private static JsonObject pois(List<JsonObject> found, Map<String, String> p) {
        int offset = radius(p.get("offset"), 20);
        int page = Math.max(1, radius(p.get("page"), 1));
        JsonObject o = status("1", "OK", "10000");
        o.addProperty("count", String.valueOf(found.size()));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * offset; i < Math.min(found.size(), page * offset); i++) {
            list.add(poi(found.get(i)));
        }
        o.add("pois", list);
        // suggestion is always empty in this stub; the AMap service can fill it with suggested
        // keywords or cities.
        JsonObject suggestion = new JsonObject();
        suggestion.add("keywords", new JsonArray());
        suggestion.add("cities", new JsonArray());
        o.add("suggestion", suggestion);
        return o;
    }

    private static JsonObject tips(List<JsonObject> found) {
        JsonObject o = status("1", "OK", "10000");
        o.addProperty("count", String.valueOf(found.size()));
        JsonArray list = new JsonArray();
        for (JsonObject place : found) {
            JsonObject tip = new JsonObject();
            tip.addProperty("id", place.get("id").getAsString());
            tip.addProperty("name", place.get("name").getAsString());
            tip.addProperty("district", place.get("city").getAsString() + place.get("district").getAsString());
            tip.addProperty("adcode", place.get("adcode").getAsString());
            tip.addProperty("location", lngLat(location(place)));
            tip.addProperty("address", place.get("address").getAsString());
            list.add(tip);
        }
        o.add("tips", list);
        return o;
    }

    /** The nearest place within the radius gives the formatted address and its district. */
    private JsonObject regeo(double[] at, int radius) {
        // The address comes from the nearest data place within the radius, and is empty with no
        // POIs when none is that close; the AMap service builds the address from its own road and
        // district data for any point it covers.
        List<JsonObject> near = around(at, radius, null);
        JsonObject o = status("1", "OK", "10000");
        JsonObject code = new JsonObject();
        JsonObject nearest = near.isEmpty() ? new JsonObject() : near.get(0);
        code.addProperty("formatted_address", near.isEmpty() ? "" : text(nearest, "city") + text(nearest, "address"));
        JsonObject component = new JsonObject();
        component.addProperty("province", text(nearest, "city"));
        component.addProperty("city", "");
        component.addProperty("citycode", "023");
        component.addProperty("district", text(nearest, "district"));
        component.addProperty("adcode", text(nearest, "adcode"));
        code.add("addressComponent", component);
        JsonArray list = new JsonArray();
        for (JsonObject place : near) {
            list.add(poi(place));
        }
        code.add("pois", list);
        o.add("regeocode", code);
        return o;
    }

    private static String text(JsonObject place, String key) {
        return place.has(key) ? place.get(key).getAsString() : "";
    }

    /** A straight walk: one step from origin to destination at 1.2 m/s. */
    private static JsonObject walking(double[] from, double[] to) {
        // One straight great-circle step at a fixed 1.2 m/s, truncated, so 600 m gives 500 s; the
        // AMap service follows the road network and returns a step for each road or turn.
        int metres = distance(from, to);
        JsonObject step = new JsonObject();
        step.addProperty("instruction", "步行" + metres + "米到达目的地");
        step.addProperty("orientation", "");
        step.addProperty("road", "");
        step.addProperty("distance", String.valueOf(metres));
        step.addProperty("duration", String.valueOf((int) (metres / 1.2)));
        step.addProperty("polyline", lngLat(from) + ";" + lngLat(to));
        step.addProperty("action", "");
        step.addProperty("assistant_action", "到达目的地");
        JsonArray steps = new JsonArray();
        steps.add(step);
        JsonObject path = new JsonObject();
        path.addProperty("distance", String.valueOf(metres));
        path.addProperty("duration", String.valueOf((int) (metres / 1.2)));
        path.add("steps", steps);
        JsonArray paths = new JsonArray();
        paths.add(path);
        JsonObject route = new JsonObject();
        route.addProperty("origin", lngLat(from));
        route.addProperty("destination", lngLat(to));
        route.add("paths", paths);
        JsonObject o = status("1", "OK", "10000");
        o.addProperty("count", "1");
        o.add("route", route);
        return o;
    }

    /**
     * A transit plan: a ride on the data's bus line between its stops nearest the origin and the
     * destination, with the walks to and from them, when those stops differ and lie within a walk;
     * else one walking segment.
     */
    private JsonObject transit(double[] from, double[] to) {
        JsonArray segments = new JsonArray();
        int walked = 0;
        int duration = 0;
        int distance = 0;
        double[] walkFrom = from;
        // Only the first bus line in file order whose nearest stops lie within a walk of both ends
        // is used, with no transfers, and one plan comes back; the AMap service can return several
        // plans with transfers between lines.
        for (JsonObject line : busLines) {
            List<JsonObject> stops = new ArrayList<>();
            for (JsonElement id : line.getAsJsonArray("stops")) {
                for (JsonObject place : places) {
                    if (place.get("id").getAsString().equals(id.getAsString())) stops.add(place);
                }
            }
            int board = nearest(stops, from);
            int alight = nearest(stops, to);
            if (board == alight || distance(from, location(stops.get(board))) > WALK_TO_STOP
                    || distance(to, location(stops.get(alight))) > WALK_TO_STOP) {
                continue;
            }
            if (board > alight) {
                Collections.reverse(stops);
                board = stops.size() - 1 - board;
                alight = stops.size() - 1 - alight;
            }
            JsonObject bus = busLine(line, stops, board, alight);
            JsonObject walk = walkSegment(walkFrom, location(stops.get(board)));
            JsonObject segment = new JsonObject();
            segment.add("walking", walk);
            JsonObject buslines = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(bus);
            buslines.add("buslines", list);
            segment.add("bus", buslines);
            segments.add(segment);
            walked += walk.get("distance").getAsInt();
            duration += walk.get("duration").getAsInt() + bus.get("duration").getAsInt();
            distance += walk.get("distance").getAsInt() + bus.get("distance").getAsInt();
            walkFrom = location(stops.get(alight));
            break;
        }
        JsonObject walk = walkSegment(walkFrom, to);
        JsonObject segment = new JsonObject();
        segment.add("walking", walk);
        segment.add("bus", new JsonObject());
        segments.add(segment);
        walked += walk.get("distance").getAsInt();
        duration += walk.get("duration").getAsInt();
        distance += walk.get("distance").getAsInt();
        JsonObject transit = new JsonObject();
        // The fare is a fixed 2 when the plan has a ride and 0 otherwise, not a fare worked out
        // for the line as AMap gives.
        transit.addProperty("cost", segments.size() > 1 ? "2" : "0");
        transit.addProperty("duration", String.valueOf(duration));
        transit.addProperty("walking_distance", String.valueOf(walked));
        transit.addProperty("distance", String.valueOf(distance));
        transit.addProperty("nightflag", "0");
        transit.add("segments", segments);
        JsonArray transits = new JsonArray();
        transits.add(transit);
        JsonObject route = new JsonObject();
        route.addProperty("origin", lngLat(from));
        route.addProperty("destination", lngLat(to));
        route.addProperty("distance", String.valueOf(distance));
        route.add("transits", transits);
        JsonObject o = status("1", "OK", "10000");
        o.addProperty("count", "1");
        o.add("route", route);
        return o;
    }

    private static int nearest(List<JsonObject> stops, double[] point) {
        int best = 0;
        for (int i = 1; i < stops.size(); i++) {
            if (distance(point, location(stops.get(i))) < distance(point, location(stops.get(best)))) best = i;
        }
        return best;
    }

    /** The walking part of a transit segment. */
    private static JsonObject walkSegment(double[] from, double[] to) {
        JsonObject walk = walking(from, to).getAsJsonObject("route").getAsJsonArray("paths").get(0).getAsJsonObject();
        walk.addProperty("origin", lngLat(from));
        walk.addProperty("destination", lngLat(to));
        return walk;
    }

    /** The ride from stop board to stop alight (stops in the direction of travel), named by its ends. */
    private static JsonObject busLine(JsonObject line, List<JsonObject> stops, int board, int alight) {
        StringBuilder polyline = new StringBuilder();
        JsonArray via = new JsonArray();
        int metres = 0;
        for (int i = board; i <= alight; i++) {
            if (i > board) {
                polyline.append(';');
                metres += distance(location(stops.get(i - 1)), location(stops.get(i)));
            }
            polyline.append(lngLat(location(stops.get(i))));
            if (i > board && i < alight) via.add(stop(stops.get(i)));
        }
        JsonObject bus = new JsonObject();
        bus.add("departure_stop", stop(stops.get(board)));
        bus.add("arrival_stop", stop(stops.get(alight)));
        bus.addProperty("name", line.get("name").getAsString() + "(" + stops.get(0).get("name").getAsString()
                + "--" + stops.get(stops.size() - 1).get("name").getAsString() + ")");
        bus.addProperty("id", line.get("id").getAsString());
        bus.addProperty("type", line.get("type").getAsString());
        bus.addProperty("distance", String.valueOf(metres));
        // The ride assumes a constant 5 m/s along straight lines between stop locations, so 1500 m
        // gives 300 s; the AMap service gives times and shapes that follow the streets.
        bus.addProperty("duration", String.valueOf((int) (metres / BUS_SPEED)));
        bus.addProperty("polyline", polyline.toString());
        bus.addProperty("via_num", String.valueOf(via.size()));
        bus.add("via_stops", via);
        return bus;
    }

    private static JsonObject stop(JsonObject place) {
        JsonObject stop = new JsonObject();
        stop.addProperty("name", place.get("name").getAsString());
        stop.addProperty("id", place.get("id").getAsString());
        stop.addProperty("location", lngLat(location(place)));
        return stop;
    }

    // ------------------------------------------------------------------ routing the SDK here

    /**
     * Sends this JVM's connections to *.amap.com through a loopback proxy that ends their TLS and
     * passes the requests on to the server; other hosts go direct. Returns the proxy socket.
     */
    public static ServerSocket routeSdkHere(final StubServer server) throws Exception {
        final SSLContext tls = selfSignedContext();
        final ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final URI base = URI.create(server.baseUrl());
        Thread accept = new Thread(() -> {
            while (!proxy.isClosed()) {
                try {
                    final Socket client = proxy.accept();
                    new Thread(() -> tunnel(client, tls, base)).start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "amap-proxy");
        accept.setDaemon(true);
        accept.start();
        final ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (uri.getHost() != null && uri.getHost().endsWith("amap.com")) {
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP, proxy.getLocalSocketAddress()));
                }
                return direct != null ? direct.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        SSLContext.setDefault(tls);
        return proxy;
    }

    /** Answers CONNECT, ends TLS, and pipes the plain bytes to the stub server and back. */
    private static void tunnel(Socket client, SSLContext tls, URI base) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            String request = readHead(in);
            String target = request.split(" ")[1];
            OutputStream out = c.getOutputStream();
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(c, target.split(":")[0], 443, false);
            ssl.setUseClientMode(false);
            ssl.startHandshake();
            try (Socket upstream = new Socket(base.getHost(), base.getPort())) {
                Thread back = new Thread(() -> pipe(upstream, ssl));
                back.start();
                pipe(ssl, upstream);
                back.join(TimeUnit.SECONDS.toMillis(5));
            }
        } catch (Exception e) {
            // the SDK closed the connection
        }
    }

    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (!head.toString().endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) break;
            head.append((char) b);
        }
        return head.toString();
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // one side closed
        }
    }

    /**
     * A key and self-signed certificate for *.amap.com made with keytool, once for the JVM, and
     * made the JVM's trust store. The SDK makes its own TLS contexts, which read the trust store
     * when they are made, and keeps some for later requests: so the store is set from the first
     * server on, before any screen's SDK object, and never changes.
     */
    private static File trustStore() {
        File store = new File(System.getProperty("javax.net.ssl.trustStore", ""));
        if (store.getName().startsWith("amap")) return store;
        try {
            store = File.createTempFile("amap", ".p12");
            store.delete();
            store.deleteOnExit();
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "amap", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "30", "-dname", "CN=restsdk.amap.com",
                    "-ext", "SAN=dns:restsdk.amap.com,dns:*.amap.com", "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", "stubpass", "-keypass", "stubpass")
                    .redirectErrorStream(true).start();
            while (p.getInputStream().read() >= 0) {
                // keytool's messages are not needed
            }
            if (p.waitFor() != 0) throw new IOException("keytool failed");
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "stubpass");
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        return store;
    }

    /** The proxy's TLS context: the key of {@link #trustStore()}, trusted by this context. */
    private static SSLContext selfSignedContext() throws Exception {
        char[] pass = "stubpass".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(trustStore())) {
            keys.load(in, pass);
        }
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(keys, pass);
        TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tm.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(km.getKeyManagers(), tm.getTrustManagers(), null);
        return context;
    }
}
