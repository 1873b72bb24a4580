package works.jubilee.timetree.eventlogger

/**
 * A function interface, so a handler can be written as a lambda that takes a user id and says whether that user is logged.
 */
fun interface EventLogHandler :
    (Long?) -> Boolean
