package util

import java.io.File
import java.security.MessageDigest

/**
 * The checksum sent with uploads ("checkSum" = checksum + file length): MD5 of the file, lower-case hex.
 */
object FileChecksum {
    fun checksumOf(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
