package install

/**
 * Reply codes shared by the chat and voice polls.
 */
object BuildConstants {
    /** The server has no answer for this request (getAnswerResult:40030); polling stops. */
    const val code = 40030
}
