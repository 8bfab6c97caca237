// Stand-in for the game's server and the xd servers, which can't be had here: one small HTTP server
// on 127.0.0.1:18765 (the port in the app's settings). The game server verifies session ids and
// creates orders; the xd part logs in, reports orders (unpaid unless a test called setPaid(true))
// and takes analytics. It keeps every request it got, so that a test can see one arrive.
// Tests and the start command start it; it is not part of the app.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServer {
    public static final int PORT = 18765;
    private static final String ORDER_KEY = "stand-in-order-key";
    private static GameServer running;

    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final AtomicInteger ids = new AtomicInteger(1000);
    /**
     * Set from the test's thread and read on the server's handler thread, hence volatile.
     */
    private volatile boolean paid;

    /** Starts the server once; later calls give the running one. */
    public static synchronized GameServer start() throws IOException {
        if (running == null) {
            GameServer s = new GameServer();
            // This binds only the loopback address on a fixed port, so a port already taken makes
            // create throw.
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            http.createContext("/", s::handle);
            http.start();
            running = s;
        }
        return running;
    }

    /** Only a test's own call makes the xd billing answer paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** Each request so far whose path ends with the suffix, as "path?form body". */
    public List<String> received(String pathSuffix) {
        List<String> out = new ArrayList<>();
        // A synchronized list still needs this lock while iterating, since handler threads may add
        // entries meanwhile.
        synchronized (received) {
            for (String r : received) {
                // Every entry has the '?' added in handle, and getPath never includes the query,
                // so the first '?' always ends the path.
                if (r.substring(0, r.indexOf('?')).endsWith(pathSuffix)) out.add(r);
            }
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // This is recorded before routing, so requests answered with 404 are also listed.
        received.add(path + "?" + body);
        Map<String, String> form = parse(body);
        String answer;
        if (path.equals("/verify")) {
            answer = verify(form.getOrDefault("ptoken", ""));
        } else if (path.equals("/order")) {
            answer = order(form);
        } else if (path.startsWith("/xd/api/") && path.endsWith("/sdkLogin")) {
            String type = form.getOrDefault("type", "GUEST");
            // One counter serves both xd uids and order ids, starting at 1001, so the numbers
            // never repeat while the server runs.
            String uid = "xd" + ids.incrementAndGet();
            answer = type.equals("GUEST")
                    ? "{\"code\":0,\"data\":{\"uid\":\"" + uid + "\",\"token\":\"" + md5(uid + ORDER_KEY) + "\"}}"
                    : "{\"code\":1,\"msg\":\"account type " + type + " is not offered\"}";
        } else if (path.startsWith("/xd/pay/") && path.endsWith("/reportOrder")) {
            answer = paid ? "{\"code\":0,\"data\":{}}" : "{\"code\":2,\"msg\":\"unpaid\"}";
        } else if (path.startsWith("/xd/api/") && path.endsWith("/uploadData")) {
            answer = "{\"code\":0}";
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The declared length must equal the bytes written.
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A session id gives a user derived from it; an empty one is refused. */
    private String verify(String sid) {
        if (sid.isEmpty()) {
            return "{\"state\":0,\"code\":101,\"msg\":\"empty session id\"}";
        }
        // The same session id always yields the same user: of the 32 hex digits, digits 0-7 form
        // uid, 8-11 uname and 12-19 puid.
        String h = md5(sid);
        return "{\"state\":1,\"data\":{\"uid\":\"u" + h.substring(0, 8) + "\",\"uname\":\"player" + h.substring(8, 12)
                + "\",\"token\":\"" + md5("token" + sid) + "\",\"puid\":\"p" + h.substring(12, 20) + "\"}}";
    }

    /** Creates an order signed with the server's key; an order without the game's order id is refused. */
    private String order(Map<String, String> form) {
        String cpOrderId = form.getOrDefault("cpOrderId", "");
        if (cpOrderId.isEmpty()) {
            return "{\"state\":0,\"code\":201,\"msg\":\"no cp order id\"}";
        }
        String orderId = "o" + ids.incrementAndGet();
        // Fields are joined in alphabetical key order with the key appended, and a missing field
        // is written as "null".
        String sign = md5("cpOrderId=" + cpOrderId + "&orderId=" + orderId + "&price=" + form.get("price")
                + "&roleId=" + form.get("roleId") + "&serverId=" + form.get("serverId") + ORDER_KEY);
        return "{\"state\":1,\"data\":{\"order_id\":\"" + orderId + "\",\"game_sign\":\"" + sign + "\"}}";
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            // This skips pairs with no '=' or an empty name, including the single empty piece from
            // an empty body. A repeated name keeps its last value.
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
