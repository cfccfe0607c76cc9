/*
 * Waits one second without blocking the thread, then refreshes the target.
 */
package app.core

import kotlinx.coroutines.delay

suspend fun delayedRefresh(target: RefreshTarget) {
    delay(1000L)
    target.refresh()
}
