// Stand-in for the app's ad server, which can't be had here: a small HTTP server that answers
// the app's ad request (GET /ads?app_key=...) with the JSON file it is given. Start it with
//   java stubs/adserver/AdServer.java PORT FILE
// and point the app's AD_SERVER_URL setting at http://localhost:PORT/.
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public final class AdServer {

    private AdServer() {
    }

    /** Serves the file's JSON at /ads on the loopback address; port 0 picks a free port. */
    public static HttpServer start(int port, Path json) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ads", exchange -> {
            byte[] body = Files.readAllBytes(json);
            boolean known = exchange.getRequestURI().getQuery() != null
                    && exchange.getRequestURI().getQuery().contains("app_key=");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(known ? 200 : 400, known ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (known) out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Ad server on http://localhost:" + server.getAddress().getPort() + "/");
    }
}
