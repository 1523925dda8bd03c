// Stand-in for the app's content CDN: a small HTTP file server on this machine (com.sun.net.httpserver)
// that serves the thumbnails, packs (zip) and stickers that the database JSON names by URL.
// Port: system property "content.port" (default 8765); files: the folder named by system property
// "content.root" (default stubs/data/content, relative to the working directory). A GET of a file answers
// 200 with Content-Length and a content type by extension; anything else is 404.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ContentServer {

    private static HttpServer mServer;

    /**
     * Starts the server once per JVM (later calls, also from another class loader such as a second Robolectric
     * sandbox, do nothing) and returns its port. Its threads are daemons.
     */
    public static synchronized int start() {
        if (mServer != null) {
            return mServer.getAddress().getPort();
        }
        if (System.getProperty("content.server.running") != null) {
            return Integer.getInteger("content.server.running");
        }
        final int port = Integer.getInteger("content.port", 8765);
        final Path root = new File(System.getProperty("content.root", "stubs/data/content")).getAbsoluteFile().toPath().normalize();
        final HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("Content server cannot listen on localhost:" + port, e);
        }
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "content-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange, root);
            }
        });
        // The server's dispatcher thread takes the daemon state of the thread that starts it.
        try {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    server.start();
                }
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException("Content server did not start", e);
        }
        mServer = server;
        System.setProperty("content.server.running", String.valueOf(server.getAddress().getPort()));
        return server.getAddress().getPort();
    }

    private static void serve(HttpExchange exchange, Path root) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            Path file = root.resolve(uri.getPath().replaceFirst("^/+", "")).normalize();
            if (!"GET".equals(exchange.getRequestMethod()) || !file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            long length = Files.size(file);
            exchange.getResponseHeaders().set("Content-Type", contentType(file.getFileName().toString()));
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(200, length);
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file, out);
            }
        } finally {
            exchange.close();
        }
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".webp")) {
            return "image/webp";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        } else if (lower.endsWith(".zip")) {
            return "application/zip";
        } else if (lower.endsWith(".json")) {
            return "application/json";
        }
        return "application/octet-stream";
    }
}
