/*
 * Three outcomes for an ad load: none, error or offline.
 */
package works.jubilee.timetree.ui.calendarmonthly

enum class AdLoadStatus {
    NONE,
    ERROR,
    OFFLINE
}
