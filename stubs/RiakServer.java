/*
 * Stands in for a Riak server, which can't be had here: it keeps values in memory and answers
 * GET (404 when the key holds nothing) and PUT on /buckets/<bucket>/keys/<key>, on 127.0.0.1.
 * Start it with: java stubs/RiakServer.java [port]   (default port 8098)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RiakServer {

    /**
     * Starts a server on the port (0 picks a free one); getAddress().getPort() tells which.
     */
    public static HttpServer start(int port) throws IOException {
        final Map<String, byte[]> values = new ConcurrentHashMap<String, byte[]>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/buckets/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getRawPath();
                String method = exchange.getRequestMethod();
                if (!path.matches("/buckets/[^/]+/keys/[^/]+")) {
                    exchange.sendResponseHeaders(400, -1);
                } else if (method.equals("PUT")) {
                    // The request's Content-Type is ignored here and every GET answers
                    // application/json, whereas Riak returns the type the value was stored with.
                    values.put(path, exchange.getRequestBody().readAllBytes());
                    exchange.sendResponseHeaders(204, -1);
                } else if (!method.equals("GET")) {
                    exchange.sendResponseHeaders(405, -1);
                } else if (!values.containsKey(path)) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    byte[] value = values.get(path);
                    exchange.getResponseHeaders().set("Content-Type", "application/json");
                    exchange.sendResponseHeaders(200, value.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(value);
                    }
                }
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8098);
        System.out.println("Riak stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
    }
}
