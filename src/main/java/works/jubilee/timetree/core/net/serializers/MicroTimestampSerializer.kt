/*
 * Writes and reads a MicroTimestamp as a JSON string through its own toString and parse.
 */
package works.jubilee.timetree.core.net.serializers

import works.jubilee.timetree.type.MicroTimestamp
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A MicroTimestamp as its text, seconds and microseconds ("1700000000.123456").
 */
object MicroTimestampSerializer : KSerializer<MicroTimestamp> {
    /**
     * As a string, the value stays text on the wire, so its digits reach parse as written, with no
     * trip through a floating-point number.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("MicroTimestamp", PrimitiveKind.STRING)

    /**
     * A round trip relies on MicroTimestamp.parse accepting the text that toString writes.
     */
    override fun deserialize(decoder: Decoder): MicroTimestamp = MicroTimestamp.parse(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: MicroTimestamp) {
        encoder.encodeString(value.toString())
    }
}
