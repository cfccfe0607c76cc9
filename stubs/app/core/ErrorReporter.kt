package app.core

import android.util.Log

/**
 * Stand-in for the crash-reporting service: reports errors that the app carries on after, to the
 * log; nothing is sent.
 */
fun interface ErrorReporter {
    fun report(error: Throwable, extra: Any?)

    companion object {
        @JvmStatic
        fun report(e: Throwable) {
            Log.w("ErrorReporter", e)
        }

        @JvmStatic
        fun reportSecurity(e: SecurityException) {
            Log.w("ErrorReporter", e)
        }
    }
}
