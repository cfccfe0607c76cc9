package app.core

import android.content.Context

// Gives up after one second and reports false in that case.
suspend fun delayedContextCheck(context: Context): Boolean {
    val result = Timeouts.runOrNull(1000L, ContextCheckBlock(context, null))
    // A null result, from the timeout or from the block itself, also yields false.
    return result as Boolean? ?: false
}
