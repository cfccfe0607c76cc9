/*
 * Suspends on the stored state's awaitBreak, then finishes the activity.
 */
package app.core

import bitpit.launcher.usage_breaker.UsageBreakerActivity

suspend fun finishUsageBreaker(activity: UsageBreakerActivity) {
    val state = activity.usageStore.value
    state.awaitBreak()
    activity.finish()
}
