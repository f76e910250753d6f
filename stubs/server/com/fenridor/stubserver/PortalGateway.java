package com.fenridor.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Wi-Fi portal gateway (WISPr): the ping answers 204 for a client that is logged in and
 * otherwise redirects to the portal page; the portal page answers the WISPAccessGatewayParam XML
 * with the login, get-password and log-off URLs; login checks the user name with the password or
 * an auth token it issued (50 and a new token, or 100); get password issues a new password to a
 * known user; log off ends the client's session. Sessions are kept per client address; the users
 * are the web service's ({@link WebServiceEndpoints#users}), the one user store of the server.
 */
public class PortalGateway {

    private static final Map<StubServer, PortalGateway> GATEWAYS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Issued auth tokens → user name. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Client addresses with a session (a test may end one as a session time-out would). */
    public final Set<String> online = ConcurrentHashMap.newKeySet();
    /** False: the portal page is a plain page without the gateway's WISPr reply. */
    public volatile boolean wispr = true;

    private final StubServer server;

    private PortalGateway(StubServer server) {
        this.server = server;
    }

    static void register(StubServer s) {
        PortalGateway gateway = new PortalGateway(s);
        GATEWAYS.put(s, gateway);
        s.route("/ping", gateway::ping);
        s.route("/portal/", gateway::page);
        s.route("/portal/login", gateway::login);
        s.route("/portal/getpassword", gateway::getPassword);
        s.route("/portal/logoff", gateway::logoff);
        s.route("/indivi_getpwd", gateway::ctNetPassword);
    }

    public static PortalGateway of(StubServer s) {
        return GATEWAYS.get(s);
    }

    public boolean isOnline(String clientAddress) {
        return online.contains(clientAddress);
    }

    private static String client(HttpExchange exchange) {
        return exchange.getRemoteAddress().getAddress().getHostAddress();
    }

    private void ping(HttpExchange exchange) throws IOException {
        if (online.contains(client(exchange))) {
            StubServer.send(exchange, 204, null, new byte[0]);
        } else {
            exchange.getResponseHeaders().set("Location", server.baseUrl() + "portal/");
            StubServer.send(exchange, 302, null, new byte[0]);
        }
    }

    private void page(HttpExchange exchange) throws IOException {
        if (!wispr) {
            StubServer.send(exchange, 200, "text/html; charset=utf-8",
                    "<html><body>Wi-Fi</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String base = server.baseUrl();
        sendXml(exchange, "Redirect", "<AccessProcedure>1.0</AccessProcedure>"
                + "<LocationName>stub-site</LocationName>"
                + element("LoginURL", base + "portal/login")
                + element("GetPasswordURL", base + "portal/getpassword")
                + element("LogoffURL", base + "portal/logoff")
                + "<SupportQuickLogin>true</SupportQuickLogin>"
                + "<MessageType>100</MessageType><ResponseCode>0</ResponseCode>");
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> p = StubServer.params(exchange, StubServer.body(exchange));
        String user = p.get("UserName");
        String token = p.get("AuthToken");
        boolean ok;
        if (token != null) {
            ok = user != null && user.equals(tokens.remove(token));
        } else {
            WebServiceEndpoints.User known = user == null ? null : users().get(user);
            ok = known != null && known.password != null && known.password.equals(p.get("Password"));
        }
        String reply = "<MessageType>120</MessageType>" + element("LogoffURL", server.baseUrl() + "portal/logoff");
        if (ok) {
            String newToken = Long.toHexString(RANDOM.nextLong());
            tokens.put(newToken, user);
            online.add(client(exchange));
            reply += "<ResponseCode>50</ResponseCode>" + element("ReplyMessage", "认证成功")
                    + element("AuthToken", newToken);
        } else {
            reply += "<ResponseCode>100</ResponseCode>" + element("ReplyMessage", "用户名或密码错误");
        }
        sendXml(exchange, "AuthenticationReply", reply);
    }

    private void getPassword(HttpExchange exchange) throws IOException {
        String user = StubServer.params(exchange, StubServer.body(exchange)).get("UserName");
        String reply = "<MessageType>200</MessageType>";
        if (issuePassword(user)) {
            reply += "<ResponseCode>0</ResponseCode>" + element("ReplyMessage", "密码已发送");
        } else {
            reply += "<ResponseCode>100</ResponseCode>" + element("ReplyMessage", "用户不存在");
        }
        sendXml(exchange, "GetPasswordReply", reply);
    }

    /** The operator's password request of the other portal kind: ?userName=... */
    private void ctNetPassword(HttpExchange exchange) throws IOException {
        boolean ok = issuePassword(StubServer.params(exchange, null).get("userName"));
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Result>"
                + (ok ? "<Code>0</Code>" + element("Message", "密码已发送") : "<Code>1</Code>" + element("Message", "用户不存在"))
                + "</Result>";
        StubServer.send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    /** A known user gets a new six-digit password (sent to the phone); false for an unknown one. */
    private boolean issuePassword(String user) {
        WebServiceEndpoints.User known = user == null ? null : users().get(user);
        if (known == null) return false;
        known.password = String.format("%06d", RANDOM.nextInt(1000000));
        WebServiceEndpoints.of(server).sentPasswords.put(user, known.password);
        return true;
    }

    private Map<String, WebServiceEndpoints.User> users() {
        return WebServiceEndpoints.of(server).users;
    }

    private void logoff(HttpExchange exchange) throws IOException {
        StubServer.body(exchange);
        online.remove(client(exchange));
        sendXml(exchange, "LogoffReply", "<MessageType>130</MessageType><ResponseCode>150</ResponseCode>");
    }

    private static String element(String name, String value) {
        String text = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + text + "</" + name + ">";
    }

    private static void sendXml(HttpExchange exchange, String reply, String content) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><WISPAccessGatewayParam><" + reply + ">"
                + content + "</" + reply + "></WISPAccessGatewayParam>";
        StubServer.send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }
}
