/*
 * Serializes VersionName as a plain string, using toString to encode and VersionName.from to
 * decode. A round trip holds only if from accepts the text that toString produces.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import works.jubilee.timetree.type.VersionName

object VersionNameSerializer : KSerializer<VersionName> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("VersionName", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): VersionName {
        // Malformed input is handled however VersionName.from handles it, since no check is added
        // here.
        return VersionName.from(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: VersionName) {
        encoder.encodeString(value.toString())
    }
}
