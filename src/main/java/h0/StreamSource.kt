package h0

import java.io.InputStream

/**
 * A response body stream handed to ByteReader.
 */
class StreamSource(val stream: InputStream)
