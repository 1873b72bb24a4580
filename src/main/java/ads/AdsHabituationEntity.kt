/*
 * Ad campaign data for one event, calendar and epoch day, with daily and monthly reminder content
 * whose completion timestamps default to null.
 */
package ads

data class AdsHabituationEntity(
    val eventId: String,

    val timetreeCalendarId: Long,

    val epochDay: Long,

    /** キャンペーンID */
    val campaignId: String,

    val dailyReminderImageUrl: String,

    val dailyReminderMessage: String,

    val dailyReminderCompletedAt: Long? = null,

    val monthlyReminderImageUrl: String,

    val monthlyReminderCompletedAt: Long? = null,
)
