package bitpit.launcher.util.exception

/** A server could not be reached. */
class ServerConnectionException(message: String) : Exception(message)

/** The licence was not verified. */
class VeException(message: String) : Exception(message)
