package bitpit.launcher.util.exception

/** The app is older than the server accepts. */
class ClientIsOutdatedException : Exception("This version of the app is outdated")
