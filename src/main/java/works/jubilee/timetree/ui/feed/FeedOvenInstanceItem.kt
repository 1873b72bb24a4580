/*
 * Feed entry for an event instance, timed by its event's latest activity update.
 */
package works.jubilee.timetree.ui.feed

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import works.jubilee.timetree.db.OvenInstance

/**
 * The time is read in the default zone and its field values are relabelled as UTC, so at UTC+9 the
 * millis come out nine hours later.
 */
data class FeedOvenInstanceItem(
        var instance: OvenInstance,
        var calendarName: String?,
        var single: Boolean,
        var like: Boolean
) : FeedItem(DateTime(instance.ovenEvent.latestEventActivityUpdatedAt).withZoneRetainFields(DateTimeZone.UTC).millis)
