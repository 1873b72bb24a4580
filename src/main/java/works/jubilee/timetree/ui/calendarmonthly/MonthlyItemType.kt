/*
 * Lists three kinds of monthly item; the enum holds no data or behaviour, so callers decide how
 * each kind is handled.
 */
package works.jubilee.timetree.ui.calendarmonthly

enum class MonthlyItemType {
    NORMAL,
    REPETITIVE_ITEM,
    REPETITIVE_SUMMARY,
}
