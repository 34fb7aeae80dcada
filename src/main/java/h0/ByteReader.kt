package h0

/**
 * Reads a StreamSource to its end and closes it.
 */
object ByteReader {
    fun readAll(source: StreamSource): ByteArray = source.stream.use { it.readBytes() }
}
