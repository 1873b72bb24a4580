/*
 * Models the extra data of a push message as one of several payload shapes decoded from JSON text.
 * Decoding goes through parse, which uses the shared JsonBodies configuration, while
 * PushMessageSerializer handles the sealed root.
 */
package works.jubilee.timetree.application.push

import android.net.Uri
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import works.jubilee.timetree.core.net.JsonBodies

/**
 * The root uses a custom serializer, so which subclass is produced is decided there, not by the
 * default polymorphic class discriminator.
 */
@Serializable(with = PushMessageSerializer::class)
sealed class PushMessageExtras {

    /**
     * Every field except pushType has a default, so a payload missing those keys still decodes,
     * with empty strings or zero.
     */
    @Serializable
    data class General(
        @SerialName("t") val pushType: PushType,
        @SerialName("title") val title: String? = "",
        @SerialName("body") val message: String? = "",
        @SerialName("u") val userId: Long? = 0,
        @SerialName("c") val calendarId: Long? = 0,
        @SerialName("e") val eventId: String? = "",
        @SerialName("pc") val norroTiaId: Long? = 0,
        @SerialName("pe") val publicEventId: Long? = 0,
        @SerialName("ch") val channelId: Long? = 0
    ) : PushMessageExtras()

    @Serializable
    data class AlbumCreate(
        @SerialName("c") val calendarId: Long,
        @SerialName("u") val userId: Long,
        @SerialName("title") val title: String,
        @SerialName("body") val message: String,
        @SerialName("attachment-urls") val attachmentUrls: List<@Contextual Uri>
    ) : PushMessageExtras()

    @Serializable
    data class AlbumUploaded(
        @SerialName("c") val calendarId: Long,
        @SerialName("media_content_uuid") @Contextual val mediaContentUUID: UUID,
        @SerialName("status") val status: PushStatus

    ) : PushMessageExtras()

    @Serializable
    data class AlbumDelete(
        @SerialName("c") val calendarId: Long,
        @SerialName("u") val userId: Long
    ) : PushMessageExtras()

    @Serializable
    data class PublicEventUpdate(
        @SerialName("pc") val norroTiaId: Long,
        @SerialName("pc_name") val norroTiaName: String,
        @SerialName("is_event_delete") val isEventDelete: Boolean
    ) : PushMessageExtras()

    companion object {
        // Malformed or mismatched text makes decodeFromString throw a SerializationException
        // instead of returning null.
        fun parse(extraText: String): PushMessageExtras = JsonBodies.json.decodeFromString<PushMessageExtras>(extraText)
    }
}
