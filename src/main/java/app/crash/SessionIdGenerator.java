/*
 * Builds a session identifier from ten packed bytes (timestamp, process-wide sequence number and
 * process id) plus a SHA-1 of the Crashlytics install id, and keeps the formatted result in a
 * static field. Each construction overwrites that field, so toString on any instance returns the
 * most recently generated id.
 */
package app.crash;

import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.google.firebase.crashlytics.internal.common.IdManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class SessionIdGenerator {
    public static final AtomicLong sequenceCounter = new AtomicLong(0);
    public static String sessionId;

    public SessionIdGenerator(IdManager idManager) {
        // 10 bytes: 4 for seconds, 2 for milliseconds, 2 for the sequence number, 2 for the pid
        byte[] rawId = new byte[10];
        // The three writers fill disjoint slots of rawId, so their order does not change the
        // result.
        writeTimestamp(rawId);
        writeCounter(rawId);
        writeProcessId(rawId);
        String idHash = CommonUtils.sha1(idManager.getInstallIds().getCrashlyticsInstallId());
        String rawHex = CommonUtils.hexify(rawId);
        Locale locale = Locale.US;
        sessionId = String.format(locale, "", rawHex.substring(0, 12), rawHex.substring(12, 16), rawHex.subSequence(16, 20), idHash.substring(0, 12)).toUpperCase(locale);
    }

    public static byte[] intBytes(long value) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // ByteBuffer starts big-endian, so putInt already stores the most significant byte first:
        // 0x01020304 becomes {1, 2, 3, 4}. The long is cut to its low 32 bits.
        buffer.putInt((int) value);
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(0);
        return buffer.array();
    }

    public static byte[] shortBytes(long value) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        // Keeps only the low 16 bits: 65537 becomes 1, stored as {0, 1}.
        buffer.putShort((short) value);
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(0);
        return buffer.array();
    }

    @Override
    public String toString() {
        return sessionId;
    }

    public final void writeProcessId(byte[] rawId) {
        byte[] processIdBytes = shortBytes(Integer.valueOf(android.os.Process.myPid()).shortValue());
        rawId[8] = processIdBytes[0];
        rawId[9] = processIdBytes[1];
    }

    public final void writeCounter(byte[] rawId) {
        // incrementAndGet makes the first id use 1 and gives concurrent constructors distinct
        // values until the 16-bit slot wraps.
        byte[] counterBytes = shortBytes(sequenceCounter.incrementAndGet());
        rawId[6] = counterBytes[0];
        rawId[7] = counterBytes[1];
    }

    public final void writeTimestamp(byte[] rawId) {
        long millis = new Date().getTime();
        long epochSeconds = millis / 1000;
        // For 5123 ms this yields 5 seconds in bytes 0 to 3 and 123 ms in bytes 4 and 5.
        long residualMillis = millis % 1000;
        byte[] secondsBytes = intBytes(epochSeconds);
        rawId[0] = secondsBytes[0];
        rawId[1] = secondsBytes[1];
        rawId[2] = secondsBytes[2];
        rawId[3] = secondsBytes[3];
        byte[] millisBytes = shortBytes(residualMillis);
        rawId[4] = millisBytes[0];
        rawId[5] = millisBytes[1];
    }
}
