/*
 * Parses a cloud HTTP response made of a short, a type byte and, for type 8, a payload length, a
 * CRC32 and the payload. A payload that passes the checks goes through a XorInflaterStream built
 * with byte 101 and is read fully by Decompressor. It is then decoded as a ConfigTable2 FlatBuffer
 * into RequestParams held in result. handleSuccess returns status -3 unless every step succeeds,
 * in which case it returns status 0 with the real HTTP code.
 */
package app.analytics3;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.zip.CRC32;

import ads.util.Decompressor;
import ads.util.XorInflaterStream;

import app.http2.HttpResult;
import app.http2.SuccessResponseHandler;

import okhttp3.Response;

import okio.BufferedSource;

public class CloudResponseParser extends SuccessResponseHandler {
    public final LogPayloadWriter config;
    /**
     * Holds the last successfully parsed configuration and stays null until a parse succeeds.
     */
    public RequestParams result = null;

    public CloudResponseParser(LogPayloadWriter config) {
        this.config = config;
    }

    @Override
    public HttpResult handleSuccess(Response response) {
        // This default, status -3 with the HTTP code, is returned on any header, length or
        // checksum failure.
        HttpResult hr = new HttpResult(-3, response.code());
        BufferedSource source = response.body().source();
        byte b;
        try {
            // The leading short is read and discarded; only the byte after it selects the format.
            source.readShort();
            b = source.readByte();
        } catch (Exception e) {
            return hr;
        }
        this.config.getClass();
        if (b == 8) {
            try {
                // Payload length and its CRC32 precede the payload bytes
                int payloadLen = source.readInt();
                int expectedCrc = source.readInt();
                long bodyLen = response.body().contentLength();
                // Rejects negative lengths and, when the content length is known, lengths larger
                // than it. An unknown length of -1 skips the upper bound. For example, bodyLen 100
                // with payloadLen 200 is rejected.
                if (payloadLen < 0 || (bodyLen >= 0 && payloadLen > bodyLen)) {
                    return hr;
                }
                byte[] payload = source.readByteArray(payloadLen);
                long elapsed = System.currentTimeMillis() - response.receivedResponseAtMillis();
                if (elapsed <= 0) {
                    elapsed = 1;
                }
                long kbPerSec = (payloadLen + 9) / elapsed;
                CRC32 crc = new CRC32();
                crc.update(payload);
                // CRC32.getValue returns the unsigned 32-bit value in a long. Casting it to int
                // keeps the low 32 bits, so it compares correctly with the signed int read from
                // the stream.
                if (((int) crc.getValue()) == expectedCrc) {
                    hr = parseBody(payload);
                    // parseBody always reports 200, so this replaces it with the actual response
                    // code.
                    hr.code = response.code();
                }
            } catch (Exception e) {
            }
        }
        return hr;
    }

    /**
     * Returns status 0 with 200 when decoding succeeds, and -3 with 200 when the stream or the
     * table parse throws. The stream is closed in every case.
     */
    public final HttpResult parseBody(byte[] data) {
        this.config.getClass();
        XorInflaterStream xorIn = new XorInflaterStream(new ByteArrayInputStream(data), (byte) 101);
        try {
            this.result = parseConfig(ByteBuffer.wrap(Decompressor.readAll(xorIn)));
            return new HttpResult(0, 200);
        } catch (Exception e) {
            return new HttpResult(-3, 200);
        } finally {
            try {
                xorIn.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Copies each DeviceInfoTable entry's label and value into a map; if a label repeats, the
     * later entry's value wins. The map is then combined with the table's name, code, label and
     * count.
     */
    public final RequestParams parseConfig(ByteBuffer buf) {
        ConfigTable2 cs = ConfigTable2.from(buf);
        String label1 = cs.getName();
        int value1 = cs.getCode();
        int tableCount = cs.getLength();
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < tableCount; i++) {
            DeviceInfoTable entry = cs.getEntry(i);
            map.put(entry.getLabel(), entry.getValue());
        }
        String labelnote = cs.getLabel();
        int tailcode = cs.getCount();
        return new RequestParams(map, labelnote, tailcode, label1, value1);
    }
}
