package app.core

import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException

/** Something to try until it works. */
interface RetrySource {
    suspend fun attempt()
}

/** How the wait grows from one attempt to the next. */
enum class BackOffType {
    LINEAR,
    EXPONENTIAL;

    /** The wait before the attempt that follows attemptCount attempts. */
    fun delayFor(attemptCount: Int, delayMillis: Long): Long = when (this) {
        LINEAR -> delayMillis * attemptCount
        EXPONENTIAL -> delayMillis shl (attemptCount - 1).coerceIn(0, 30)
    }
}

/** Allows attempts up to maxAttempts in all. */
class RetryPolicy(private val maxAttempts: Int) {
    fun allows(attemptCount: Int): Boolean = attemptCount <= maxAttempts
}

/**
 * Tries source once, after the back-off wait unless this is the first attempt. A failure is tried
 * again while the policy allows it and this is not the last attempt; when no attempt is left the
 * failure is thrown, unless errors are ignored.
 */
suspend fun retryAttempt(
    source: RetrySource,
    firstAttempt: Boolean,
    lastAttempt: Boolean,
    ignoreErrors: Boolean,
    attemptCount: Int,
    backoff: BackOffType,
    retryPolicy: RetryPolicy,
    delayMillis: Long,
) {
    if (!firstAttempt) {
        delay(backoff.delayFor(attemptCount, delayMillis))
    }
    try {
        source.attempt()
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        if (lastAttempt || !retryPolicy.allows(attemptCount + 1)) {
            if (ignoreErrors) return
            throw e
        }
        retryAttempt(source, false, false, ignoreErrors, attemptCount + 1, backoff, retryPolicy, delayMillis)
    }
}
