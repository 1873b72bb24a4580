package works.jubilee.timetree.core.error

/**
 * Used to indicate to [ErrorReporter] that this exception should be swallowed.
 *     Useful if you want to intercept some exceptions and swallow them.
 */
class IgnoredException(
  cause: Throwable,
  internal val logDebug: Boolean = false
) : Exception(cause)
