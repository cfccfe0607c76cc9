package bitpit.launcher.core

import android.app.Application
import android.content.Context
import app.core.ActionDispatcher
import app.core.ActionId
import app.core.Registry
import app.core.TileRegistry
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.dsl.module

/** koin-android's androidContext, over koin-core: the application is the Context the definitions get. */
fun KoinApplication.androidContext(context: Context): KoinApplication =
    modules(module { single<Context> { context } })

/** The project's modules: ActionDispatcher's bindings, ActionId's definition parts, and what the secret commands inject. */
fun launcherModules() = listOf(
    module { ActionDispatcher.VALUE_19.apply2(Registry(this)) },
    module { ActionId.action8.apply2(TileRegistry(this)) },
    app.core.secretCommandModule,
    app.core.debugReportModule,
    app.core.usageStatsModule,
    app.core.startupModule(),
)

/** Starts Koin with the application as its context and the project's modules. */
fun startLauncherKoin(application: Application): KoinApplication = startKoin {
    androidContext(application)
    modules(launcherModules())
}
