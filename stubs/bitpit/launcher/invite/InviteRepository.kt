package bitpit.launcher.invite

import bitpit.launcher.niagarald.AccountClient

/**
 * Stand-in for the invite-code server: it makes an invite code from the session on this machine, a
 * new one for each call. Nothing reaches the network; when it is set unreachable (as a server that is
 * down), each call fails.
 */
class InviteRepository {
    var created = 0
    var reachable = true

    fun createInviteCode(session: AccountClient.Session): String {
        if (!reachable) throw InviteCreateException("invite server unreachable")
        created++
        return (session.id + created).uppercase().takeLast(8)
    }
}

class InviteCreateException(message: String) : Exception(message)
