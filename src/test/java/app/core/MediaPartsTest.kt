/*
 * Exercises playback pieces under Robolectric: the caption decoder's time-ordered queue and its
 * input and output pools, message delivery on a HandlerThread with timed waits, segment index
 * arithmetic, and releasing a player when the coroutine doing it is cancelled. Where timing
 * matters, a CountDownLatch blocks the thread so that posted work waits until the test lets it
 * run.
 */
package app.core

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.Surface
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaPartsTest {

    /**
     * Takes the decoder's one input event, sets its time, text bytes (data stays null for null
     * text) and flags, then submits it. A second acquire before submit throws.
     */
    private fun CaptionDecoder.queue(time: Long, text: String?, flags: Int = 0) {
        val event = acquire() as Event
        event.time = time
        event.data = text?.toByteArray()
        event.flags = flags
        submit(event)
    }

    @Test
    fun eventSchedulerHandsOutOutputBuffersInTimeOrder() {
        val decoder = CaptionDecoder()
        decoder.queue(200, "two")
        decoder.queue(100, "one")
        decoder.queue(150, "one")
        // At 50 nothing queued is due yet, so poll gives null. At 300 all three are due and come
        // out by time, not by the order they were queued.
        decoder.setTime(50)
        assertNull(decoder.poll())
        decoder.setTime(300)
        val first = decoder.poll()!!
        assertEquals(100, first.startTime)
        assertEquals("one", first.source.text)
        // The event at 150 shows nothing new, so the next output is the one at 200.
        val second = decoder.poll()!!
        assertEquals(200, second.startTime)
        assertEquals("two", second.source.text)

        // Both output buffers are out: nothing more until one is released.
        decoder.queue(250, null, 4)
        assertNull(decoder.poll())
        first.release()
        val end = decoder.poll()!!
        assertEquals(4, end.flags)
        assertNull(end.source)

        // One event may be held at a time, and the pool holds ten.
        decoder.acquire()
        assertThrows(IllegalStateException::class.java) { decoder.acquire() }
        // After flush, acquire works again. Once ten events are queued, acquire returns null
        // instead of throwing.
        decoder.flush()
        repeat(10) { decoder.queue(400L + it, "x") }
        assertNull(decoder.acquire())
        // The second flush drops the ten queued events. The event flagged Int.MIN_VALUE is never
        // handed out, and releasing second before polling gives the event at time 1 an output.
        decoder.flush()
        decoder.setTime(10)
        decoder.queue(1, "after flush")
        decoder.queue(2, "dropped", Int.MIN_VALUE)
        second.release()
        assertEquals("after flush", decoder.poll()!!.source.text)
        assertNull(decoder.poll())
    }

    @Test
    fun pendingMessageIsDeliveredOnItsThreadAndItsWaitTimesOut() {
        val thread = HandlerThread("playback").apply { start() }
        val looper = thread.looper
        val host = MessageHost(looper)
        val busy = CountDownLatch(1)
        // The handler's first job blocks on busy, so the message sent next stays queued and a zero
        // wait times out.
        host.handler.post { busy.await() }
        val received = mutableListOf<String>()
        val volume = MessagePayload()
        // The receiver records the type, whether the payload is the same object, and the running
        // thread's name, so delivery on the playback thread is checked.
        val message = PendingMessage(host, { type, payload -> received += "$type ${payload === volume} ${Thread.currentThread().name}" },
            volume, 3, MessageClock(), looper)
        message.send()
        assertThrows(TimeoutException::class.java) { message.waitUntilDelivered(0) }
        busy.countDown()
        message.waitUntilDelivered(5_000)
        assertTrue(message.deliveredOk)
        assertEquals(listOf("3 true playback"), received)
        assertThrows(IllegalStateException::class.java) { message.send() }

        // Once the host is released, a new message's zero wait returns at once with deliveredOk
        // false and its receiver never runs.
        host.release(5_000)
        assertTrue(host.isReleased)
        val late = PendingMessage(host, { _, _ -> received += "late" }, MessagePayload(), 0, MessageClock(), looper)
        late.send()
        late.waitUntilDelivered(0)
        assertFalse(late.deliveredOk)
        assertEquals(1, received.size)
    }

    @Test
    fun segmentIndexFindsTheSegmentForATime() {
        val segments = List(5) { UriRange() }
        // Five segments of 180000 units at 90000 units a second, numbered from 1.
        val even = SegmentList(null, 90_000, 0, 1, 180_000, null, 0, segments, C_TIME_UNSET, 0)
        assertEquals(3, even.getIndexForTimeUs(5_000_000, 9_000_000))
        assertSame(segments[2], even.getSegmentAt(3, null))
        assertEquals(4_000_000, even.getTimeUs(3))
        assertEquals(5, even.getIndexForTimeUs(99_000_000, 9_000_000))
        assertEquals(1_000_000, even.getDurationUs(5, 9_000_000))

        // Here the timeline entries start at 0 s and 1 s and last 1 s and 0.5 s. So 1.2 s falls in
        // segment 2, 0.5 s falls in segment 1, and segment 2 lasts 0.5 s.
        val listed = SegmentList(null, 90_000, 0, 1, 0, listOf(TimelineEntry(0, 90_000), TimelineEntry(90_000, 45_000)),
            0, segments.take(2), C_TIME_UNSET, 0)
        assertEquals(2, listed.getIndexForTimeUs(1_200_000, 9_000_000))
        assertEquals(1, listed.getIndexForTimeUs(500_000, 9_000_000))
        assertEquals(500_000, listed.getDurationUs(2, 9_000_000))
    }

    @Test
    fun releasingAPlayerOnCancellationReleasesItAndReportsTheTimedOutRelease() {
        val playback = HandlerThread("playback").apply { start() }
        val main = Looper.getMainLooper()
        val player = PlayerImpl(MessageHost(playback.looper), MessageHost(main), PlayerRef().apply { handler = Handler(main) })
        val heard = mutableListOf<Boolean>()
        player.eventDispatcher.listeners += Player.Listener { heard += it }
        player.listeners.dispatcher.list += listOf(TransferListeners.Entry(player.playerRef), TransferListeners.Entry("other"))
        val ours = player.listeners.dispatcher.list[0]
        player.timeline = Timeline(3, "period", null, true, 5_000, 7_000, 2_000)
        player.ownedTexture = SurfaceTexture(0)
        player.surface = Surface(player.ownedTexture)
        val surface = player.surface!!
        // The playback thread is still busy when the player lets it go.
        val busy = CountDownLatch(1)
        // Blocking the load control's thread keeps the player-side release from finishing in time.
        player.loadControl.handler.post { busy.await() }

        runBlocking {
            // UNDISPATCHED runs releasePlayer up to its first suspension before cancelAndJoin, so
            // the checks below show what a cancelled release still does.
            val job = launch(start = CoroutineStart.UNDISPATCHED) { releasePlayer(PlayerHolder(player)) }
            job.cancelAndJoin()
        }
        busy.countDown()

        // The blocked thread leaves the load control unreleased, and listeners hear a single
        // false.
        assertFalse(player.loadControl.isReleased)
        assertEquals(listOf(false), heard)
        assertTrue(ours.released)
        assertEquals(listOf("other"), player.listeners.dispatcher.list.map { it.owner })
        assertEquals(Timeline(1, "period", "period", true, 5_000, 5_000, 0), player.timeline)
        assertTrue(player.audioFocusManager.released && player.texture.released && player.renderer.released)
        assertNull(player.surface)
        assertFalse(surface.isValid)
        assertNull(player.ownedTexture)
        // The player reference is released through a post to the main looper, so the release only
        // shows after idle runs it.
        assertFalse(player.playerRef.released)
        shadowOf(main).idle()
        assertTrue(player.playerRef.released)
    }

    private companion object {
        /**
         * Equals Long.MIN_VALUE + 1.
         */
        const val C_TIME_UNSET = -9223372036854775807L
    }
}
