/*
 * Distinguishes plain items from repetitive ones and their summaries.
 */
package works.jubilee.timetree.ui.calendarmonthly

/**
 * カレンダー上でのアイテムのタイプ
 */
enum class CalendarItemType {
    NORMAL,
    REPETITIVE_ITEM,
    REPETITIVE_SUMMARY
}
