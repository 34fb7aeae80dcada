/*
 * Static helpers for day boundaries, install state, feature gating, list persistence and two
 * FlatBuffers table builders. loadList reads a serialized array of L from app-private storage and
 * deletes the file after a successful read. saveList calls loadList first, merges old and new
 * entries and rewrites the file, so each save consumes the stored batch and replaces it. The
 * create methods only add fields to a FlatBufferBuilder, so any offsets passed to them must
 * already be built in that builder.
 */
package app.analytics3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import b.y.o.L;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import config.ConfigReader;

import app.core.AppContext;

public abstract class AppRecords extends Table {
    /**
     * Returns midnight of the current day in the fixed GMT+08:00 zone, in epoch milliseconds. The
     * date is kept in UTC+8 and the hour, minute, second and millisecond are zeroed, so the result
     * always falls at 16:00 UTC of the previous UTC day.
     */
    public static long getDayStartMillis() {
        Calendar calendarRaw = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        calendarRaw.set(Calendar.HOUR_OF_DAY, 0);
        calendarRaw.set(Calendar.SECOND, 0);
        calendarRaw.set(Calendar.MINUTE, 0);
        calendarRaw.set(Calendar.MILLISECOND, 0);
        return calendarRaw.getTimeInMillis();
    }

    /**
     * The app counts as freshly installed when its first install time equals its last update time,
     * which means no update has been applied since install. A null manager, null package info or
     * failed lookup yields false.
     */
    public static boolean isFirstInstall() {
        boolean is_first = false;
        try {
            PackageManager packageManager = AppContext.getAppContext().getPackageManager();
            if (packageManager != null) {
                PackageInfo packageCheck = packageManager.getPackageInfo(AppContext.getAppContext().getPackageName(), 0);
                if (packageCheck != null && packageCheck.firstInstallTime == packageCheck.lastUpdateTime) {
                    is_first = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return is_first;
    }

    /**
     * Returns false whenever AppContext is disabled. Otherwise the feature is on only when the app
     * is freshly installed or the "ksafls" preference is 1, and then only if the configKey
     * preference is not 1. For example, a configKey stored as 0 or absent gives true, and stored
     * as 1 gives false.
     */
    public static boolean isFeatureEnabled(String configKey) {
        if (!AppContext.isEnabled()) {
            return false;
        }
        boolean isFirstInstall = isFirstInstall();
        boolean isConfigOpen = PrefsUtil.getMainPrefs().getInt("ksafls", 0) == 1;
        if (isFirstInstall || isConfigOpen) {
            return PrefsUtil.getMainPrefs().getInt(configKey, 0) != 1;
        }
        return false;
    }

    /**
     * Only 0, 1 and 2 pass through; any other value, such as 3 or -1, becomes 0.
     */
    public static int getStoredMode() {
        int value = ConfigReader.getInt("8YPxif", 0);
        return (value == 0 || value == 1 || value == 2) ? value : 0;
    }

    /**
     * Returns the stored batch once, because the file is deleted after it is read. A missing file,
     * a class that cannot be resolved or an I/O error yields an empty list, while unchecked
     * exceptions and errors are rethrown after the stream is closed.
     */
    public static List loadList(String name) {
        List<L> msgList = new ArrayList<>();
        ObjectInputStream objectInputStream = null;
        try {
            File fileInfo = new File(AppContext.getContext().getFilesDir() + "/" + name);
            long productFileSize = 0;
            // A missing path or a directory leaves the size at 0, so the read is still attempted
            // and a missing file ends in FileNotFoundException, which returns the empty list.
            if (fileInfo.exists() && fileInfo.isFile()) {
                productFileSize = fileInfo.length();
            }
            // Files over 2 MB are discarded instead of read
            if (productFileSize > 2097152) {
                AppContext.getContext().deleteFile(name);
            } else {
                FileInputStream fileInputStream = AppContext.getContext().openFileInput(name);
                try {
                    // If wrapping fails, the raw stream is closed here, because objectInputStream
                    // is still null and the later close checks would skip it.
                    objectInputStream = new ObjectInputStream(fileInputStream);
                } catch (IOException e) {
                    fileInputStream.close();
                    throw e;
                }
                // Arrays.asList gives a fixed-size view over the array, so callers copy it before
                // appending, as saveList does with addAll.
                msgList = Arrays.asList((L[]) objectInputStream.readObject());
                AppContext.getContext().deleteFile(name);
            }
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                }
            }
            return msgList;
        } catch (FileNotFoundException e2) {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e3) {
                }
            }
            return msgList;
        } catch (ClassNotFoundException e4) {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e5) {
                }
            }
            return msgList;
        } catch (IOException e6) {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e7) {
                }
            }
            return msgList;
        } catch (Throwable th) {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e8) {
                }
            }
            throw th;
        }
    }

    /**
     * Stored entries come first and new ones after them, and the result is written back as one
     * array. Returns true only when a non-empty list was written and the stream closed cleanly.
     * Null or empty input never calls loadList, so existing data stays untouched and the method
     * returns false.
     */
    public static boolean saveList(List msgList, String name) {
        ObjectOutputStream out = null;
        boolean result = false;
        try {
            if (msgList != null) {
                if (msgList.size() > 0) {
                    ArrayList<L> list = new ArrayList<>();
                    list.addAll(loadList(name));
                    list.addAll(msgList);
                    // Mode 0 is Context.MODE_PRIVATE, which truncates the file rather than
                    // appending to it. The merge above is therefore what keeps earlier entries.
                    out = new ObjectOutputStream(new BufferedOutputStream(AppContext.getContext().openFileOutput(name, 0)));
                    L[] as = new L[list.size()];
                    list.toArray(as);
                    out.writeObject(as);
                    result = true;
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    // A failed close may leave buffered bytes unflushed, so the save is reported
                    // as failed.
                    result = false;
                }
            }
            return result;
        } catch (Exception e2) {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e3) {
                }
            }
            return false;
        } catch (Throwable th) {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
    }

    /**
     * Resolves the application's label resource id through the context's resources to get the
     * display label.
     */
    public static String getAppLabel(Context ctx) {
        int labelRes;
        PackageInfo info = null;
        try {
            info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 16384);
        } catch (Exception e) {
        }
        labelRes = info.applicationInfo.labelRes;
        return ctx.getResources().getString(labelRes);
    }

    /**
     * Builds an eight-field table. Slots 0 (msg) and 3 (period) are ints, and the other six slots
     * are offsets to objects already written to the builder. Returns the table's offset for use in
     * a parent table or when finishing the buffer.
     */
    public static int createSmallRecord(FlatBufferBuilder builder, int msg, int filter, int nevt, int period, int hits, int turn, int eflag, int xflag) {
        builder.startTable(8);
        builder.addOffset(7, xflag, 0);
        builder.addOffset(6, eflag, 0);
        builder.addOffset(5, turn, 0);
        builder.addOffset(4, hits, 0);
        builder.addInt(3, period, 0);
        builder.addOffset(2, nevt, 0);
        builder.addOffset(1, filter, 0);
        builder.addInt(0, msg, 0);
        return builder.endTable();
    }

    /**
     * Adds 17 fields, largest types first: longs, then ints and offsets, then the short, then
     * bytes and booleans. This order lets the builder pack the fields with less alignment padding.
     * The slot numbers, not the argument order, fix each field's position, so they must match the
     * reader's schema.
     */
    public static int createLargeRecord(FlatBufferBuilder builder, int msg, boolean lcon, byte nTurnEvent, byte tcycle, int turn, int xcnt, int eName, long epara, short vph, int mn2, int mev2, int vx2, boolean sw2, boolean msg2, long d2, long mon2, int slot) {
        builder.startTable(17);
        builder.addLong(15, mon2, 0);
        builder.addLong(14, d2, 0);
        builder.addLong(7, epara, 0);
        builder.addInt(16, slot, 0);
        builder.addOffset(11, vx2, 0);
        builder.addInt(10, mev2, 0);
        builder.addInt(9, mn2, 0);
        builder.addOffset(6, eName, 0);
        builder.addOffset(5, xcnt, 0);
        builder.addOffset(4, turn, 0);
        builder.addOffset(0, msg, 0);
        builder.addShort(8, vph, 0);
        builder.addBoolean(13, msg2, false);
        builder.addBoolean(12, sw2, false);
        builder.addByte(3, tcycle, 0);
        builder.addByte(2, nTurnEvent, 0);
        builder.addBoolean(1, lcon, false);
        return builder.endTable();
    }
}
