package bitpit.launcher.secretcmd

/** A secret command that can't run: its message is shown to the user. */
class SecretCommandException(message: String, cause: Throwable?) : Exception(message, cause)
