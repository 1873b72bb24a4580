/*
 * Declares a suspend callable that takes one calendar id as a Long.
 */
package works.jubilee.timetree.features.home.domain

// カレンダーidを受け取る suspend コールバック
interface CalendarIdCallback {
    suspend operator fun invoke(calendarId: Long)
}
