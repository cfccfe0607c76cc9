/*
 * Checks the coroutine helpers RetryLoop, JobHelper.launch, delayedRefresh, processPending and
 * conditionalDispatch against fakes defined inline. FlakySource fails a set number of times and
 * records the dispatcher it ran on, so the retry checks can see both the attempt count and the
 * context. The timing checks run under runTest, whose virtual clock steps through a one-second
 * delay without real waiting.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.coroutines.ContinuationInterceptor

@RunWith(RobolectricTestRunner::class)
class CoroutineHelpersTest {
    /**
     * Throws on each of the first failures attempts, counted from 1, and then succeeds;
     * interceptor keeps the dispatcher of the latest attempt.
     */
    private class FlakySource(private val failures: Int) : RetrySource {
        var attempts = 0
        var interceptor: Any? = null
        override suspend fun attempt() {
            interceptor = currentCoroutineContext()[ContinuationInterceptor]
            if (++attempts <= failures) throw IllegalStateException("attempt $attempts failed")
        }
    }

    @Test
    fun retryLoopRunsItsAttemptsOnIoUntilOneWorks() = runBlocking {
        val source = FlakySource(failures = 2)
        // Two failures and then a success: under RetryPolicy(5) the loop makes three attempts, and
        // the last one ran on Dispatchers.IO.
        RetryLoop(source, true, false, false, 1, BackOffType.LINEAR, RetryPolicy(5), 1L)()
        assertEquals(3, source.attempts)
        assertSame(Dispatchers.IO, source.interceptor)

        val hopeless = FlakySource(failures = 10)
        val error = assertThrows(IllegalStateException::class.java) {
            // RetryPolicy(3) stops after three attempts, and the third failure's exception
            // propagates unchanged. The assertThrows lambda cannot suspend, hence the nested
            // runBlocking.
            runBlocking { RetryLoop(hopeless, true, false, false, 1, BackOffType.EXPONENTIAL, RetryPolicy(3), 1L)() }
        }
        assertEquals("attempt 3 failed", error.message)
        val ignored = FlakySource(failures = 10)
        // With the two later flags set, the first failure is neither retried nor rethrown: one
        // attempt and no exception.
        RetryLoop(ignored, true, true, true, 1, BackOffType.LINEAR, RetryPolicy(3), 1L)()
        assertEquals(1, ignored.attempts)
        // Exponential backoff for attempt 3 with a base of 10 ms gives 40, which is 10 doubled
        // twice.
        assertEquals(40L, BackOffType.EXPONENTIAL.delayFor(3, 10L))
    }

    @Test
    fun jobHelperLeavesTheContextToItsDefaultOnlyWhenTheMaskSaysSo() = runBlocking {
        var interceptor: Any? = null
        val block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
            interceptor = currentCoroutineContext()[ContinuationInterceptor]
        }
        // With mask 3 the Dispatchers.IO argument is not applied, so the block sees runBlocking's
        // own interceptor. Mask 2 applies it.
        JobHelper.launch(this, Dispatchers.IO, block, 3).join()
        assertSame(coroutineContext[ContinuationInterceptor], interceptor)
        JobHelper.launch(this, Dispatchers.IO, block, 2).join()
        assertSame(Dispatchers.IO, interceptor)
    }

    @Test
    fun delayedRefreshWaitsOneSecondAndNotWhenCancelled() = runTest {
        var refreshes = 0
        val target = object : RefreshTarget {
            override fun refresh() { refreshes++ }
        }
        launch { delayedRefresh(target) }
        // In virtual time there is no refresh at 999 ms and exactly one at 1001 ms.
        advanceTimeBy(999)
        assertEquals(0, refreshes)
        advanceTimeBy(2)
        assertEquals(1, refreshes)

        val cancelled = launch { delayedRefresh(target) }
        advanceTimeBy(500)
        // Cancelling halfway through the delay means the refresh never runs, even after all
        // pending work is drained.
        cancelled.cancel()
        advanceUntilIdle()
        assertEquals(1, refreshes)
    }

    @Test
    fun pendingAndSelectedValuesAreHandedOnAsTheirOwnersSay() = runBlocking {
        val processed = mutableListOf<Any?>()
        // processPending hands the holder's pending value to the processor unchanged.
        processPending(object : PendingProcessor {
            override suspend fun process(pending: Any?) { processed += pending }
        }, object : PendingHolder {
            override val pending: Any? = "queued"
        })
        assertEquals(listOf<Any?>("queued"), processed)

        val handled = mutableListOf<Any?>()
        fun owner(selected: Any?) = object : DispatchOwner {
            override val selected = selected
            override val predicate = ItemPredicate { it is String }
            override val handler = ItemHandler { handled += it }
        }
        // The predicate accepts only strings, so the handler receives "pick" and the integer 42 is
        // skipped.
        conditionalDispatch(owner("pick"))
        conditionalDispatch(owner(42))
        assertEquals(listOf<Any?>("pick"), handled)
    }
}
