// Stands in for the image host that the app downloads frames, stickers and ad images from.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;

/**
 * A small HTTP server on a free localhost port that answers GET /<name> with the file <name> of the
 * images folder (the setting "stubs.data", default stubs/data, plus /images), and 404 when there is
 * none. start() sets the setting "imagehost.url" to its address, which AppUtils.imageUrl(name) puts before a
 * name.
 */
public final class ImageHost {
    private static HttpServer server;
    private static String url;

    private ImageHost() {
    }

    /** Starts the server once and returns its address, e.g. http://localhost:41234/. */
    public static synchronized String start() {
        if (server == null) {
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                http.createContext("/", ImageHost::serve);
                http.setExecutor(Executors.newCachedThreadPool(task -> {
                    Thread thread = new Thread(task, "image-host");
                    thread.setDaemon(true);
                    return thread;
                }));
                http.start();
                server = http;
                url = "http://localhost:" + http.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new IllegalStateException("image host did not start", e);
            }
        }
        System.setProperty("imagehost.url", url);
        return url;
    }

    static File folder() {
        return new File(System.getProperty("stubs.data", "stubs/data"), "images");
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String name = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(1), "UTF-8");
            File file = new File(folder(), name);
            boolean found = "GET".equals(exchange.getRequestMethod()) && !name.isEmpty() && !name.contains("..")
                    && file.isFile();
            if (!found) {
                byte[] body = ("not found: " + name).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(404, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            String type = Files.probeContentType(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }
}
