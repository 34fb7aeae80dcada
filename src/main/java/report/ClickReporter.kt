package report

/**
 * Counts the confirmed clicks of the create-bot flow's save button.
 */
object ClickReporter {
    var count = 0
        private set

    fun report() {
        count++
    }
}
