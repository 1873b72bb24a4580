/*
 * Writes and reads a ZoneId as a JSON string holding its id.
 */
package works.jubilee.timetree.core.net.serializers

import org.threeten.bp.ZoneId
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A time zone as its id (Asia/Tokyo).
 */
object ZoneIdSerializer : KSerializer<ZoneId> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ZoneId", PrimitiveKind.STRING)

    /**
     * ZoneId.of takes region ids and fixed offsets such as "+09:00"; an unknown region throws.
     */
    override fun deserialize(decoder: Decoder): ZoneId = ZoneId.of(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: ZoneId) {
        // The id is written as held, so "+09:00" stays "+09:00".
        encoder.encodeString(value.id)
    }
}
