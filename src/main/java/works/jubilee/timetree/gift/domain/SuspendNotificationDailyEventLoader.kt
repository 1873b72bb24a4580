/*
 * Suspending loader of a GiftNotificationDailyEvent for a calendar id, possibly null.
 */
package works.jubilee.timetree.gift.domain

fun interface SuspendNotificationDailyEventLoader {
    suspend operator fun invoke(calendarId: Long): GiftNotificationDailyEvent?
}
