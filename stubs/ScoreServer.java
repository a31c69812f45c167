import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's score server, which can't be had: a plain Java SE HTTP server on
 * 127.0.0.1 that keeps each sub_id's best score in memory. A request with a score records it when
 * it beats the one held; every good request is answered with the table, best first, one
 * "player score" a line. A score that is not a number gets HTTP 400.
 * Run: java -cp target/classes ScoreServer PORT
 */
public final class ScoreServer implements HttpHandler {
    private final Map<String, Integer> best = new HashMap<String, Integer>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new ScoreServer());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        int status = 200;
        StringBuilder body = new StringBuilder();
        try {
            if (query.containsKey("score")) {
                int score = Integer.parseInt(query.get("score"));
                Integer held = best.get(query.get("sub_id"));
                if (held == null || score > held) {
                    best.put(query.get("sub_id"), score);
                }
            }
            List<Map.Entry<String, Integer>> table = new ArrayList<Map.Entry<String, Integer>>(best.entrySet());
            table.sort((a, b) -> b.getValue() - a.getValue());
            for (Map.Entry<String, Integer> entry : table) {
                body.append(entry.getKey()).append(' ').append(entry.getValue()).append('\n');
            }
        } catch (NumberFormatException e) {
            status = 400;
            body.append("score is not a number\n");
        }
        byte[] bytes = body.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
