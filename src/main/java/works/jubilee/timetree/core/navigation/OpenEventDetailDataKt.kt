/*
 * Writes event-detail open data into Intent extras and parses it back under the same fixed keys,
 * with -1 meaning an absent Long.
 */
package works.jubilee.timetree.core.navigation

import android.content.Intent

fun Intent.parseOpenEventDetailData(): OpenEventDetailData? {
    // A missing calendar id reads as the -1 default, so parsing returns null; a stored id of
    // exactly -1 is treated the same way.
    val calendarId = getLongExtra("open_event_calendar_id", -1).takeUnless { it == -1L } ?: return null
    val eventId = getStringExtra("open_event_id") ?: return null
    val startAt = getLongExtra("open_event_start_at", -1).takeUnless { it == -1L }
    val openEventOption = OpenEventOption(getIntExtra("open_event_option", OpenEventOption().flag))

    return OpenEventDetailData(calendarId, eventId, startAt, openEventOption)
}

fun Intent.putOpenEventDetailData(
    calendarId: Long,
    eventId: String,
    startAt: Long = -1L,
    openEventDetailOption: OpenEventOption = OpenEventOption()
) {
    putOpenEventDetailData(
        OpenEventDetailData(
            calendarId = calendarId,
            eventId = eventId,
            startAt = startAt,
            openEventDetailOption = openEventDetailOption
        )
    )
}

fun Intent.putOpenEventDetailData(openEventDetailData: OpenEventDetailData) {
    putExtra("open_event_calendar_id", openEventDetailData.calendarId)
    putExtra("open_event_id", openEventDetailData.eventId)
    // A null startAt writes no extra, and the default startAt of -1L is stored as -1. Either way,
    // parsing reads it back as null.
    openEventDetailData
        .startAt
        ?.let { startAt -> putExtra("open_event_start_at", startAt) }
    putExtra("open_event_option", openEventDetailData.openEventDetailOption.flag)
}
