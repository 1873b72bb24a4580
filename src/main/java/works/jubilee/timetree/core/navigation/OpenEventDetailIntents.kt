/*
 * Writes and reads an OpenEventDetailData parcelable on an Intent under one private extra key, so
 * the writer and the reader use the same key. The field-based builder wraps its arguments in the
 * data object and delegates to the object-based one.
 */
package works.jubilee.timetree.core.navigation

import android.content.Intent
import androidx.core.content.IntentCompat
import app.analytics.AnalyticsEvent

/**
 * Returns null when the intent has no such extra.
 */
fun Intent.parseOpenEventDetailData(): OpenEventDetailData? {
    return IntentCompat.getParcelableExtra(
        this,
        EXTRA_OPEN_EVENT_DETAIL_DATA,
        OpenEventDetailData::class.java
    )
}

/**
 * startAt and referer default to null, and the option defaults to a fresh OpenEventDetailOption.
 * The receiver intent is changed in place and returned, so calls can be chained.
 */
fun Intent.withOpenEventDetailData(
    calendarId: Long,
    eventId: String,
    startAt: Long? = null,
    referer: AnalyticsEvent.EventDetail.DetailReferer? = null,
    openEventDetailOption: OpenEventDetailOption = OpenEventDetailOption()
): Intent {
    return withOpenEventDetailData(
        OpenEventDetailData(
            calendarId = calendarId,
            eventId = eventId,
            startAt = startAt,
            openEventDetailOption = openEventDetailOption,
            referer = referer
        )
    )
}

fun Intent.withOpenEventDetailData(openEventDetailData: OpenEventDetailData): Intent {
    putExtra(EXTRA_OPEN_EVENT_DETAIL_DATA, openEventDetailData)
    return this
}

private const val EXTRA_OPEN_EVENT_DETAIL_DATA = "open_event_detail_data"
