package works.jubilee.timetree.domain.readmarker

/**
 * The markers of calendars with something unread in their activity feed: event activity or a
 * reaction newer than the activity read marker.
 */
fun List<ReadMarkerDomainModel>.getWithUnreadActivity(): List<ReadMarkerDomainModel> =
    filter { marker ->
        marker.hasUnreadActivity ||
            marker.latestReactionCreatedAt?.let { it > marker.activityTimestamp } == true
    }

/** The markers of calendars whose events have activity newer than the activity read marker. */
fun List<ReadMarkerDomainModel>.getWithUnreadEventActivity(): List<ReadMarkerDomainModel> =
    filter { it.hasUnreadActivity }

/** The markers of calendars with unread calendar updates. */
fun List<ReadMarkerDomainModel>.getWithUnreadCalendarActivity(): List<ReadMarkerDomainModel> =
    filter { it.calendarUnreadCount > 0 }

/** The markers of calendars with unread media contents. */
fun List<ReadMarkerDomainModel>.getWithUnreadMediaContentActivity(): List<ReadMarkerDomainModel> =
    filter { it.mediaContentUnreadCount > 0 }
