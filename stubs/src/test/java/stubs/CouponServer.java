// Stand-in for the coupon service (not part of the app), which can't be had here: an HTTP server on
// 127.0.0.1 that tests start. GET ...?userId=ID answers JSON {status, code, msg}: each user id gets
// a code of its own, and the same code again on every later request; a request without a user id
// is refused.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CouponServer implements Closeable {
    private static final String ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final AtomicInteger requests = new AtomicInteger();

    public CouponServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/coupon/draw", this::handle);
        server.start();
    }

    /** The request URL up to the user id, as the app appends it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/coupon/draw?userId=";
    }

    public int requests() {
        return requests.get();
    }

    public String codeOf(String userId) {
        return codes.get(userId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String userId = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("userId=")) {
                    userId = URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8);
                }
            }
        }
        int status;
        String json;
        if (userId == null || userId.isEmpty()) {
            status = 400;
            json = "{\"status\":\"error\",\"code\":\"\",\"msg\":\"userId is required\"}";
        } else {
            String code = codes.computeIfAbsent(userId, id -> newCode());
            status = 200;
            json = "{\"status\":\"ok\",\"code\":\"" + code + "\",\"msg\":\"\"}";
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String newCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            code.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        }
        return code.toString();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
