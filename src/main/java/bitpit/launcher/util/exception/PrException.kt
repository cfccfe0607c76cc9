package bitpit.launcher.util.exception

/**
 * The app's own error for a failed operation: code tells which kind, cause what failed underneath.
 */
class PrException(val code: Int, cause: Throwable) : Exception(cause)
