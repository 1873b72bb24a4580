/*
 * Reads and writes PushType as a bare integer id, with the public object forwarding every
 * serializer member to a private nested implementation.
 */
package works.jubilee.timetree.application.push

import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PushTypeSerializer : KSerializer<PushType> by PushTypeEnumSerializer {
    private object PushTypeEnumSerializer : KSerializer<PushType> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.INT)
        override fun deserialize(decoder: Decoder): PushType {
            val value = decoder.decodeInt()
            // Unlisted ids decode to UNKNOWN instead of throwing.
            return PushType.get(value)
        }

        override fun serialize(encoder: Encoder, value: PushType) {
            // UNKNOWN writes -1, which reads back as UNKNOWN, and all ids are distinct, so every
            // constant round-trips.
            encoder.encodeInt(value.id)
        }
    }
}
