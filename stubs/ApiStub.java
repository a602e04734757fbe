/*
 * Stand-in for the SDK's API server, which can't be had here. It answers GET /<path> with the file
 * <dir>/<path>.json (200), or 404 when there is none, on 127.0.0.1.
 * Start by hand: java stubs/ApiStub.java PORT DIR
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ApiStub {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    // Port 0 takes a free port.
    public static HttpServer start(int port, File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            File file = new File(dir, exchange.getRequestURI().getPath().substring(1) + ".json");
            boolean found = "GET".equals(exchange.getRequestMethod()) && file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "{}".getBytes("UTF-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
