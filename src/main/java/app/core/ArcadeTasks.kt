package app.core

import bitpit.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// The arcade game's launched steps.

/**
 * Moves the ball from progress at speed (1 is a fall in 3 s) while the game runs; at the bottom the
 * game is over. A later step, or a pause, ends it.
 */
class ArcadeStepTask(
    val game: ArcadeGame,
    val state: Int,
    val progress: Float,
    val speed: Float,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    private val run = ++game.stepRun

    override suspend fun invoke(scope: CoroutineScope) {
        if (game.stepRun != run) return
        ArcadeGame.updateState(game, state, progress, 0)
        var p = progress
        while (game.stepRun == run && game.state == ArcadeGame.RUNNING) {
            delay(FRAME_MS)
            if (game.stepRun != run || game.state != ArcadeGame.RUNNING) return
            p += speed * FRAME_MS / FALL_MS
            if (p >= 1F) {
                ActionDispatcher.VALUE_20.apply2(game)
                return
            }
            ArcadeGame.updateState(game, state, p, 0)
        }
    }

    companion object {
        const val FRAME_MS = 16L
        const val FALL_MS = 3000F
    }
}

/** Ends the game's step tasks. */
class ArcadeTeardownTask(val game: ArcadeGame, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        game.stepRun++
    }
}

/** Shows the game's result: the message, under a title that tells a new high score. */
class ResultDialogTask(
    val isNewHighScore: Boolean,
    val game: ArcadeGame,
    val score: Int,
    val message: CharSequence,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dialog = DialogBuilder(game.activity)
        dialog.tag = "arcade_game_result"
        dialog.setTitle(game.context.getText(
            if (isNewHighScore) R.string.arcade_game_dialog_new_high_score_title else R.string.arcade_game_dialog_title))
        DialogBuilders.setMessage(dialog, message, false, false, 6)
        DialogBuilders.addButton(dialog, game.context.getText(R.string.button_okay), null, false, false, false, null, 62)
        dialog.show()
    }
}
