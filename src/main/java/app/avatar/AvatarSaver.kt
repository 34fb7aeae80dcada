/*
 * Encodes a bitmap as a JPEG into one fixed-name file in the app's internal files directory and
 * reports the outcome through a callback; each call overwrites that file.
 */
package app.avatar

import android.graphics.Bitmap
import com.component.cornerstone.AppHolder
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

object AvatarSaver {

    fun saveBitmap(bitmap: Bitmap, callback: (String) -> Unit) {
        val dir: File? = AppHolder.application.filesDir
        val file = File(dir, "ta_head_icon.jpg")
        try {
            val fileOutputStream = FileOutputStream(file)
            val byteArrayOutputStream = ByteArrayOutputStream()
            // Quality 80 of 100; the whole image is encoded in memory first, then written in one
            // call.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream)
            fileOutputStream.write(byteArrayOutputStream.toByteArray())
            fileOutputStream.close()
            byteArrayOutputStream.close()
            callback.invoke(file.absolutePath)
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure in any step is reported as an empty path instead of being thrown, so
            // callers must check for it.
            callback.invoke("")
        }
    }

}
