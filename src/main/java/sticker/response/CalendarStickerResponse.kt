/*
 * Maps one calendar sticker JSON object onto a data class. Its date_on string becomes an epoch day
 * through a custom serializer that uses a shared UTC formatter.
 */
package sticker.response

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
data class CalendarStickerResponse(
    @SerialName("id") val id: Long,
    @Serializable(with = EpochDaySerializer::class) @SerialName("date_on") val epochDay: Long,
    @SerialName("calendar_id") val timetreeCalendarId: Long,
    @SerialName("user_id") val userId: Long,
    @SerialName("sticker") val sticker: StickerResponse,
    @SerialName("deactivated_at") val deactivatedAt: Long? = null,
    @SerialName("updated_at") val updatedAt: Long,
) {
    companion object {
        /**
         * Single-letter month and day fields accept one- or two-digit values when parsing.
         */
        private val dateFormat: DateTimeFormatter =
            DateTimeFormatter.ofPattern("yyyy-M-d", Locale.US).withZone(ZoneOffset.UTC)
    }

    // Turns a "yyyy-M-d" date string into its epoch day.
    object EpochDaySerializer : JsonTransformingSerializer<Long>(Long.serializer()) {
        /**
         * Strips the quotes from the raw JSON string, parses it as a local date and swaps in its
         * epoch-day number for the Long serializer to decode; an unparseable string makes
         * LocalDate.parse throw. Encoding is not transformed, so it writes the epoch-day number
         * rather than a date string.
         */
        override fun transformDeserialize(element: JsonElement): JsonElement =
            JsonPrimitive(LocalDate.parse(element.toString().removeSurrounding("\""), dateFormat).toEpochDay())
    }
}
