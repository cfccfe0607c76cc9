package app.core

import android.graphics.SurfaceTexture
import android.media.AudioTrack
import android.os.Build
import android.view.Surface
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.awaitCancellation

/** A media player as its users see it. */
interface Player {
    /** Hears the player's state changes. */
    fun interface Listener {
        fun onIsPlayingChanged(isPlaying: Boolean)
    }
}

/** Holds the player that a release coroutine releases. */
class PlayerHolder(val player: Player)

/**
 * Plain stand-in for the media player engine: it holds the parts that releasing a player touches
 * (its playback thread, listeners, playback state and surface), each doing the plainest work.
 * loadControl is the playback thread, internalHandler the application thread.
 */
class PlayerImpl(val loadControl: MessageHost, val internalHandler: MessageHost, val playerRef: PlayerRef) : Player {
    var audioTrack: AudioTrack? = null
    val audioFocusManager = PlayerPart()
    val texture = PlayerPart()
    val renderer = PlayerPart()
    val eventDispatcher = ListenerSet<Player.Listener>()
    val listeners = TransferListeners()
    var timeline = Timeline(1, null, null, false, 0L, 0L, 0L)
    var surface: Surface? = null
    var ownedTexture: SurfaceTexture? = null

    /** Releases the playback thread, waiting for it at most RELEASE_TIMEOUT_MS. */
    fun releaseInternal() = loadControl.release(RELEASE_TIMEOUT_MS)

    /** Releases the texture that the player's own surface was made on. */
    fun releaseTexture() {
        ownedTexture?.release()
        ownedTexture = null
    }

    companion object {
        const val RELEASE_TIMEOUT_MS = 500L
    }
}

/** A part of the player that holds a resource until it is released; listener hears from it meanwhile. */
class PlayerPart {
    var listener: Any? = null
    var released = false
        private set

    fun release() {
        released = true
    }
}

/** Who listens to the player's data transfers: one entry per owner. */
class TransferListeners {
    val dispatcher = Dispatcher()

    class Dispatcher {
        val list: MutableList<Entry> = CopyOnWriteArrayList()
    }

    class Entry(val owner: Any) {
        @Volatile
        var released = false
    }
}

/** The player's listeners, and the events sent to them, which wait for flush. */
class ListenerSet<T> {
    fun interface Event<T> {
        fun invoke(listener: T)
    }

    val listeners: MutableList<T> = CopyOnWriteArrayList()
    private val queued = ArrayDeque<() -> Unit>()

    /** Queues event for each listener there is now; eventType names the event. */
    fun send(eventType: Int, event: Event<T>) {
        for (listener in listeners) queued.addLast { event.invoke(listener) }
    }

    fun flush() {
        while (queued.isNotEmpty()) queued.removeFirst()()
    }
}

/**
 * The player's playback state (1 idle), the period it plays and the one it loads, and positions.
 * A change makes a copy, except for loading and position.
 */
data class Timeline(
    val state: Int,
    val current: Any?,
    val loadingCurrent: Any?,
    val isMutable: Boolean,
    val initialLoading: Long,
    var loading: Long,
    var position: Long,
) {
    fun reset(state: Int) = copy(state = state)

    fun withCurrent(current: Any?) = copy(loadingCurrent = current)
}

/** A call posted to a handler; kind 11 releases the player's analytics reference. */
class DeferredCall(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        if (kind == 11) (target as PlayerRef).release()
    }
}

/** Waits for a player's release. */
object ReleaseWaiter {
    /** Suspends until the waiting coroutine is cancelled. */
    suspend fun awaitRelease(): Nothing = awaitCancellation()
}

/** The device, as the player logs it. */
object Util {
    @JvmField
    val SDK_INT = Build.VERSION.SDK_INT
    val deviceInfo = "${Build.DEVICE}, ${Build.MODEL}, ${Build.MANUFACTURER}, $SDK_INT"
}

/** The names of the player's modules, as its log lines end. */
object LoggerRegistry {
    val loggerTag = "media3.common, media3.exoplayer"
}
