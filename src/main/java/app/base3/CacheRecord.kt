/*
 * Holds one cached record and writes it through the app's ContentResolver at the URI from
 * DeepLinkUris.buildSessionUri. insertRecord stores every property except id, then takes id from
 * the URI the insert returns. updateRecord depends on that id, does nothing while id is below 0,
 * and changes only the stored retry count. Column names, the update condition text and the
 * toString labels all come from StringDecoder.decode.
 */
package app.base3

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.text.TextUtils

import app.deeplink.RecordStore
import app.deeplink.DeepLinkUris
import app.deeplink.SettingsStore
import app.request2.SessionHolder

import app.broadcast.StringDecoder

class CacheRecord(
    var id: Long = -1,
    var title: String?,
	var url: String?,
    var status: Int,
    var path: String?,
    var fileName: String?,
    var tag: String?,
    var retryCount: Int,
    var flags: Int,
    var mimeType: String?,
    var label: String?,
	var createdAt: Long,
    var description: String?,
    var extra: String?,
	var packageName: String?,
    var checksum: String?
) {
    /**
     * Compares all 16 properties; nullable strings count as equal when both are null. Because
     * every property is var, a record's equality can change after it is placed in a set or used as
     * a map key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheRecord) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (url != other.url) return false
        if (status != other.status) return false
        if (path != other.path) return false
        if (fileName != other.fileName) return false
        if (tag != other.tag) return false
        if (retryCount != other.retryCount) return false
        if (flags != other.flags) return false
        if (mimeType != other.mimeType) return false
        if (label != other.label) return false
        if (createdAt != other.createdAt) return false
        if (description != other.description) return false
        if (extra != other.extra) return false
        if (packageName != other.packageName) return false
        if ( checksum != other.checksum) return false

        return true
    }

    /**
     * Folds the same 16 properties equals compares, multiplying by 31 at each step, with a null
     * string adding 0, so equal records get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + (fileName?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + retryCount.hashCode()
        result = 31 * result + flags.hashCode()
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        result = 31 * result + (packageName?.hashCode() ?: 0)
        result = 31 * result +  (checksum?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns true only when the insert yields a URI with at least two path segments. In that case
     * id is overwritten with the second segment, and a non-numeric segment makes toLong throw out
     * of this method.
     */
    fun insertRecord(context: Context): Boolean {
        RecordStore.clearRecord()
        val oldRecord = RecordStore.loadRecord()
        // A loaded record whose retryCount is 1 is first set to 0 through updateRecord, with 1
        // passed as the expected count.
        if (oldRecord != null && oldRecord.retryCount == 1) {
            oldRecord.updateRecord(0, oldRecord.retryCount)
        }
        val cv = ContentValues()
        cv.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), title)
        cv.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), url)
        cv.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), status)
        cv.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), path)
        cv.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), fileName)
        cv.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), extra)
        cv.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), tag)
        cv.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), retryCount)
        cv.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), flags)
        cv.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), mimeType)
        cv.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), label)
        cv.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), createdAt)
        cv.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), description)
        // A null or empty packageName is stored as the calling context's package name, while the
        // property itself keeps its value.
        cv.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), if (TextUtils.isEmpty(packageName)) context.packageName else packageName)
        cv.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), checksum)
        var uri: Uri? = null
        // A provider exception is swallowed and leaves uri null, so the method returns false
        // without touching id.
        try {
            uri = context.contentResolver.insert(DeepLinkUris.buildSessionUri(context), cv)
        } catch (ignore: Exception) {
        }
        if (uri != null) {
            // These side effects run as soon as a URI comes back, before the id is parsed, so they
            // stay even when the path check below returns false.
            RecordStore.setCachedExists(true)
            title?.let { SettingsStore.INSTANCE.storeValue(context, it) }
            val pathSegments = uri.pathSegments
            // Example: segments [a, 42] set id to 42, and a URI with one segment returns false
            // with id unchanged.
            if (pathSegments == null || pathSegments.size < 2) return false
            // 第二段路径为记录 id
            val lastPathSegment = pathSegments[1]
            id = lastPathSegment.toLong()
        }
        return uri != null
    }

	/**
	 * Only nowRetryCount 0 or 1 is written. Any other value, a negative id or a missing
	 * application context returns without a write, and provider errors are swallowed.
	 */
	fun updateRecord(nowRetryCount: Int, expectRetryCount: Int) {
        if (id < 0) return
        val context = SessionHolder.instance.appInfo?.application ?: return
        if (nowRetryCount >= 0) {
            if (nowRetryCount <= 1) {
                val cv = ContentValues()
                cv.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), nowRetryCount)
                // With expectRetryCount 0 or more, the condition text joins id and that count; for
                // example, updateRecord(0, 1) on id 7 uses 7 and 1. A negative expectation uses id
                // alone. No selection arguments are passed.
                val where = if (expectRetryCount >= 0) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + id + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + expectRetryCount
                } else {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + id
                }
                try {
                    context.contentResolver.update(DeepLinkUris.buildSessionUri(context), cv, where, null)
                } catch (ignore: Exception) {
                }
            }
        }
    }

    /**
     * Each value follows its decoded label, null strings print as null, and the text ends with
     * ')'.
     */
    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + id +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + title +
			StringDecoder.decode(byteArrayOf(), byteArrayOf()) + url +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + status +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + path +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + fileName +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + tag +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + retryCount +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + flags +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + mimeType +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + label +
			StringDecoder.decode(byteArrayOf(), byteArrayOf()) + createdAt +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + description +
			StringDecoder.decode(byteArrayOf(), byteArrayOf()) + extra +
			StringDecoder.decode(byteArrayOf(), byteArrayOf()) + packageName +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + checksum + ")"
    }
}
