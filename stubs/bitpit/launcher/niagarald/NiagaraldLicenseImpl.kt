package bitpit.launcher.niagarald

import app.core.NiagaraldLicense
import bitpit.launcher.util.exception.VeException
import java.util.UUID

/**
 * Stand-in for the licence service: it holds no licence record and always refuses verification.
 * Nothing reaches a server.
 */
class NiagaraldLicenseImpl : NiagaraldLicense {
    class Record(val uuid: UUID?)

    fun currentRecord(): Record? = null

    suspend fun verify() {
        throw VeException("licence refused")
    }
}
