package works.jubilee.timetree.data.repository.readmarker

import app.calendar.entity.ReadMarkerEntity
import app.readmarker.GetReadMarkerResponse
import works.jubilee.timetree.domain.readmarker.ReadMarkerDomainModel
import works.jubilee.timetree.type.MicroTimestamp

/**
 * Arguments are positional, so their order must match the constructor parameters; swapping two
 * fields of the same type still compiles.
 */
fun ReadMarkerEntity.toDomainModel() =
    ReadMarkerDomainModel(
        calendarId,
        activityTimestamp,
        latestActivityUpdatedAt,
        latestReactionCreatedAt,
        calendarUnreadCount,
        calendarUpdatedUserIds,
        mediaContentUnreadCount,
        chatTimestamp,
    )

/**
 * Flattens the nested activity, reaction, calendar and media sections of the response into one
 * flat entity. The response has no chat section: the chat read marker is the one kept so far.
 */
fun GetReadMarkerResponse.toReadMarkerData(chatTimestamp: MicroTimestamp) =
    ReadMarkerEntity(
        readMarker.calendarId,
        readMarker.activity.timestamp,
        readMarker.activity.latestActivityUpdatedAt,
        readMarker.reaction.latestReactionCreatedAt,
        readMarker.calendar.unreadCount,
        readMarker.calendar.userIds,
        readMarker.mediaContent.unreadCount,
        chatTimestamp,
    )
