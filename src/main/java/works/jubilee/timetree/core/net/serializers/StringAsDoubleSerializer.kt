/*
 * Reads a Double from either a JSON string or a JSON number and always writes it as a string.
 */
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
 * A Double sent as a string ("35.68"), as the API sends coordinates; a plain number is read too.
 */
object StringAsDoubleSerializer : KSerializer<Double> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("StringAsDouble", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Double =
        if (decoder is JsonDecoder) decoder.decodeJsonElement().jsonPrimitive.content.toDouble()
        else decoder.decodeString().toDouble()

    override fun serialize(encoder: Encoder, value: Double) {
        // Double.toString switches to exponent form for large or tiny values, so 10000000.0 is
        // written as "1.0E7".
        encoder.encodeString(value.toString())
    }
}
