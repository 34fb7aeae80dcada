/*
 * STAND-IN: the analytics SDK's cloud server (app.analytics3), for the tests only (a test source root; never part
 * of the app). Two requests, both in the SDK's frame (short marker, byte method, byte flags, int length, int CRC32,
 * then a FlatBuffer, raw-deflated and XOR-masked with 101):
 * - the device report (LogPayloadWriter, posted to the channel endpoint plus a hidden path): kept with its package,
 *   Android ID and send count, and answered with a type-7 frame of name/value items ("af" the auth flag, "ac" its
 *   version) that ResponseParser2 reads;
 * - the config sync (PayloadUploader, posted to the config endpoint, path "/config" here): the namespaces the app
 *   asks for with their versions; answered with a type-8 frame (RootTable) holding those of the asked namespaces the
 *   server has, each with its key/values, that ResponseHandler2 saves.
 * A request that is not in this frame gets HTTP 400; requests can be made to fail (HTTP 500) a given number of times. Transport: the JDK's com.sun.net.httpserver on
 * a free loopback port.
 */
package cloudconfig;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;
import java.util.zip.Inflater;

public final class CloudConfigServer {

    /** A device report as received. */
    public static final class Report {
        public final String packageName;
        public final String androidId;
        public final int sendCount;

        Report(String packageName, String androidId, int sendCount) {
            this.packageName = packageName;
            this.androidId = androidId;
            this.sendCount = sendCount;
        }
    }

    /** One namespace the server holds: its version and entries (key, value, type 0 store / 1 delete / -1 memory). */
    static final class Namespace {
        int version;
        final List<Object[]> entries = new ArrayList<>();
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "cloud-config-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private final List<Report> reports = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Integer>> syncRequests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Namespace> namespaces = Collections.synchronizedMap(new LinkedHashMap<>());
    private final AtomicInteger failuresLeft = new AtomicInteger();
    private final AtomicInteger requests = new AtomicInteger();
    private volatile String authFlag = "1";

    private CloudConfigServer(HttpServer server) {
        this.server = server;
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static CloudConfigServer start() throws IOException {
        CloudConfigServer cloud = new CloudConfigServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
        cloud.server.start();
        return cloud;
    }

    /** The base URL (no trailing "/"): the channel endpoint; the config endpoint is this plus "/config". */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void setAuthFlag(String value) {
        authFlag = value;
    }

    /** The next count requests are answered with HTTP 500. */
    public void failNext(int count) {
        failuresLeft.set(count);
    }

    public void put(String namespace, int version, String key, String value, int type) {
        synchronized (namespaces) {
            Namespace held = namespaces.computeIfAbsent(namespace, name -> new Namespace());
            held.version = version;
            held.entries.add(new Object[]{key, value, type});
        }
    }

    public int requestCount() {
        return requests.get();
    }

    public List<Report> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    /** Each sync request's namespaces with the versions the app holds. */
    public List<Map<String, Integer>> syncRequests() {
        synchronized (syncRequests) {
            return new ArrayList<>(syncRequests);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        byte[] reply;
        int code = 200;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (failuresLeft.getAndUpdate(n -> n > 0 ? n - 1 : 0) > 0) {
                code = 500;
                reply = new byte[0];
            } else if (exchange.getRequestURI().getPath().endsWith("/config")) {
                reply = frame((byte) 8, syncAnswer(readFrame(body)));
            } else {
                Fields report = Fields.root(readFrame(body));
                reports.add(new Report(report.string(6), report.string(29), report.integer(22)));
                reply = frame((byte) 7, authAnswer());
            }
        } catch (Exception e) {
            code = 400;
            reply = new byte[0];
        }
        exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private byte[] authAnswer() {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        int[] items = {item(builder, "af", authFlag), item(builder, "ac", "1")};
        int vector = vector(builder, items);
        int name = builder.createString("cloud");
        builder.startTable(4);
        builder.addInt(3, 60, 0);
        builder.addOffset(2, vector, 0);
        builder.addOffset(0, name, 0);
        builder.addShort(1, (short) 0, 0);
        builder.finish(builder.endTable());
        return builder.sizedByteArray();
    }

    private byte[] syncAnswer(byte[] payload) {
        Fields request = Fields.root(payload);
        Map<String, Integer> asked = new LinkedHashMap<>();
        for (int i = 0; i < request.vectorLength(0); i++) {
            Fields entry = request.vectorTable(0, i);
            asked.put(entry.string(0), entry.integer(1));
        }
        syncRequests.add(asked);

        FlatBufferBuilder builder = new FlatBufferBuilder();
        List<Integer> tables = new ArrayList<>();
        synchronized (namespaces) {
            for (Map.Entry<String, Namespace> held : namespaces.entrySet()) {
                if (!asked.containsKey(held.getKey())) {
                    continue;
                }
                int[] entries = new int[held.getValue().entries.size()];
                for (int i = 0; i < entries.length; i++) {
                    Object[] entry = held.getValue().entries.get(i);
                    int key = builder.createString((String) entry[0]);
                    int value = builder.createString((String) entry[1]);
                    builder.startTable(3);
                    builder.addOffset(1, value, 0);
                    builder.addOffset(0, key, 0);
                    builder.addByte(2, (byte) (int) (Integer) entry[2], 0);
                    entries[i] = builder.endTable();
                }
                int entryVector = vector(builder, entries);
                int name = builder.createString(held.getKey());
                builder.startTable(4);
                builder.addLong(2, System.currentTimeMillis(), 0L);
                builder.addOffset(3, entryVector, 0);
                builder.addInt(1, held.getValue().version, 0);
                builder.addOffset(0, name, 0);
                tables.add(builder.endTable());
            }
        }
        int[] offsets = new int[tables.size()];
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = tables.get(i);
        }
        int items = vector(builder, offsets);
        int name = builder.createString("cloud");
        int message = builder.createString("synced");
        builder.startTable(7);
        builder.addLong(5, System.currentTimeMillis(), 0L);
        builder.addOffset(6, message, 0);
        builder.addOffset(4, items, 0);
        builder.addInt(3, 1, 0);
        builder.addInt(1, 0, 0);
        builder.addOffset(0, name, 0);
        builder.addShort(2, (short) 60, 0);
        builder.finish(builder.endTable());
        return builder.sizedByteArray();
    }

    private static int item(FlatBufferBuilder builder, String name, String value) {
        int nameOffset = builder.createString(name);
        int valueOffset = builder.createString(value);
        builder.startTable(2);
        builder.addOffset(1, valueOffset, 0);
        builder.addOffset(0, nameOffset, 0);
        return builder.endTable();
    }

    private static int vector(FlatBufferBuilder builder, int[] offsets) {
        builder.startVector(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) {
            builder.addOffset(offsets[i]);
        }
        return builder.endVector();
    }

    /** Reads the SDK frame: the header, then the masked raw-deflated FlatBuffer; checks length and CRC32. */
    private static byte[] readFrame(byte[] body) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
        in.readShort();
        in.readByte();
        in.readByte();
        int length = in.readInt();
        int checksum = in.readInt();
        byte[] compressed = new byte[length];
        in.readFully(compressed);
        CRC32 crc = new CRC32();
        crc.update(compressed);
        if ((int) crc.getValue() != checksum) {
            throw new IOException("checksum");
        }
        for (int i = 0; i < compressed.length; i++) {
            compressed[i] ^= 101;
        }
        try (InflaterInputStream inflater = new InflaterInputStream(new ByteArrayInputStream(compressed), new Inflater(true))) {
            return inflater.readAllBytes();
        }
    }

    /** The answer frame: version, type, length, CRC32 of the masked raw-deflated payload, the payload. */
    private static byte[] frame(byte type, byte[] flatBuffer) throws IOException {
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(compressed, new Deflater(9, true))) {
            deflater.write(flatBuffer);
        }
        byte[] payload = compressed.toByteArray();
        for (int i = 0; i < payload.length; i++) {
            payload[i] ^= 101;
        }
        CRC32 crc = new CRC32();
        crc.update(payload);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.writeShort(1);
        data.writeByte(type);
        data.writeInt(payload.length);
        data.writeInt((int) crc.getValue());
        data.write(payload);
        return out.toByteArray();
    }

    /** A FlatBuffer table read by slot number. */
    static final class Fields extends Table {
        static Fields root(byte[] bytes) {
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            Fields fields = new Fields();
            fields.__reset(buffer.getInt(0), buffer);
            return fields;
        }

        String string(int slot) {
            int o = __offset(4 + slot * 2);
            return o != 0 ? __string(o + bb_pos) : null;
        }

        int integer(int slot) {
            int o = __offset(4 + slot * 2);
            return o != 0 ? bb.getInt(o + bb_pos) : 0;
        }

        int vectorLength(int slot) {
            int o = __offset(4 + slot * 2);
            return o != 0 ? __vector_len(o) : 0;
        }

        Fields vectorTable(int slot, int index) {
            Fields fields = new Fields();
            fields.__reset(__indirect(__vector(__offset(4 + slot * 2)) + index * 4), bb);
            return fields;
        }
    }
}
