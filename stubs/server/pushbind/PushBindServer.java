/*
 * STAND-IN: the push bind server, for the start command and the tests only (a test source root; never part of the app).
 * The app's push client (app.http.DeviceBindRequest) posts the FCM token to <push base URL>api/binddevice: a JSON
 * object (registrationId, appId, sp, platform, clientId, ext, timestamp), DES-encrypted with the request's key,
 * Base64, URL-encoded and gzipped. The stand-in reverses those steps, records each token with its request, and
 * answers {"error_code":0}, which PushClient reads as a bind.
 * Transport: the JDK's com.sun.net.httpserver on a free loopback port.
 */
package pushbind;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class PushBindServer {

    /** The key DeviceBindRequest.getCipherKey() gives. */
    static final String KEY = "CHANGEME";

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "push-bind-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private final List<JSONObject> binds = Collections.synchronizedList(new ArrayList<>());

    private PushBindServer(HttpServer server) {
        this.server = server;
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts on a free port of the loopback interface. */
    public static PushBindServer start() throws IOException {
        PushBindServer bindServer = new PushBindServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
        bindServer.server.start();
        return bindServer;
    }

    /** The push base URL (the app's "saNdopI" setting); it ends with "/", as the request appends "api/binddevice". */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    /** The decrypted bind requests received so far, in order. */
    public List<JSONObject> binds() {
        synchronized (binds) {
            return new ArrayList<>(binds);
        }
    }

    /** The tokens (registrationId) received so far, in order. */
    public List<String> tokens() {
        List<String> tokens = new ArrayList<>();
        for (JSONObject bind : binds()) {
            tokens.add(bind.optString("registrationId"));
        }
        return tokens;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
            if (encoding != null && encoding.contains("gzip")) {
                try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
                    body = in.readAllBytes();
                }
            }
            String encoded = URLDecoder.decode(new String(body, StandardCharsets.UTF_8), "UTF-8");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes())));
            JSONObject bind = new JSONObject(new String(cipher.doFinal(Base64.getDecoder().decode(encoded)), StandardCharsets.UTF_8));
            binds.add(bind);
            reply = "{\"error_code\":0}";
        } catch (Exception e) {
            reply = "{\"error_code\":1}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
