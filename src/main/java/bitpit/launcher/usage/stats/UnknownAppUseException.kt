package bitpit.launcher.usage.stats

/** The app usage stats can't be read (no usage access). */
class UnknownAppUseException(message: String) : Exception(message)
