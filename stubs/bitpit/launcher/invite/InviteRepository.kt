package bitpit.launcher.invite

import bitpit.launcher.niagarald.AccountClient

/**
 * Stand-in for the invite-code server: it makes an invite code from the session on this machine, a
 * new one for each call; a session marked "fail" is refused as the server would refuse it. Nothing
 * reaches the network.
 */
class InviteRepository {
    var created = 0

    fun createInviteCode(session: AccountClient.Session): String {
        if (session.email.startsWith("fail")) throw InviteCreateException("invite code refused")
        created++
        return (session.id + created).uppercase().takeLast(8)
    }
}

class InviteCreateException(message: String) : Exception(message)
