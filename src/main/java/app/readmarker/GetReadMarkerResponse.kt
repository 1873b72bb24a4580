/*
 * The kotlinx.serialization model of one read_marker object. Each MicroTimestamp is Contextual, so
 * the Json instance must register a MicroTimestamp serializer or decoding fails. Keys without
 * SerialName use the property name, for example "activity" and "timestamp".
 */
package app.readmarker

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import works.jubilee.timetree.type.MicroTimestamp

/**
 * One calendar's read markers as GET read_markers returns them: the activity marker with the
 * latest activity and reaction times, and the unread calendar and media-content counts.
 */
@Serializable
data class GetReadMarkerResponse(
    @SerialName("read_marker")
    val readMarker: ReadMarker,
) {
    @Serializable
    data class ReadMarker(
        @SerialName("calendar_id")
        val calendarId: Long,
        val activity: Activity,
        val reaction: Reaction,
        val calendar: Calendar,
        @SerialName("media_content")
        val mediaContent: MediaContent,
    )

    /**
     * timestamp is required. The latest activity time decodes as null when its key is missing.
     */
    @Serializable
    data class Activity(
        @Contextual
        val timestamp: MicroTimestamp,
        @SerialName("latest_activity_updated_at")
        @Contextual
        val latestActivityUpdatedAt: MicroTimestamp? = null,
    )

    /**
     * The reaction object itself must be present, although its one field may be absent.
     */
    @Serializable
    data class Reaction(
        @SerialName("latest_reaction_created_at")
        @Contextual
        val latestReactionCreatedAt: MicroTimestamp? = null,
    )

    /**
     * userIds is required, but an empty list decodes.
     */
    @Serializable
    data class Calendar(
        @SerialName("unread_count")
        val unreadCount: Int,
        @SerialName("user_ids")
        val userIds: List<Long>,
    )

    @Serializable
    data class MediaContent(
        @SerialName("unread_count")
        val unreadCount: Int,
    )
}
