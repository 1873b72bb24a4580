/*
 * Lists the ad load outcomes: none, a failed load, or offline.
 */
package works.jubilee.timetree.ui.calendarmonthly

enum class AdLoadState {
    NONE,
    ERROR,
    OFFLINE
}
