/*
 * Writes and reads an OffsetDateTime as ISO-8601 text with its offset.
 */
package works.jubilee.timetree.core.net.serializers

import org.threeten.bp.OffsetDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A date-time with offset as ISO-8601 text.
 */
object OffsetDateTimeSerializer : KSerializer<OffsetDateTime> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("OffsetDateTime", PrimitiveKind.STRING)

    /**
     * The offset is required: "2024-01-31T09:00+09:00" parses, while "2024-01-31T09:00" throws.
     */
    override fun deserialize(decoder: Decoder): OffsetDateTime = OffsetDateTime.parse(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: OffsetDateTime) {
        // The offset is written as held, not converted to UTC, and zero seconds are left out, as
        // in 2024-01-31T09:00+09:00.
        encoder.encodeString(value.toString())
    }
}
