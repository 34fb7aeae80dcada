/*
 * Holds a named file's raw bytes under a key and hands them out either as an uncompressed stream
 * or as a gzip-compressed Crashlytics file payload. Null or empty data yields null from both
 * paths.
 */
package app.crash;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

public class GzipFilePayload implements SessionFile {
    public final byte[] dataBytes;
    public final String filename;
    public final String key;

    public GzipFilePayload(String filename, String key, byte[] data) {
        this.filename = filename;
        this.key = key;
        this.dataBytes = data;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public CrashlyticsReport.FilesPayload.File asFilePayload() {
        byte[] compressedData = gzipBytes();
        return compressedData == null
                ? null
                : CrashlyticsReport.FilesPayload.File.builder()
                .setContents(compressedData)
                .setFilename(filename)
                .build();
    }

    @Override
    public InputStream getStream() {
        return isEmptyData() ? null : new ByteArrayInputStream(dataBytes);
    }

    public final byte[] gzipBytes() {
        if (isEmptyData()) return null;

        try (ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
             GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream)) {
            gzipStream.write(dataBytes);
            // finish() pushes the remaining deflated data and the gzip trailer into byteStream
            // before it is read; without it the returned bytes would be cut short.
            gzipStream.finish();
            return byteStream.toByteArray();
        } catch (IOException ignored) {
            return null;
        }
    }

    public final boolean isEmptyData() {
        return dataBytes == null || dataBytes.length == 0;
    }
}
