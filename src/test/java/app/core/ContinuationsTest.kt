/*
 * Drives suspend functions of several owner classes through real kotlinx coroutines under
 * Robolectric, and checks what each returns or stores once its awaited value arrives. Suspending
 * callers start with async, and a yield lets each reach its suspension point. Only after that are
 * the deferreds and the controller's decision completed, so the resumed paths run instead of the
 * immediate ones. Static entry points that take a Continuation explicitly are reached through
 * call.
 */
package app.core

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Runs real coroutines through the owners' compiled suspend methods and their continuations. */
@RunWith(RobolectricTestRunner::class)
class ContinuationsTest {
    /** Calls a static compiled suspend method with this coroutine's continuation. */
    private suspend fun call(body: (Continuation<Any?>) -> Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { body(it) }

    @Test
    fun ownersResumeWithTheValueTheyWereGiven() = runBlocking {
        val page = CompletableDeferred<List<String>>()
        val sink = PageSink()
        // With the arguments 1 and 2 and a four-item page, the sink ends up with b and c, the
        // items at indexes 1 and 2, and load returns 2.
        val loaded = async { EntryLoader().load(1, PageRequest(page), 2, sink) }
        val controller = SessionController()
        val session = async { call { SessionRunner.run(SessionRequest(), controller, true, it) } }
        val owner = Owner()
        val pending = CompletableDeferred<String>()
        val resumed = async { owner.resume(pending) }
        val next = async { OwnerType(pending).continueWith() }
        // Lets every async block start and suspend before anything is completed, so each owner
        // resumes from suspension instead of finding its value already there.
        yield()
        page.complete(listOf("a", "b", "c", "d"))
        controller.decision.complete(true)
        pending.complete("done")
        assertEquals(2, loaded.await())
        assertEquals(listOf("b", "c"), sink.entries)
        assertTrue((session.await() as Session).interactive)
        assertEquals("done", resumed.await())
        assertEquals("done", owner.value)
        assertEquals("done", next.await())

        // A decision already completed as false makes run return null, not a Session.
        val refused = SessionController().also { it.decision.complete(false) }
        assertNull(call { SessionRunner.run(SessionRequest(), refused, false, it) })
    }

    @Test
    fun loopingOwnersGoOnAfterEachSuspension() = runBlocking {
        val store = ItemStore(null)
        // Both set members must end up mapped to k, so process keeps going after each suspension
        // instead of stopping at the first.
        call { ItemStore.process(store, "k", linkedSetOf("x", "y"), it) }
        assertEquals(mapOf("x" to "k", "y" to "k"), store.entries)

        val runner = TaskRunner()
        val ran = mutableListOf<Int>()
        runner.post { ran += 1 }
        runner.post { ran += 2 }
        // run executes the posted tasks in posting order and leaves the queue empty; its result is
        // only checked to be a String.
        val tag = runner.run()
        assertEquals(listOf(1, 2), ran)
        assertTrue(runner.queue.isEmpty())
        assertTrue(tag is String)

        val channel = Channel<String>()
        val sink = Sink()
        val count = async { ClassifyCall().classify(Source(channel), sink, null, null, true, false) }
        // The sender runs while classify is suspended on the channel. Closing the channel ends the
        // loop, and classify returns how many items reached the sink.
        launch { channel.send("p"); channel.send("q"); channel.close() }
        assertEquals(2, count.await())
        assertEquals(listOf("p", "q"), sink.items)

        assertEquals(listOf(1, 2), call { CollectingJob.collect(CollectingJob(), flowOf(1, 2), ArrayList<Int>(), it) })
        val block: suspend () -> Any? = { delay(1); "single" }
        // A Kotlin suspend lambda with no parameters compiles to a Function1 that takes the
        // continuation, which is the shape invokeSuspendBlock receives; delay forces a real
        // suspension.
        assertEquals("single", SuspendSingleOwner().invokeSuspendBlock(block as Function1<Any?, Any?>))
    }

    @Test
    fun aTimedOutBlockGivesNullAndAResumedOneIsWrapped() = runBlocking {
        val slow: suspend kotlinx.coroutines.CoroutineScope.() -> Any? = { delay(10_000); "late" }
        // With a 0 ms timeout the 10-second delay cannot finish, so null comes back. With 60 000
        // ms the yielding block completes, and its value arrives inside a SuspendWrapper.
        assertNull(SuspendOwner().invokeSuspendBlock(slow as Function2<Any?, Any?, Any?>, 0, 0L))
        val fast: suspend kotlinx.coroutines.CoroutineScope.() -> Any? = { yield(); "on time" }
        val wrapped = SuspendOwner().invokeSuspendBlock(fast as Function2<Any?, Any?, Any?>, 0, 60_000L)
        assertEquals("on time", (wrapped as SuspendWrapper).value)
    }

    @Test
    fun theIdentityLambdaHandsBackItsValue() = runBlocking {
        // Casting to a one-argument suspend function type lets the lambda be invoked directly; the
        // Result passed in comes back equal.
        val lambda = SuspendLambdaWithResult(2, null) as suspend (Any?) -> Any?
        val value = Result.success("kept")
        assertEquals(value, lambda(value))
    }
}
