/*
 * Units a reminder offset can be shown in, from smallest to largest.
 */
package works.jubilee.timetree.util

enum class ReminderUnit {
    MINUTES,
    HOURS,
    DAYS,
    WEEKS,
}
