package bitpit.launcher.util

/** A when over a value that none of its branches takes. */
class SwitchCaseException(value: Any?) : IllegalStateException("Unexpected value: $value")
