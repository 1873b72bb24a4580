package works.jubilee.timetree.core.net.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonPrimitive

/**
 * A Long id, read whether the API sends it as a number or as a string; written as a number.
 */
object LongIdSerializer : KSerializer<Long> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LongId", PrimitiveKind.LONG)

    override fun deserialize(decoder: Decoder): Long =
        if (decoder is JsonDecoder) decoder.decodeJsonElement().jsonPrimitive.content.toLong()
        else decoder.decodeLong()

    override fun serialize(encoder: Encoder, value: Long) {
        encoder.encodeLong(value)
    }
}
