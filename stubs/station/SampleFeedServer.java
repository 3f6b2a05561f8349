/*
 * Stand-in for the station's feed server: a small static file server that serves the sample
 * channel in stubs/channel (section feeds, story feeds, pages, an image, a caption file and an ad
 * page) on http://127.0.0.1:8765/, the address that res/xml/channel.xml names. The query string
 * of a request is ignored, so a story link with its query suffix serves the story file.
 */
package station;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class SampleFeedServer implements HttpHandler {

    private static final int PORT = 8765;
    private static HttpServer server;

    private final File root;

    private SampleFeedServer(File root) {
        this.root = root;
    }

    /**
     * Starts the server once per process; later calls do nothing.
     */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/", new SampleFeedServer(new File("stubs/channel")));
            server.start();
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".xml")) return "application/rss+xml; charset=utf-8";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".srt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath());
        boolean found = file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath());
        byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", found ? contentType(file.getName()) : "text/plain");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
