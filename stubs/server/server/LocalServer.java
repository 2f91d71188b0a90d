// Stand-in for the two unreachable servers: the daily-message host (mensajes.example) and the
// storage bucket host (storage-bucket.example). One local HTTP server on 127.0.0.1 serves both,
// and an "https" URL handler routes those two hosts to it; every other https host is unreachable.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalServer {
    /** The running server's port; read on each routed connection (the class may be loaded twice). */
    private static final String PORT_PROPERTY = "server.LocalServer.port";
    /** Set once the https handler factory is installed in this JVM. */
    private static final String INSTALLED_PROPERTY = "server.LocalServer.httpsRouting";
    private static final Set<String> ROUTED_HOSTS = Set.of("mensajes.example", "storage-bucket.example");
    private static final String SHIPPED_MESSAGE = "/MensajeDiario.json";

    private static HttpServer server;
    private static ExecutorService executor;
    private static int port;

    private LocalServer() {
    }

    /** Starts the server if it is not running, installs the https routing once, returns the port. */
    public static synchronized int start() {
        if (server == null) {
            try {
                HttpServer s = HttpServer.create(
                        new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
                ExecutorService ex = Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "local-server");
                    t.setDaemon(true);
                    return t;
                });
                s.createContext("/", LocalServer::handle);
                s.setExecutor(ex);
                s.start();
                server = s;
                executor = ex;
                port = s.getAddress().getPort();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty(PORT_PROPERTY, String.valueOf(port));
        installRouting();
        return port;
    }

    /** Stops the server (the https routing stays installed; routed hosts then refuse). */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        if (String.valueOf(port).equals(System.getProperty(PORT_PROPERTY))) {
            System.clearProperty(PORT_PROPERTY);
        }
        server = null;
        executor = null;
    }

    private static void installRouting() {
        synchronized (URL.class) { // one lock for every class loader of this JVM
            if (System.getProperty(INSTALLED_PROPERTY) != null) {
                return;
            }
            URL.setURLStreamHandlerFactory(new RoutingFactory());
            System.setProperty(INSTALLED_PROPERTY, "true");
        }
    }

    private static final class RoutingFactory implements URLStreamHandlerFactory {
        @Override
        public URLStreamHandler createURLStreamHandler(String protocol) {
            return "https".equalsIgnoreCase(protocol) ? new RoutingHandler() : null;
        }
    }

    private static final class RoutingHandler extends URLStreamHandler {
        @Override
        protected int getDefaultPort() {
            return 443;
        }

        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            return openConnection(u, null);
        }

        @Override
        protected URLConnection openConnection(URL u, Proxy ignored) throws IOException {
            String host = u.getHost() == null ? "" : u.getHost().toLowerCase(Locale.ROOT);
            // The JDK's handler would try to reach any host. Here every host except the two listed
            // fails at once with an IOException, before any connect is attempted.
            if (!ROUTED_HOSTS.contains(host)) {
                throw new IOException("no route from this machine");
            }
            String localPort = System.getProperty(PORT_PROPERTY);
            if (localPort == null) {
                throw new ConnectException("The local server for " + host + " is not running");
            }
            URL local = new URL("http", "127.0.0.1", Integer.parseInt(localPort), u.getFile());
            return local.openConnection(Proxy.NO_PROXY);
        }
    }

    // ---- HTTP handling ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath(); // decoded
            Path file = Paths.get("target", "server", path.replaceFirst("^/+", ""));
            if (method.equals("PUT")) {
                byte[] body = ex.getRequestBody().readAllBytes(); // fails on a cut-off upload
                Files.createDirectories(file.getParent());
                Files.write(file, body);
                send(ex, 200, new byte[0]);
                return;
            }
            if (!Files.isRegularFile(file) && SHIPPED_MESSAGE.equals(path)) {
                file = Paths.get("stubs", "server", "MensajeDiario.json");
            }
            if ((method.equals("GET") || method.equals("HEAD")) && Files.isRegularFile(file)) {
                send(ex, 200, Files.readAllBytes(file));
            } else {
                send(ex, 404, new byte[0]);
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", ex.getRequestURI().getPath().endsWith(".json")
                ? "application/json; charset=utf-8" : "application/octet-stream");
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
