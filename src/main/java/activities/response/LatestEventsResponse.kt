/*
 * Describes one event record decoded from snake_case JSON with kotlinx.serialization. Each field
 * maps to one key, and some keys are renamed through SerialName. The category and type fields use
 * custom serializers, and the time and zone fields are resolved through the serializers module.
 */
package activities.response

import app.calendar4.ShareTarget
import app.footprint.CalendarType
import app.footprint.EventCategory
import event.serialization.EventCategorySerializer
import event.serialization.EventTypeSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant as Instant2
import org.threeten.bp.ZoneId as ZoneId2
/**
 * Contextual fields need the Json instance's serializers module to supply Instant and ZoneId
 * serializers, or decoding fails. deactivatedAt is the only nullable field.
 */
@Serializable
data class LatestEventsResponse(
    val id: String,
    @SerialName("calendar_id") val calendarId: Long,
    @Serializable(with = EventCategorySerializer::class) val category: EventCategory,
    @Serializable(with = EventTypeSerializer::class) val type: CalendarType,
    val title: String,
    @SerialName("all_day") val allDay: Boolean,
    @SerialName("author_type") val authorTypeString: String,
    @SerialName("author_id") val authorId: Long,
    @SerialName("start_at")
    @Contextual val startAt: Instant2,
    @SerialName("start_timezone") @Contextual val startAtTimezone: ZoneId2,
    @SerialName("end_at") @Contextual val endAt: Instant2,
    @SerialName("end_timezone") @Contextual val endAtTimezone: ZoneId2,
    @SerialName("label_id") val labelId: Int,
    @SerialName("lunar") val isLunar: Boolean,
    @SerialName("deactivated_at") @Contextual val deactivatedAt: Instant2?,

    // 참석자
    val attendees: List<Long>,

    val activities: List<ActivityResponse>,

    @SerialName("event_reactions") val eventReactions: List<ReactionResponse>,

    val attachment: AttachmentResponse

) {

    /**
     * This getter has no backing field, so it is left out of serialization. It builds a new
     * ShareTarget from the raw author string on every read.
     */
    val authorType: ShareTarget
        get() = ShareTarget(authorTypeString)
}
