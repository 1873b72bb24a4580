/*
 * Serializes a Kotlin Long as its decimal text, so formats see a string value rather than a
 * number.
 */
package app.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/* not nullable */
object LongAsStringSerializer : KSerializer<Long> {
    /**
     * STRING kind tells the format to expect text, matching encodeString and decodeString below.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlinx.serialization.LongAsStringSerializer", PrimitiveKind.STRING)

    /**
     * For example, 123L is written as the string "123".
     */
    override fun serialize(encoder: Encoder, value: Long) {
        encoder.encodeString(value.toString())
    }

    /**
     * toLong throws NumberFormatException on non-numeric or out-of-range text; "-5" yields -5L.
     */
    override fun deserialize(decoder: Decoder): Long {
        return decoder.decodeString().toLong()
    }
}
