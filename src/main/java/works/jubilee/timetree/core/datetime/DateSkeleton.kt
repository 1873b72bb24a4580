/*
 * Names date and time skeletons, each a string of pattern letters: y is year, M is month, d is
 * day, E is weekday, h is hour and m is minute. Repeating a letter asks for a longer form, so MMM
 * gives a short month name and MMMM the full name.
 */
package works.jubilee.timetree.core.datetime

enum class DateSkeleton(val format: String) {
    YEAR_SKELETON("y"),
    DAY_SKELETON("d"),
    SHORT_MONTH_SKELETON("MMM"),
    WEEKDAY_LONG_SKELETON("EEEE"),
    DATE_SKELETON("yMMMd"),
    DATE_WITHOUT_YEAR_SKELETON("MMMMd"),
    DATE_WITHOUT_YEAR_SHORT_SKELETON("MMMd"),
    DATE_SHORT_SKELETON("yMd"),
    DATE_WEEKDAY_SKELETON("yMMMdE"),
    DATE_WEEKDAY_WITHOUT_YEAR_SKELETON("MMMdE"),
    DATE_WEEKDAY_WITHOUT_YEAR_LONG_SKELETON("MMMMdEEEE"),
    DATE_WEEKDAY_SHORT_SKELETON("yMdE"),
    DATE_TIME_WEEKDAY_SHORT_SKELETON("yMdhmmE"),
    DATE_TIME_WEEKDAY_SKELETON("yMMMdhmmE"),
    YEAR_MONTH_NAME_SKELETON("yMMMM"),
    YEAR_MONTH_DAY_NAME_SKELETON("yMMMMd"),
    YEAR_SHORT_MONTH_NAME_SKELETON("yMMM"),
    TIME_SKELETON("hmm"),
    THIS_WEEK_TIME_SKELETON("hmmEEEE"),
    THIS_YEAR_DATE_TIME_SKELETON("Mdhmm"),
}
