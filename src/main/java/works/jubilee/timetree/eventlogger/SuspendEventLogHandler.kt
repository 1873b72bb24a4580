package works.jubilee.timetree.eventlogger

/**
 * Takes no arguments and returns the user properties to log, or null when there are none. The
 * work is a suspend call, so it must run inside a coroutine.
 */
fun interface SuspendEventLogHandler : suspend () -> Map<String, Any>?
