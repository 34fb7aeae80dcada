package h0

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.zip.GZIPOutputStream

/**
 * The body encoding of the app API: BaseApiClient runs every JSON POST body through
 * PayloadCodec(bytes).encodeStage().packStage().finish() and sends the result as
 * application/octet-stream. encodeStage gzip-compresses the bytes; packStage frames them as
 * [plain length, int32 big-endian][gzip bytes], so the server can check what it inflates.
 */
class PayloadCodec(private var payload: ByteArray) {

    private val plainLength = payload.size

    fun encodeStage(): PayloadCodec {
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use { it.write(payload) }
        payload = out.toByteArray()
        return this
    }

    fun packStage(): PayloadCodec {
        payload = ByteBuffer.allocate(4 + payload.size).putInt(plainLength).put(payload).array()
        return this
    }

    fun finish(): ByteArray = payload
}
