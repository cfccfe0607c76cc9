package app.core

import java.io.File

/*
 * Stand-ins for the hosts the debug reports and the invite ask: the licence (always refuses), the
 * debug server (not reachable here), billing (not ready, answers unpaid), the licence token file
 * and the remote-config client. Nothing reaches the network.
 */

/** The licence service. */
interface NiagaraldLicense

/** The debug server's reports: there is no server here, so every call fails as a failed connection. */
class DebugServerApi {
    private fun refuse(): Nothing {
        throw bitpit.launcher.util.exception.ServerConnectionException("no debug server on this machine")
    }

    fun loadDeviceStatus(): Any = refuse()
    fun loadFeatureFlags(): Any = refuse()
    fun loadIconPackDump(): Any = refuse()
}

/** The billing session: its connection never becomes ready here. */
interface BillingSession

class BillingSessionImpl : BillingSession {
    class Connection {
        fun isReady() = false
    }

    val connection = Connection()

    fun connect() {
    }
}

/** Reads the licence token file. */
object FileTokens {
    @JvmStatic
    fun read(file: File): String = file.readText()
}

/** The remote-config component's key. */
class RemoteConfigKey

/** The remote-config client over the RemoteConfig stand-in: enabling refreshes it, nothing is fetched. */
class RemoteConfigClient(private val config: RemoteConfig) {
    class Pending(private val result: Any) {
        fun get(callback: (Any?) -> Unit) = callback(result)
    }

    fun enable(on: Boolean): Pending {
        if (on) config.refresh(false)
        return Pending("enabled: $on, refreshes: ${config.refreshes}")
    }
}

/** The component registry that hands out the remote-config client. */
class ConfigRegistry private constructor() {
    private val client = RemoteConfigClient(RemoteConfig())

    fun get(type: Class<*>): Any = if (type == RemoteConfigKey::class.java) client else throw IllegalArgumentException(type.name)

    companion object {
        private val instance = ConfigRegistry()

        @JvmStatic
        fun instance() = instance
    }
}

interface PlayReferrerSource
