/*
 * Writes and reads a LocalDate as a JSON string in ISO form.
 */
package works.jubilee.timetree.core.net.serializers

import org.threeten.bp.LocalDate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A date as ISO-8601 text (2024-01-31).
 */
object LocalDateSerializer : KSerializer<LocalDate> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LocalDate", PrimitiveKind.STRING)

    /**
     * LocalDate.parse takes only the yyyy-MM-dd form; text that also holds a time or an offset
     * throws DateTimeParseException.
     */
    override fun deserialize(decoder: Decoder): LocalDate = LocalDate.parse(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: LocalDate) {
        // toString gives the same yyyy-MM-dd form, so written values read back unchanged.
        encoder.encodeString(value.toString())
    }
}
