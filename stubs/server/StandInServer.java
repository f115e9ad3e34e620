package com.lanrenia.standin;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the SDK's server (test code; also started by the example game). It cannot be had
 * here, so this small HTTPS server on 127.0.0.1:443 answers every address the SDK calls, with its
 * state in memory (see {@link StandInBackend}) and its switches in stubs/server/standin.properties.
 * The JVM reaches it through settings only: a hosts file mapping the SDK's host names to 127.0.0.1,
 * and a trust store holding the certificate keytool made at build time (see pom.xml, standin.*).
 * <p>
 * Requests carry {@code appid} and {@code data}: the JSON parameters AES-encrypted with the app
 * key's first 16 characters, Base64, URL-encoded. Replies are {@code {code, msg, data}}, code 1 for
 * success.
 */
public final class StandInServer {

    /** The cipher of the request data and of the /app/init reply. */
    static final String AES = "AES/ECB/PKCS5Padding";
    /** JVM-wide marker: the server's class may be loaded more than once (Robolectric sandboxes). */
    private static final String RUNNING = "standin.running";
    /** The loopback address it listens on (-Dstandin.address); the hosts file points there. */
    private static final String ADDRESS = System.getProperty("standin.address", "127.0.0.1");
    /** Prefix of the system properties that override a setting at run time (see set). */
    private static final String OVERRIDE = "standin.setting.";

    private static HttpsServer server;
    private static ExecutorService executor;
    private static Properties settings;
    private static StandInBackend backend;

    private StandInServer() {
    }

    /**
     * Starts the server once per JVM; later calls do nothing. Settings come from the file named by
     * -Dstandin.settings, else stubs/server/standin.properties under the working directory; the
     * key store from -Dstandin.keystore / -Dstandin.storepass.
     */
    public static synchronized void start() {
        if (System.getProperty(RUNNING) != null) {
            return;
        }
        try {
            settings = loadSettings();
            backend = new StandInBackend();
            final SSLContext ssl = sslContext();
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(ADDRESS), 443), 64);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl) {
                @Override
                public void configure(HttpsParameters params) {
                    params.setSSLParameters(ssl.getDefaultSSLParameters());
                }
            });
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serve(exchange);
                }
            });
            executor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "standin-server");
                    t.setDaemon(true);
                    return t;
                }
            });
            server.setExecutor(executor);
            server.start();
            Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
                @Override
                public void run() {
                    stop();
                }
            }));
            System.setProperty(RUNNING, ADDRESS + ":443");
            System.out.println("[stand-in] server on https://" + ADDRESS + ":443, app_id " + setting("app_id"));
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start: " + e, e);
        }
    }

    /** Stops the server if this class started it. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            System.clearProperty(RUNNING);
        }
    }

    /** The last SMS code the server sent to a phone, as the player reads it there. */
    public static String lastSms() {
        return backend.lastSms;
    }

    /** The code of the last captcha image the server drew, as the player reads it there. */
    public static String lastCaptcha() {
        return backend.lastCaptcha;
    }

    /** Changes a setting at run time, for every copy of this class in the JVM. */
    public static void set(String key, String value) {
        System.setProperty(OVERRIDE + key, value);
    }

    static String setting(String key) {
        String value = System.getProperty(OVERRIDE + key);
        if (value == null && settings != null) {
            value = settings.getProperty(key);
        }
        return value == null ? "" : value.trim();
    }

    static boolean on(String key) {
        String v = setting(key);
        return "on".equals(v) || "true".equals(v);
    }

    private static Properties loadSettings() throws IOException {
        String path = System.getProperty("standin.settings");
        File file = path != null ? new File(path) : new File("stubs/server/standin.properties");
        Properties p = new Properties();
        if (file.isFile()) {
            Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
            try {
                p.load(in);
            } finally {
                in.close();
            }
        } else {
            System.out.println("[stand-in] no settings file " + file.getAbsolutePath() + ", using defaults");
            p.setProperty("app_id", "1001");
            p.setProperty("app_key", "Lr7Qm2Xt9PwK4nAz8Vyc3HsE6uJb1GdF");
        }
        return p;
    }

    /**
     * Robolectric puts Conscrypt first among the providers; a SunJSSE server in the same JVM then
     * hangs every connection, so the server uses Conscrypt when it is on the class path.
     */
    private static SSLContext sslContext() throws Exception {
        char[] pass = System.getProperty("standin.storepass", "changeit").toCharArray();
        String keystore = System.getProperty("standin.keystore");
        if (keystore == null) {
            throw new IllegalStateException("-Dstandin.keystore is not set (see standin.argLine in pom.xml)");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(keystore);
        try {
            ks.load(in, pass);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pass);
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt == null) {
            try {
                Class<?> c = Class.forName("org.conscrypt.Conscrypt");
                if ((Boolean) c.getMethod("isAvailable").invoke(null)) {
                    conscrypt = (Provider) c.getMethod("newProvider").invoke(null);
                }
            } catch (ClassNotFoundException e) {
                conscrypt = null;
            }
        }
        SSLContext ssl = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt)
                : SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    // ---------------------------------------------------------------- requests

    private static void serve(HttpExchange ex) throws IOException {
        try {
            // The SDK's addresses carry "//path": route on the raw URI, not on getPath().
            String raw = ex.getRequestURI().toString();
            int q = raw.indexOf('?');
            String path = (q < 0 ? raw : raw.substring(0, q)).replaceAll("/+", "/").toLowerCase();
            Map<String, String> query = parseQuery(q < 0 ? "" : raw.substring(q + 1));
            if ("POST".equals(ex.getRequestMethod())) {
                JsonElement body = parseJson(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                if (body != null && body.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                        query.put(e.getKey(), e.getValue().isJsonPrimitive()
                                ? URLDecoder.decode(e.getValue().getAsString(), "UTF-8") : e.getValue().toString());
                    }
                }
            }
            if (path.endsWith(".png") || path.endsWith(".jpg")) {
                send(ex, 200, "image/png", image(path));
            } else if (path.equals("/verify/codeimg")) {
                JsonObject p = decrypt(query);
                send(ex, 200, "image/png", captcha(backend.captcha(p)));
            } else if (path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive",
                        "stand-in update package\n".getBytes(StandardCharsets.UTF_8));
            } else if (query.containsKey("data") && !StandInBackend.isPage(path)) {
                JsonObject p = decrypt(query);
                Object[] reply = p == null ? new Object[]{0, "参数错误", null} : backend.handle(path, p);
                sendJson(ex, envelope(reply));
            } else if (StandInBackend.isPlain(path)) {
                JsonObject p = new JsonObject();
                for (Map.Entry<String, String> e : query.entrySet()) {
                    p.addProperty(e.getKey(), e.getValue());
                }
                sendJson(ex, envelope(backend.handle(path, p)));
            } else {
                JsonObject p = query.containsKey("data") ? decrypt(query) : null;
                send(ex, 200, "text/html; charset=utf-8", backend.page(path, query, p).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, envelope(new Object[]{0, "stand-in error: " + e, null}));
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> envelope(Object[] reply) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", reply[0]);
        m.put("msg", reply[1]);
        if (reply[2] != null) {
            m.put("data", reply[2]);
        }
        if (reply.length > 3 && reply[3] != null) {
            m.put("type", reply[3]);
        }
        return m;
    }

    private static Map<String, String> parseQuery(String q) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    /** The request's parameters; null if its data does not decrypt with its app's key. */
    private static JsonObject decrypt(Map<String, String> query) {
        String appId = query.get("appid");
        if (appId == null || !appId.equals(setting("app_id")) || !query.containsKey("data")) {
            return null;
        }
        try {
            JsonElement e = parseJson(aesDecrypt(query.get("data")));
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) {
            System.out.println("[stand-in] undecryptable data: " + e);
            return null;
        }
    }

    private static JsonElement parseJson(String s) {
        try {
            return s.isEmpty() ? null : new JsonParser().parse(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static SecretKeySpec key() {
        return new SecretKeySpec(setting("app_key").substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES");
    }

    static String aesEncrypt(String plain) throws Exception {
        Cipher c = Cipher.getInstance(AES);
        c.init(Cipher.ENCRYPT_MODE, key());
        return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    static String aesDecrypt(String base64) throws Exception {
        // a '+' the client left unencoded arrives as a space
        byte[] bytes = Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
        Cipher c = Cipher.getInstance(AES);
        c.init(Cipher.DECRYPT_MODE, key());
        return new String(c.doFinal(bytes), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- replies

    private static void sendJson(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // the SDK's OkHttp client has a cache: never let it answer for the server
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A solid image whose colour follows its name, so different images look different. */
    private static byte[] image(String path) throws IOException {
        int rgb = 0xFF000000 | (path.hashCode() & 0x7F7F7F) | 0x404040;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        fill(img, 0, 0, 64, 64, rgb);
        return png(img);
    }

    /** The code drawn as seven-segment digits (no fonts needed), dark on light. */
    private static byte[] captcha(String code) throws IOException {
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_ARGB);
        fill(img, 0, 0, 120, 48, 0xFFF2F2E6);
        // segments a..g of the digits 0-9
        int[] masks = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        for (int i = 0; i < code.length(); i++) {
            int m = masks[code.charAt(i) - '0'];
            int x = 10 + i * 27, y = 6, w = 18, h = 36, t = 3, ink = 0xFF203060;
            if ((m & 1) != 0) fill(img, x, y, w, t, ink);
            if ((m & 2) != 0) fill(img, x + w - t, y, t, h / 2, ink);
            if ((m & 4) != 0) fill(img, x + w - t, y + h / 2, t, h / 2, ink);
            if ((m & 8) != 0) fill(img, x, y + h - t, w, t, ink);
            if ((m & 16) != 0) fill(img, x, y + h / 2, t, h / 2, ink);
            if ((m & 32) != 0) fill(img, x, y, t, h / 2, ink);
            if ((m & 64) != 0) fill(img, x, y + h / 2 - 1, w, t, ink);
        }
        return png(img);
    }

    private static void fill(BufferedImage img, int x, int y, int w, int h, int argb) {
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                img.setRGB(i, j, argb);
            }
        }
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
