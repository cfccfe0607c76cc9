package bitpit.launcher.niagarald

/**
 * Stand-in for the account and e-mail verification client: it refuses an empty or malformed e-mail
 * and signs in any other locally, with a session made from the address. Nothing reaches a server.
 */
class AccountClient {
    class Session(val email: String, val id: String)

    suspend fun request(email: String?, code: String?): Session {
        if (email.isNullOrBlank() || !email.contains('@')) throw EmailVerificationException("an e-mail address is needed")
        return Session(email, Integer.toHexString(email.lowercase().hashCode()))
    }
}

class EmailVerificationException(message: String) : RuntimeException(message)
