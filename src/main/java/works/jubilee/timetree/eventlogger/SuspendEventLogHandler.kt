package works.jubilee.timetree.eventlogger

/**
 * Takes no arguments and returns nothing. The work is a suspend call, so it must run inside a
 * coroutine.
 */
fun interface SuspendEventLogHandler : suspend () -> Unit
