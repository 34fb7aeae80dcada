/*
 * STAND-IN: the ad strategy server of the Ceres mediation layer (shield_server_url), for the tests only (a test
 * source root; never part of the app). It keeps the sources and the placements' waterfalls and bids in memory
 * and answers as the app's parsers read: POST <base>/init/source, /ad/waterfall, /bid/v1 take the request JSON
 * in a FlatBuffer table (field 0, a string), raw-deflated and XORed with 80 (codec.ByteArrayWrapper); each reply
 * is the same envelope the other way, a FlatBuffer Catalog {title=logId, count=code, label=msg, item={name=data}}
 * where data is the JSON text (init/source: the source array; ad/waterfall: {ad_pid: strategy}; bid/v1: the bid
 * array, highest price first). POST <base>/bks/notifyDisplay (the win notice, plain JSON) is kept and answered empty.
 * Transport: the JDK's com.sun.net.httpserver on a free loopback port.
 */
package strategyserver;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;
import java.util.zip.Inflater;

public final class StrategyServer {
    static final byte KEY = 80;

    private final HttpServer server;
    /** The init sources (JSON objects as init/source returns them). */
    public final JsonArray sources = new JsonArray();
    /** Strategy per placement (ad_pid), as ad/waterfall returns it. */
    public final Map<String, JsonObject> strategies = new ConcurrentHashMap<>();
    /** Bids per source tag, answered for the bidding sources a bid request names. */
    public final Map<String, JsonObject> bids = new ConcurrentHashMap<>();
    /** Requests received, as "path JSON". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private StrategyServer(HttpServer server) {
        this.server = server;
        server.createContext("/", this::handle);
    }

    public static StrategyServer start() throws IOException {
        StrategyServer s = new StrategyServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
        s.server.start();
        return s;
    }

    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests to a path, their JSON bodies in order. */
    public List<JsonObject> requestsTo(String path) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (requests) {
            for (String r : requests) {
                if (r.startsWith(path + " ")) {
                    out.add(JsonParser.parseString(r.substring(path.length() + 1)).getAsJsonObject());
                }
            }
        }
        return out;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] reply;
        try {
            if (path.endsWith("/bks/notifyDisplay")) {
                requests.add("/bks/notifyDisplay " + new String(body, StandardCharsets.UTF_8));
                reply = new byte[0];
            } else {
                JsonObject request = JsonParser.parseString(readRequest(body)).getAsJsonObject();
                requests.add(path + " " + request);
                String data;
                if (path.endsWith("/init/source")) {
                    data = sources.toString();
                } else if (path.endsWith("/ad/waterfall")) {
                    JsonObject map = new JsonObject();
                    String pid = request.has("ad_pid") ? request.get("ad_pid").getAsString() : "";
                    if (strategies.containsKey(pid)) {
                        map.add(pid, strategies.get(pid));
                    }
                    data = map.toString();
                } else if (path.endsWith("/bid/v1")) {
                    List<JsonObject> answered = new ArrayList<>();
                    JsonArray ext = request.has("ext") ? request.getAsJsonArray("ext") : new JsonArray();
                    for (JsonElement e : ext) {
                        JsonObject source = e.getAsJsonObject();
                        for (Map.Entry<String, JsonElement> field : source.entrySet()) {
                            JsonObject bid = field.getValue().isJsonPrimitive() ? bids.get(field.getValue().getAsString()) : null;
                            if (bid != null && !answered.contains(bid)) {
                                answered.add(bid);
                            }
                        }
                    }
                    answered.sort((a, b) -> Double.compare(b.get("price").getAsDouble(), a.get("price").getAsDouble()));
                    JsonArray array = new JsonArray();
                    for (JsonObject bid : answered) {
                        JsonObject copy = bid.deepCopy();
                        JsonObject extra = new JsonObject();
                        extra.addProperty("kbsUrl", baseUrl());
                        extra.addProperty("bidName", copy.get("sourceTag").getAsString());
                        copy.add("ext", extra);
                        array.add(copy);
                    }
                    data = array.toString();
                } else {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                reply = encode(catalog("stand-in", 0, "ok", data));
            }
        } catch (RuntimeException e) {
            reply = encode(catalog("stand-in", 400, String.valueOf(e), "[]"));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** XOR with the key, inflate (raw), then the string in field 0 of the root table. */
    static String readRequest(byte[] body) throws IOException {
        byte[] raw = body.clone();
        for (int i = 0; i < raw.length; i++) raw[i] ^= KEY;
        byte[] plain = new InflaterInputStream(new ByteArrayInputStream(raw), new Inflater(true)).readAllBytes();
        ByteBuffer bb = ByteBuffer.wrap(plain).order(ByteOrder.LITTLE_ENDIAN);
        int root = bb.getInt(0);
        int vtable = root - bb.getInt(root);
        int field = bb.getShort(vtable + 4);
        int pos = root + field + bb.getInt(root + field);
        int length = bb.getInt(pos);
        return new String(plain, pos + 4, length, StandardCharsets.UTF_8);
    }

    /** Catalog: title (field 0), count (field 1), label (field 3), item (field 4) = Item { name (field 0) }. */
    static byte[] catalog(String logId, int code, String msg, String data) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int dataOffset = b.createString(data);
        b.startTable(1);
        b.addOffset(0, dataOffset, 0);
        int item = b.endTable();
        int title = b.createString(logId);
        int label = b.createString(msg);
        b.startTable(5);
        b.addOffset(0, title, 0);
        b.addInt(1, code, Integer.MIN_VALUE);
        b.addOffset(3, label, 0);
        b.addOffset(4, item, 0);
        b.finish(b.endTable());
        return b.sizedByteArray();
    }

    /** Raw deflate, then XOR with the key. */
    static byte[] encode(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(out, new Deflater(9, true))) {
            deflater.write(data);
        }
        byte[] encoded = out.toByteArray();
        for (int i = 0; i < encoded.length; i++) encoded[i] ^= KEY;
        return encoded;
    }
}
