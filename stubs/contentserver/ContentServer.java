// Stand-in for the app's content server, which can't be reached from here: a small file server on
// the loopback address that serves stubs/content, answering 404 for what it lacks.
package contentserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ContentServer {
    private final HttpServer server;

    /** Serves the files under folder on a free loopback port. */
    public ContentServer(Path folder) throws IOException {
        final Path root = folder.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().replaceAll("^/+", "")).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The base address to give config.AppConfig.contentBaseUrl: the served folder's src/. */
    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/src/";
    }

    public void stop() {
        server.stop(0);
    }
}
