/*
 * Replacement for the app's own backend, which can't be had: one small HTTPS server on
 * 127.0.0.1:443 that answers every host name the code calls (api-one.example,
 * api.app-service.example, api.datarecovery.example, api.recovery.example, backend.example,
 * api.bindservice.example); target/stubserver/hosts points those names at this machine. Its own
 * work (orders, feedback, app ids, the review switch) is AppService; billing (BillingStandIn) and
 * sign-in (SignInStandIn) are plain stand-ins. Its key comes from the store the build makes
 * (tools/prepare-server.sh), named by -Djavax.net.ssl.trustStore and -Password, through which the
 * JVM also trusts it. Start it with start() in-process, or run this class.
 */
package cn.hd.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    private static HttpsServer server;
    private static ExecutorService executor;

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    /**
     * Starts the server once per JVM; later calls do nothing while it runs.
     */
    public static synchronized void start() throws IOException {
        if (callSystemCopy("start")) {
            return;
        }
        if (server != null) {
            return;
        }
        Properties settings = new Properties();
        try (InputStream in = StubServer.class.getResourceAsStream("server.properties")) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        AppService app = new AppService(settings);
        BillingStandIn billing = new BillingStandIn(settings, app);
        SignInStandIn signIn = new SignInStandIn();
        route(https, "/ver2/addOrder", app::addOrder);
        route(https, "/ver2/addFeedback", app::addFeedback);
        route(https, "/ver2/getAPPID", app::appId);
        route(https, "/wap_pay/api/app_status_check", app::appStatus);
        route(https, "/ver2/checkPayStatus", billing::checkPayStatus);
        route(https, "/ver2/getUserPaidOrderInfo", billing::paidOrderInfo);
        route(https, "/ver2/app/paywithAlipay", billing::alipay);
        route(https, "/ver2/app/paywithWeixin", billing::weixin);
        route(https, "/ver2/searchOrder", billing::searchOrder);
        route(https, "/ver2/verify", signIn::captcha);
        route(https, "/ver2/getSMS", signIn::smsCode);
        route(https, "/ver2/login", signIn::login);
        route(https, "/ver2/AuthLogin", signIn::weixinLogin);
        route(https, "/ver2/AuthQQ", signIn::qqLogin);
        route(https, "/ver2/bindMobile", signIn::bindMobile);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stubserver");
            thread.setDaemon(true);
            return thread;
        });
        https.setExecutor(executor);
        https.start();
        server = https;
    }

    public static synchronized void stop() throws IOException {
        if (callSystemCopy("stop")) {
            return;
        }
        if (server != null) {
            server.stop(0);
            executor.shutdown();
            server = null;
        }
    }

    /**
     * Robolectric loads the app's classes again in each of its sandboxes; only the system class
     * loader's copy runs the server, so that there is one per JVM.
     */
    private static boolean callSystemCopy(String method) throws IOException {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (StubServer.class.getClassLoader() == system) {
            return false;
        }
        try {
            Class.forName(StubServer.class.getName(), true, system).getMethod(method).invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
        return true;
    }

    /**
     * TLS from the first provider that has it: under Robolectric that is Conscrypt, beside which
     * the JDK's own TLS does not start.
     */
    private static SSLContext sslContext() throws IOException {
        String path = System.getProperty("javax.net.ssl.trustStore");
        if (path == null) {
            throw new IOException("No key store: start with -Djavax.net.ssl.trustStore=target/stubserver/server.p12"
                    + " -Djavax.net.ssl.trustStorePassword=stubserver");
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        try (InputStream in = new FileInputStream(path)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void route(HttpsServer https, String path, Handler handler) {
        https.createContext(path, exchange -> {
            try {
                handler.handle(new Request(exchange, path));
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
    }

    /**
     * A JSON object from name/value pairs; a value is a String, a Number or a JsonElement.
     */
    static JsonObject json(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            String name = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof Number) {
                object.addProperty(name, (Number) value);
            } else if (value instanceof JsonElement) {
                object.add(name, (JsonElement) value);
            } else {
                object.addProperty(name, (String) value);
            }
        }
        return object;
    }

    interface Handler {
        void handle(Request request) throws IOException;
    }

    /**
     * One call: the path segments after its route (Retrofit's @Path values), its query and form
     * fields (@Query, @Field), its cookies, and the answer.
     */
    static final class Request {
        private final HttpExchange exchange;
        private final String[] segments;
        private final Map<String, String> params = new HashMap<>();

        Request(HttpExchange exchange, String route) throws IOException {
            this.exchange = exchange;
            String rest = exchange.getRequestURI().getRawPath().substring(route.length());
            rest = rest.startsWith("/") ? rest.substring(1) : rest;
            segments = rest.isEmpty() ? new String[0] : rest.split("/", -1);
            for (int i = 0; i < segments.length; i++) {
                // In a path, "+" is a plus sign.
                segments[i] = URLDecoder.decode(segments[i].replace("+", "%2B"), "UTF-8");
            }
            readFields(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                readFields(new String(body.toByteArray(), StandardCharsets.UTF_8));
            }
        }

        private void readFields(String encoded) throws IOException {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String field : encoded.split("&")) {
                int equals = field.indexOf('=');
                String name = equals < 0 ? field : field.substring(0, equals);
                String value = equals < 0 ? "" : field.substring(equals + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        /**
         * The i-th path segment after the route, "" when there is none.
         */
        String segment(int i) {
            return i < segments.length ? segments[i] : "";
        }

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        Map<String, String> params() {
            return new HashMap<>(params);
        }

        String cookie(String name) {
            List<String> headers = exchange.getRequestHeaders().get("Cookie");
            if (headers != null) {
                for (String header : headers) {
                    for (String pair : header.split(";")) {
                        pair = pair.trim();
                        if (pair.startsWith(name + "=")) {
                            return pair.substring(name.length() + 1);
                        }
                    }
                }
            }
            return "";
        }

        void setCookie(String name, String value) {
            exchange.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/");
        }

        void send(int status, String type, byte[] body) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }

        void json(JsonObject answer) throws IOException {
            send(200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }

        void text(String answer) throws IOException {
            send(200, "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        }
    }
}
