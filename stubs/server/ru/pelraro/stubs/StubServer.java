package ru.pelraro.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers (not the real services): one program listening on 127.0.0.1, ports 80 and
 * 443, that routes each request by its Host header to the stand-in registered for that host name. The JVM
 * resolves the code's host names to this machine through stubs/hosts (-Djdk.net.hosts.file); the HTTPS
 * certificate is made at build time (scripts/android-resources.sh) and trusted through
 * -Djavax.net.ssl.trustStore. Every request is kept in {@link #requests} so that a run can show what was sent.
 */
public final class StubServer {

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final String body;
        public final Map<String, String> headers;

        Request(HttpExchange exchange, String body) {
            method = exchange.getRequestMethod();
            host = host(exchange);
            path = exchange.getRequestURI().getRawPath();
            query = exchange.getRequestURI().getRawQuery();
            this.body = body;
            headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
        }

        /** Query and form parameters together, decoded. */
        public Map<String, String> params() {
            Map<String, String> params = new LinkedHashMap<>();
            parse(query, params);
            String type = headers.get("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body, params);
            }
            return params;
        }

        private static void parse(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (IOException | IllegalArgumentException e) {
                    into.put(key, value);
                }
            }
        }

        @Override
        public String toString() {
            return method + " " + host + path + (query == null ? "" : "?" + query)
                    + (body == null || body.isEmpty() ? "" : " " + body);
        }
    }

    /** A stand-in for the hosts it is registered under. */
    public interface Handler {
        /** Writes the answer with {@link #send}; the request is already kept. */
        void handle(Request request, HttpExchange exchange) throws IOException;
    }

    public static final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    private static final Map<String, Handler> HOSTS = new ConcurrentHashMap<>();
    private static HttpServer http;
    private static HttpsServer https;

    static {
        // Each part's stand-in registers its host names here.
        route(new SuggestStub(), "suggests.go.pelraro.ru"); route(new NewsFeedStub(), "newsfeed.example");
        route(new AdStub(), "ad.example");
        route(new NewsStub(), "api.example", "cities.example");
        route(new AuthStub(), "auth.accounts.example", "oauth.accounts.example", "api.accounts.example", "goauth.accounts.example", "signup.accounts.example", "doreg.accounts.example", "captcha.example");
        route(new PortalStub(), "news.portal.example", "counters.portal.example", "oauth.portal.example", "auth.portal.example", "img.portal.example");
        route(new StatStub(), "stats.example");
    }

    private StubServer() {
    }

    public static void route(Handler handler, String... hosts) {
        for (String host : hosts) {
            HOSTS.put(host, handler);
        }
    }

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        HttpHandler dispatch = StubServer::dispatch;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        http.createContext("/", dispatch);
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", dispatch);
        https.start();
    }

    /** Stops the server, as when the service is down. */
    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            http = null;
            https = null;
        }
    }

    /** A data file under stubs/data. */
    public static Path data(String name) {
        return Paths.get(System.getProperty("stubs.dir", "stubs"), "data", name);
    }

    public static String read(String name) throws IOException {
        return new String(Files.readAllBytes(data(name)), StandardCharsets.UTF_8);
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        send(exchange, status, contentType + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static String host(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            return "";
        }
        int colon = host.indexOf(':');
        return (colon < 0 ? host : host.substring(0, colon)).toLowerCase();
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            Request request = new Request(exchange, body.toString("UTF-8"));
            requests.add(request);
            Handler handler = HOSTS.get(request.host);
            if (handler == null) {
                send(exchange, 404, "text/plain", "no stand-in for " + request.host);
            } else {
                handler.handle(request, exchange);
            }
        } catch (IOException | RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("stubs.keystore", "target/stubs/keystore.p12");
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }
}
