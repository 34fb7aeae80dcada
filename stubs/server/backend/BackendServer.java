/*
 * STAND-IN: the app's own backend, for the start command and the tests only (a test source root; never part of the app).
 * It serves the app API at base_url (ApiService, ChatApi, CreateAgentServiceApi, FileUploadServiceApi), the uploaded
 * files, its own placeholder media and the account calls at account_url, written from the app's calls; it keeps all
 * data in memory (Backend.java). What the real service's AI would write -- chat answers, suggested and rewritten lines,
 * picture descriptions, drawn and dream images, spoken replies -- is a stand-in: text built from what was sent, images
 * plain one-colour PNGs and audio plain tones or the sent recording, rendered here.
 * Transport: the JDK's com.sun.net.httpserver on a free loopback port; request bodies come as JSON, as the app's
 * PayloadCodec frame ([plain length, int32 big-endian][gzip of the JSON], application/octet-stream), as forms or as
 * multipart; every reply is JSON {"logId","code","message","data"} except the media.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

public final class BackendServer {

    /** A file part of a multipart request. */
    public static final class Part {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One parsed request: its fields (JSON body, form, multipart text parts and query together), its files and its token. */
    public static final class Request {
        public final String path;
        public final JsonObject body;
        public final Map<String, Part> files;
        public final String token;

        Request(String path, JsonObject body, Map<String, Part> files, String token) {
            this.path = path;
            this.body = body;
            this.files = files;
            this.token = token;
        }
    }

    /** A reply: a JSON envelope, or media bytes. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] bytes;

        Reply(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        static JsonObject envelope(int code, String message, Object data) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("logId", Long.toString(System.nanoTime()));
            envelope.addProperty("code", code);
            envelope.addProperty("message", message);
            envelope.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            return envelope;
        }

        static Reply json(JsonObject envelope) {
            return new Reply(200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(int code, String message, Object data) {
            return json(envelope(code, message, data));
        }

        static Reply media(String contentType, byte[] bytes) {
            return new Reply(200, contentType, bytes);
        }

        static Reply notFound() {
            return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static final Gson GSON = new Gson();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "backend-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private final Backend backend;

    private BackendServer(HttpServer server) {
        this.server = server;
        this.backend = new Backend(this::baseUrl);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts on a free port of the loopback interface. */
    public static BackendServer start() throws IOException {
        BackendServer backendServer = new BackendServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
        backendServer.server.start();
        return backendServer;
    }

    /** The app API's base URL (the app's base_url setting). */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    /** The account calls' base URL (the app's account_url setting). */
    public String accountUrl() {
        return baseUrl() + "/account";
    }

    /** The data, for tests that look at what the app left on the server. */
    public Backend backend() {
        return backend;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Runs the stand-in on its own: prints the two URLs and serves until killed. */
    public static void main(String[] args) throws IOException {
        BackendServer backendServer = start();
        System.out.println("base_url=" + backendServer.baseUrl());
        System.out.println("account_url=" + backendServer.accountUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equalsIgnoreCase(exchange.getRequestMethod())) {
                reply = backend.media(path, query(exchange.getRequestURI().getRawQuery()));
            } else {
                reply = backend.call(parse(exchange, path));
            }
        } catch (Exception e) {
            reply = Reply.json(500, String.valueOf(e), null);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private Request parse(HttpExchange exchange, String path) throws IOException {
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        JsonObject body = new JsonObject();
        Map<String, Part> files = new LinkedHashMap<>();
        if (type.startsWith("application/octet-stream")) {
            body = JsonParser.parseString(new String(decodePayload(raw), StandardCharsets.UTF_8)).getAsJsonObject();
        } else if (type.startsWith("application/json")) {
            if (raw.length > 0) body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            query(new String(raw, StandardCharsets.UTF_8)).forEach(body::addProperty);
        } else if (type.startsWith("multipart/")) {
            readMultipart(raw, boundary(type), body, files);
        }
        for (Map.Entry<String, String> e : query(exchange.getRequestURI().getRawQuery()).entrySet()) {
            if (!body.has(e.getKey())) body.addProperty(e.getKey(), e.getValue());
        }
        return new Request(path, body, files, token(exchange));
    }

    /** The inverse of h0.PayloadCodec: read the frame's plain length, inflate the gzip data, check the length. */
    static byte[] decodePayload(byte[] frame) throws IOException {
        int plainLength = ByteBuffer.wrap(frame, 0, 4).getInt();
        byte[] plain;
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(frame, 4, frame.length - 4))) {
            plain = in.readAllBytes();
        }
        if (plain.length != plainLength) {
            throw new IOException("payload frame says " + plainLength + " bytes, gzip data holds " + plain.length);
        }
        return plain;
    }

    /** The session token: the app's Cookie header (BaseApiClient sends it twice), or "token=..." in it, or a token field. */
    private static String token(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie == null || cookie.isEmpty()) return "";
        for (String pair : cookie.split(";")) {
            String[] kv = pair.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("token")) return kv[1];
        }
        return cookie.trim();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static String boundary(String contentType) {
        for (String param : contentType.split(";")) {
            String p = param.trim();
            if (p.startsWith("boundary=")) return p.substring("boundary=".length()).replace("\"", "");
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    /** Splits a multipart body on its boundary; parts with a filename are files, the others text fields. */
    private static void readMultipart(byte[] raw, String boundary, JsonObject fields, Map<String, Part> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(raw, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(raw, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(raw, headersEnd + 4, next - 2); // CRLF before the delimiter
            String name = null, fileName = null, type = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = headerParam(line, "name");
                    fileName = headerParam(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            if (name != null) {
                if (fileName != null) files.put(name, new Part(fileName, type, content));
                else fields.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String headerParam(String header, String key) {
        for (String param : header.split(";")) {
            String p = param.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** A plain one-colour PNG, the colour taken from the seed (the media's path). */
    static byte[] placeholderPng(String seed, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((seed.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A plain tone as 16-bit mono PCM WAV, its pitch taken from the seed. */
    static byte[] toneWav(String seed, int millis) {
        int rate = 8000, samples = rate * millis / 1000;
        double hz = 220 + (seed.hashCode() & 0xff);
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) wav.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
        return wav.array();
    }
}
