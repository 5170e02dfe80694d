import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;

/**
 * Stand-in for the recommended-apps server. From the project root:
 *   java stubs/server/RecommendedServer.java PORT [CATALOGUE]
 * (PORT 0: a free port, named in the first line printed.)
 * GET /recommended answers the catalogue (default stubs/server/catalogue.json, read on each request) with
 * its icon paths made into URLs on this server; GET /icons/NAME serves stubs/server/icons/NAME.
 */
public class RecommendedServer {

    public static void main(String[] args) throws IOException {
        Path dir = Paths.get("stubs", "server");
        Path catalogue = args.length > 1 ? Paths.get(args[1]) : dir.resolve("catalogue.json");
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/recommended", exchange -> {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            String json = new String(Files.readAllBytes(catalogue), StandardCharsets.UTF_8)
                    .replaceAll("(\"icon\"\\s*:\\s*\")/", "$1" + Matcher.quoteReplacement(base));
            send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/icons/", exchange -> {
            Path file = dir.resolve("icons").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(file)) {
                send(exchange, 200, "image/png", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("Recommended server on port " + server.getAddress().getPort());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
