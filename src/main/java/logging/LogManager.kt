package logging

/** Log level of the tracking SDK, set by the app at start (JaldeRaApp). */
object LogManager {
    var logLevel = 0
}
