/*
 * Holds a singleton exception that signals no headline is available.
 */
package works.jubilee.timetree.calendarheadline

class CalendarHeadlineConstant {
    object NoHeadlineException : Exception("no available headline")
}
