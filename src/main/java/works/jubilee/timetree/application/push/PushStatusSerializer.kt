/*
 * Serializes PushStatus with kotlinx.serialization as its plain string value, and decodes it back
 * through PushStatus.get.
 */
package works.jubilee.timetree.application.push

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PushStatusSerializer : KSerializer<PushStatus> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("AlbumUploadedStatus", PrimitiveKind.STRING)
    /**
     * An unknown string makes get return null, so requireNotNull throws IllegalArgumentException
     * and decoding fails.
     */
    override fun deserialize(decoder: Decoder): PushStatus = requireNotNull(PushStatus.get(decoder.decodeString()))

    override fun serialize(encoder: Encoder, value: PushStatus) {
        encoder.encodeString(value.value)
    }
}
