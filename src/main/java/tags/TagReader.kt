package tags

/** Reads a request's tag for RequestExtensionsKt.getTagValue: hands the tag back as it is. */
object TagReader {
    fun read(tag: Any?): Any? = tag
}
