package app.analytics3;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.zip.CRC32;

import ads.util.Decompressor;
import ads.util.XorInflaterStream;
import app.http2.HttpResult;
import app.http2.SuccessResponseHandler;

import okhttp3.Response;

import okio.BufferedSource;

public class ResponseHandler2 extends SuccessResponseHandler {

    public boolean saved;
    public Callback2 listener;
    public PayloadUploader store;
    public SyncReason source;

    public ResponseHandler2(SyncReason source, PayloadUploader requestPayload, Callback2 cb) {
        listener = cb;
        store = requestPayload;
        this.source = source;
    }

    @Override
    public HttpResult handleSuccess(Response response) {

        HttpResult result = new HttpResult(-3, response.code());
        BufferedSource source = response.body().source();

        try {
            short len = source.readShort();
            byte type = source.readByte();
            switch (type) {
                case 8:
                    int contentLen = source.readInt();
                    int checkSum = source.readInt();
                    if (contentLen < 0) {
                        break;
                    }
                    byte[] contentData = source.readByteArray(contentLen);
                    long duration = System.currentTimeMillis()
                            - response.receivedResponseAtMillis();
                    long speed = (9 + contentLen) / Math.max(duration, 1L);
                    CRC32 crc32 = new CRC32();
                    crc32.update(contentData);
                    if ((int) crc32.getValue() == checkSum) {
                        result = decodeConfig(contentData);
                        result.code = response.code();
                    }
                    break;
            }
        } catch (Exception e) {
        }

        Callback2 cb = listener;
        cb.callback(result, saved);

        return result;
    }

    public final HttpResult decodeConfig(byte[] data) {
        XorInflaterStream inflaterStream = new XorInflaterStream(new ByteArrayInputStream(data),
                (byte) 101);
        try {
            byte[] contentBytes = Decompressor.readBytes(inflaterStream);
            RootTable table = saveConfig(ByteBuffer.wrap(contentBytes));
            return table != null
                    ? new HttpResult(0, 200)
                    : new HttpResult(-3);
        } catch (Exception e) {
            return new HttpResult(-3, 200);
        } finally {
            try {
                inflaterStream.close();
            } catch (IOException e) {
            }
        }
    }

    public final RootTable saveConfig(ByteBuffer buffer) {

        final RootTable table = RootTable.getRootAs(buffer);

        table.getName();
        int retCode = table.getFlags();
        if (retCode != 0) {
            return null;
        }

        final short timeout = table.getLevel();
        final int versionCode = table.getVersionCode();
        final int dataLen = table.getItemsLength();

        table.getTimeMillis();
        final String msg = table.getMessage();

        SharedPreferences.Editor sp = PrefsHelper.edit();
        sp.putString("a_u_t_s", msg);
        sp.putLong("a_s_i_s", timeout * 60 * 1000L);
        sp.putInt("a_m_d_c_s", versionCode);
        sp.apply();

        ArrayList<SyncRecord> newRecords = new ArrayList<>();
        ArrayList<CacheEntry> entries = new ArrayList<>();
        ArrayList<CacheEntry> options = new ArrayList<>();
        HashSet<String> keys = new HashSet<>();

        final HashMap<String, ArrayList<CacheEntry.Pair2>> classItems = new HashMap<>();
        long triggeredAt = System.currentTimeMillis();

        int size = 0;
        StringBuilder builder = new StringBuilder();

        HashMap<String, Integer> historyCode = this.store.valuesByName;
        for (int i = 0; i < dataLen; ++i) {
            FlatTableReader classItem = table.getItem(i);
            int l5 = classItem.getItemsLength();
            final SyncRecord record = new SyncRecord(classItem);
            String key = record.key;
            int code = historyCode.get(key);
            boolean isUpdated = (record.type != code);

            keys.add(key);
            newRecords.add(record);

            if (!TextUtils.isEmpty(builder)) {
                builder.append('|');
            }
            builder.append(key).append('=').append(record.type);
            size += l5;

            for (int j = 0; j < l5; ++j) {
                EventEntryTable entryTable = classItem.getItem(j);
                final CacheEntry entry = new CacheEntry(entryTable, key, triggeredAt);

                if (isUpdated) {
                    switch (entry.type) {
                        case 1:
                            options.add(entry);
                            break;
                        case 0:
                            entries.add(entry);
                            break;
                        case -1:
                            ArrayList<CacheEntry.Pair2> pairs = classItems.get(key);
                            if (pairs == null) {
                                pairs = new ArrayList<>();
                                classItems.put(key, pairs);
                            }
                            pairs.add(new CacheEntry.Pair2(entry.key, entry.value));
                            break;
                    }
                }

                EventReporter2.reportPublish(record, entry);
            }
        }

        String time = builder.toString();
        EventReporter2.reportCountAndNumber(source, time, keys.size(), size);

        SQLiteDatabase database;

        // 写入缓存
        database = AppState.session.getWritableDb();
        if (database != null) {
            new MetaDao(database).upsertAll(newRecords);
        }
        database = AppState.session.getWritableDb();
        if (database != null) {
            new CacheDao(database).upsertEntries(entries);
        }
        database = AppState.session.getWritableDb();
        if (database != null) {
            new CacheDao(database).deleteEntries(options);
        }
        ConfigCache.removeEntries(options);

        // 通知更新
        BroadcastBridge.broadcastStats(keys, triggeredAt, classItems);
        saved = true;
        return table;
    }

    public interface Callback2 {

        void callback(HttpResult result, boolean success);
    }

}
