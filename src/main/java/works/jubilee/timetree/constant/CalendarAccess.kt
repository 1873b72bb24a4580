package works.jubilee.timetree.constant

/**
 * How a new calendar will be used, as the intro tour leaves it: PRIVATE (alone) or UNKNOWN.
 */
enum class CalendarAccess {
    PRIVATE,
    UNKNOWN,
}
