/*
 * Models one sticker placed on a calendar day, decoded from JSON whose "date_on" text is turned
 * into an epoch-day Long by the nested serializer, which parses with the companion's shared
 * formatter. Encoding is not overridden, so the Long is written back as a number.
 */
package app.sticker

import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

@Serializable
@SerialName("works.jubilee.timetree.data.stickerapi.response.CalendarStickerResponse")
data class CalendarStickerResponse(
    val id: Long,
    @Serializable(EpochDaySerializer::class)
    @SerialName("date_on")
    val epochDay: Long,
    @SerialName("calendar_id")
    val timetreeCalendarId: Long,
    @SerialName("user_id")
    val userId: Long,
    val sticker: Sticker,
    @SerialName("deactivated_at")
    val deactivatedAt: Long? = null,
    @SerialName("updated_at")
    val updatedAt: Long,
) {
    // Turns a "yyyy-M-d" date string into its epoch day before decoding it as a Long.
    object EpochDaySerializer : JsonTransformingSerializer<Long>(Long.serializer()) {
        /**
         * toString() on a JSON string keeps its quotes, so they are stripped before parsing; text
         * that doesn't match the pattern throws instead of yielding a value.
         */
        override fun transformDeserialize(element: JsonElement): JsonElement =
            JsonPrimitive(LocalDate.parse(
                element.toString().removeSurrounding("\""),
                dateFormat
            ).toEpochDay())
    }

    companion object {
        /**
         * Single-letter M and d accept months and days with or without a leading zero.
         */
        private val dateFormat = DateTimeFormatter.ofPattern("yyyy-M-d", Locale.US)
            .withZone(ZoneOffset.UTC)

    }

}
