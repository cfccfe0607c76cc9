package bitpit.launcher.play_store

import app.core.PlayReferrerSource

/** Stand-in for the Play Store's install-referrer service, which isn't on this machine: it answers unavailable. */
class PlayReferrerSourceImpl : PlayReferrerSource {
    suspend fun fetchDetails(): ReferrerDetails? = throw ReferrerException("install referrer service unavailable")
}

class ReferrerDetails(val referrer: String) {
    override fun toString() = "ReferrerDetails(referrer=$referrer)"
}

class ReferrerException(message: String) : Exception(message)
