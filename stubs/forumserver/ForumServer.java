/*
 * Stand-in for the forum's API server, which this app only calls: it answers the requests of
 * api.UserService and api.ExpressionApi and keeps what it is told (blocked users, collected
 * expressions) in memory, so that its answers follow from earlier requests.
 * Run: java stubs/forumserver/ForumServer.java [port]   (port 8080 by default)
 */
package forumserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ForumServer {
    public final Set<Integer> blockedUsers = ConcurrentHashMap.newKeySet();
    public final Set<String> collectedExpressions = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public ForumServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/user/shield", exchange -> {
            try {
                blockedUsers.add(Integer.parseInt(params(exchange).get("uid")));
                reply(exchange, 0, "", "null");
            } catch (NumberFormatException e) {
                reply(exchange, 1, "uid is missing", "null");
            }
        });
        server.createContext("/expression/collection-state", exchange -> {
            boolean collected = collectedExpressions.contains(params(exchange).get("url"));
            reply(exchange, 0, "", "{\"status\":" + (collected ? 1 : 0) + "}");
        });
        server.createContext("/expression/collect", exchange -> {
            String url = params(exchange).get("url");
            if (url == null) {
                reply(exchange, 1, "url is missing", "null");
                return;
            }
            collectedExpressions.add(url);
            reply(exchange, 0, "", "{\"url\":" + quote(url) + "}");
        });
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The query's and the form body's parameters together.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void reply(HttpExchange exchange, int ret, String text, String data) throws IOException {
        byte[] bytes = ("{\"ret\":" + ret + ",\"text\":" + quote(text) + ",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ForumServer server = new ForumServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("Forum server stand-in on http://127.0.0.1:" + server.getPort());
    }
}
