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

/** The reporter that Koin hands out: keeps the reports in memory and logs them; nothing is sent. */
class ErrorReporterImpl : ErrorReporter {
    val reports = ArrayList<Throwable>()

    override fun report(error: Throwable, extra: Any?) {
        reports.add(error)
        Log.w("ErrorReporter", error)
    }

    /** An error the app carries on after: kept and logged as the others. */
    fun reportNonCriticalError(error: Throwable, extra: Any?) = report(error, extra)
}
