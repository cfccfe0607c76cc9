/*
 * Suspends in awaitRelease, then in finally tears down the player: releases internals, audio,
 * focus and texture, signals playback stopped, drops pending messages and owned listeners, resets
 * the timeline, and frees renderer, texture and surface.
 */
package app.core

import android.os.Build

suspend fun releasePlayer(playerHolder: PlayerHolder): Nothing {
    try {
        ReleaseWaiter.awaitRelease()
    } finally {
        // Runs once the waiting scope is cancelled.
        val player = playerHolder.player as PlayerImpl

        ("Release ${Integer.toHexString(System.identityHashCode(player))} [AndroidXMedia3/1.3.0] [${Util.deviceInfo}] [" +
                synchronized(LoggerRegistry::class.java) { LoggerRegistry.loggerTag } + "]")
            .let { Logger.log(it) }

        player.releaseInternal()
        // Only below Lollipop is the audio track released and cleared here.
        if (Util.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val track = player.audioTrack
            if (track != null) {
                track.release()
                player.audioTrack = null
            }
        }
        player.audioFocusManager.release()
        with(player.texture) {
            listener = null
            release()
        }
        // The stopped-playing event is queued only while load control is unreleased, before the
        // flush below.
        if (!player.loadControl.isReleased) {
            player.eventDispatcher.send(
                /* eventType = */ 10,
                /* invoker = */ ListenerSet.Event { listener: Player.Listener ->
                    listener.onIsPlayingChanged(
                        false
                    )
                }
            )
        }

        player.eventDispatcher.flush()
        // A null token removes every pending callback and message from the internal handler.
        player.internalHandler.handler.removeCallbacksAndMessages(null)

        // Listeners owned by this player are marked released and removed from the dispatcher list.
        player.listeners.dispatcher.list.filter { it.owner == player.playerRef }
            .forEach { it.released = true; player.listeners.dispatcher.list.remove(it) }

        // A mutable timeline is replaced by a copy before the resets below.
        player.timeline.let { if (it.isMutable) player.timeline = it.copy() }
        val idleTimeline = player.timeline.reset(1)
        player.timeline = idleTimeline
        val resetTimeline = idleTimeline.withCurrent(idleTimeline.current)
        player.timeline = resetTimeline
        resetTimeline.loading = resetTimeline.initialLoading
        player.timeline.position = 0L

        val playerRef = player.playerRef
        val refHandler = playerRef.handler
        Checks.checkNotNull(refHandler)
        refHandler.post(DeferredCall(11, playerRef))

        player.renderer.release()

        player.releaseTexture()

        player.surface?.let { it.release(); player.surface = null }
    }
}
