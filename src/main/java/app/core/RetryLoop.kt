/*
 * Holds one fixed set of retry settings so that a caller can invoke the object as a suspending
 * function, which passes all eight constructor values unchanged to retryAttempt.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RetryLoop(
    private val source: RetrySource,
    private val firstAttempt: Boolean,
    private val lastAttempt: Boolean,
    private val ignoreErrors: Boolean,
    private val attemptCount: Int,
    private val backoff: BackOffType,
    private val retryPolicy: RetryPolicy,
    private val delayMillis: Long,
) {

    /**
     * Runs the retry attempt on the IO dispatcher.
     */
    suspend operator fun invoke() {
        // The caller suspends until the block finishes, and any exception thrown by retryAttempt
        // propagates out of invoke.
        withContext(Dispatchers.IO) {
            retryAttempt(
                source,
                firstAttempt,
                lastAttempt,
                ignoreErrors,
                attemptCount,
                backoff,
                retryPolicy,
                delayMillis
            )
        }
    }
}
