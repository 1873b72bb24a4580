package works.jubilee.timetree.eventlogger

/**
 * A function interface, so a handler can be written as a lambda that receives each logged Event.
 */
fun interface EventLogHandler :
    (Event) -> Unit
