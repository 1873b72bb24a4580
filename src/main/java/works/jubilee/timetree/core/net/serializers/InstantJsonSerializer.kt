/*
 * Writes an Instant as ISO-8601 text and reads either that form or a string of epoch milliseconds.
 */
package works.jubilee.timetree.core.net.serializers

import org.threeten.bp.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * An instant as ISO-8601 text; epoch milliseconds, as the API sends times, are read as well.
 */
object InstantJsonSerializer : KSerializer<Instant> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Instant", PrimitiveKind.STRING)

    /**
     * Text that parses as a Long is taken as milliseconds, so "1700000000000" gives
     * 2023-11-14T22:13:20Z. Any other text must be an ISO instant, or Instant.parse throws.
     */
    override fun deserialize(decoder: Decoder): Instant = decoder.decodeString().let { text -> text.toLongOrNull()?.let(Instant::ofEpochMilli) ?: Instant.parse(text) }

    override fun serialize(encoder: Encoder, value: Instant) {
        // Output is always the ISO form, never milliseconds.
        encoder.encodeString(value.toString())
    }
}
