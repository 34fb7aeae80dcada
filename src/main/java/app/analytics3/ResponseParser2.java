/*
 * Parses a binary HTTP response that carries a compressed FlatBuffers config. handleSuccess reads
 * a header and checks a CRC32 over the payload. It then hands the payload to parsePayload, which
 * inflates it and calls parseConfig. parseConfig reads the af and ac items into authFlag and
 * authVersion and pushes the flag to CloudFlags and SyncGate. A failure at any step yields result
 * code -3.
 */
package app.analytics3;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;

import ads.util.Decompressor;
import ads.util.XorInflaterStream;
import app.http2.HttpResult;
import app.http2.SuccessResponseHandler;
import okhttp3.Response;

import okio.BufferedSource;

public class ResponseParser2 extends SuccessResponseHandler {

    /**
     * -1 until an af item is seen; afterwards it stays 0 or 1 for later responses on this
     * instance, even ones without af.
     */
    public int authFlag = -1;
    public int authVersion = 0;

    public LogPayloadWriter listener;

    public ResponseParser2(LogPayloadWriter listener) {
        this.listener = listener;
    }

    @Override
    public HttpResult handleSuccess(Response response) {
        // Default result; kept when the packet type is not 7, the checksum fails or any read
        // throws.
        HttpResult result = new HttpResult(-3, response.code());
        BufferedSource bufferedSource = response.body().source();

        try {

            // Header: a short, then a type byte; only type 7 carries a length, a checksum and the
            // payload.
            short versionNumber = bufferedSource.readShort();
            byte packetType = bufferedSource.readByte();

            if (packetType == 7) {
                int payloadLen = bufferedSource.readInt(); // payload长度
                int checksum = bufferedSource.readInt(); // 校验和

                byte[] payload = new byte[payloadLen];
                // A short body makes readFully throw and a negative length fails the array
                // allocation; both end in the catch.
                bufferedSource.readFully(payload);

                int totalSize = (payloadLen + 9);
                long elapsed = System.currentTimeMillis() - response.receivedResponseAtMillis();
                long speed = totalSize / Math.max(elapsed, 1);

                // 4. 计算校验和并验证
                CRC32 crc = new CRC32();
                crc.update(payload);
                // Only the low 32 bits of the CRC are compared, matching the int read from the
                // header.
                int calculated = (int) crc.getValue();

                if (calculated == checksum) {
                    // 5. 处理payload数据
                    result = parsePayload(payload);
                    // The code set by parsePayload is replaced by the real response code.
                    result.code = response.code();
                }
            }
        } catch (Exception e) {
        }

        return result;
    }

    public final HttpResult parsePayload(byte[] payload) {
        // The payload passes through XorInflaterStream before Decompressor; the stream is closed
        // in finally whatever happens.
        XorInflaterStream inputStream = new XorInflaterStream(new ByteArrayInputStream(payload), (byte) 101);
        try {

            byte[] uncompressed = Decompressor.decompress(inputStream);
            ByteBuffer buffer = ByteBuffer.wrap(uncompressed);
            ConfigTable config = parseConfig(buffer);
            if (config != null) {
                // Code 0 with 200 for a config whose return code is 0; a nonzero return code gives
                // -3, and a decode failure gives -3 with 200.
                return new HttpResult(0, 200);
            } else {
                return new HttpResult(-3);
            }
        } catch (Exception inflateError) {
            return new HttpResult(-3, 200);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
    }

    public final ConfigTable parseConfig(ByteBuffer byteBuffer) {
        ConfigTable config = ConfigTable.getRootAsConfig(byteBuffer);
        String name = config.getName();
        short retCode = config.getCode();
        int timeout = config.getTimeout();
        int count = config.getCount();
        // A nonzero return code rejects the config before any item is read, so authFlag and
        // authVersion stay as they were.
        if (retCode != 0) return null;

        {
            for (int i = 0; i < count; ++i) {
                FlatStringRecord item = config.getItem(i);
                // Any af value other than "1" sets the flag to 0; refreshState runs for each af
                // item.
                if ("af".equals(item.getName())) {
                    if ("1".equals(item.getValue())) {
                        authFlag = 1;
                    } else {
                        authFlag = 0;
                    }
                    SdkBootstrap.refreshState();
                } else if ("ac".equals(item.getName())) {
                    String s = item.getValue();
                    // An empty or non-numeric ac value keeps the previous authVersion.
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            authVersion = Integer.parseInt(s);
                        } catch (Exception ee) {
                        }
                    }
                }
            }

            // Published only once a flag has been set: true for 1, false for 0.
            if (authFlag == 0 || authFlag == 1) {
                CloudFlags.setOvertimeFlag(authFlag == 1);
                SyncGate.reportResult("auth_update", "" + authFlag, null);
            }
            return config;

        }
    }
}
