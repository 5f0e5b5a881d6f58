/*
 * Starts a JDK HttpServer whose root handler maps each request path onto a file under
 * stubs/backend, relative to the working directory. It answers 200 with that file's bytes and
 * their exact length.
 */
package melvovan.xiinotes.english;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Serves the backend stand-in's files (stubs/backend) at ApiClient's address, in this process.
 */
class Backend {
    static HttpServer start() throws IOException {
        // A backlog of 0 lets the system choose. Binding fails if the port is still held, so each
        // server must be stopped before the next one starts.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/", exchange -> {
            // For example, a request for /links.json reads stubs/backend/links.json.
            byte[] body = Files.readAllBytes(Path.of("stubs/backend", exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
