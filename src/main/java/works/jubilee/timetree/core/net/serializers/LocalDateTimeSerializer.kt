/*
 * Converts threeten LocalDateTime values to and from one string field for kotlinx.serialization,
 * writing with toString and reading with LocalDateTime.parse.
 */
package works.jubilee.timetree.core.net.serializers

import org.threeten.bp.LocalDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A local date-time as ISO-8601 text (2024-01-31T09:30).
 */
object LocalDateTimeSerializer : KSerializer<LocalDateTime> {
    /**
     * A STRING primitive kind makes formats such as JSON store the value as a plain quoted string
     * rather than an object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LocalDateTime", PrimitiveKind.STRING)

    /**
     * Throws DateTimeParseException for text that is not ISO-8601, such as "2024-01-31 09:30"
     * without the 'T'.
     */
    override fun deserialize(decoder: Decoder): LocalDateTime = LocalDateTime.parse(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: LocalDateTime) {
        // toString leaves out zero seconds, so 09:30:00 is written as "2024-01-31T09:30", which
        // parse reads back to the same value.
        encoder.encodeString(value.toString())
    }
}
