/*
 * On creation, the activity launches finishUsageBreaker in its own MainScope and cancels that
 * scope when destroyed. loadUsageBreakerModule adds the UsageBreakerState and UsageBreakerNotifier
 * singletons to a Koin instance that must already be started.
 */
package bitpit.launcher.usage_breaker

import android.content.Context
import android.os.Bundle
import app.core.BaseActivity
import app.core.FontFamily
import app.core.IconFontProvider
import app.core.NotificationManagerProvider
import app.core.TimeFormatter
import app.core.UsageBreakerNotifier
import app.core.UsageBreakerState
import app.core.finishUsageBreaker
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/** The screen of a usage break: it closes itself once the break is over. */
class UsageBreakerActivity : BaseActivity(), KoinComponent {
    /**
     * Resolved lazily by Koin on first access to value, so a module declaring UsageBreakerState
     * must be loaded by then.
     */
    val usageStore: Lazy<UsageBreakerState> = inject()
    /**
     * MainScope runs on the main dispatcher under a supervisor job; cancelling it in onDestroy
     * ends the launched work.
     */
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scope.launch { finishUsageBreaker(this@UsageBreakerActivity) }
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so finishUsageBreaker's coroutine does not outlive the
        // activity.
        scope.cancel()
        super.onDestroy()
    }
}

/** Declares the usage breaker's state and notifier in the started Koin. */
fun loadUsageBreakerModule(context: Context) {
    loadKoinModules(module {
        single { UsageBreakerState() }
        // The final get() resolves the UsageBreakerState single declared above, so the notifier
        // and the activity's injected state share one instance.
        single { UsageBreakerNotifier(context, NotificationManagerProvider(context), IconFontProvider(FontFamily("sans-serif")), TimeFormatter(context), get()) }
    })
}
