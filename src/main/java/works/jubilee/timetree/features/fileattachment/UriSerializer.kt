/*
 * Lets kotlinx.serialization store an Android Uri as a plain JSON string by converting it with
 * toString on encode and Uri.parse on decode.
 */
package works.jubilee.timetree.features.fileattachment

import android.net.Uri
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UriSerializer : KSerializer<Uri> {
    /**
     * Declared as a primitive string so the Uri appears as a bare string value, named after this
     * object's qualified class name.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(
            serialName = requireNotNull(UriSerializer::class.qualifiedName),
            kind = PrimitiveKind.STRING
        )

    /**
     * Accepts any decoded string, since Uri.parse does not validate its input.
     */
    override fun deserialize(decoder: Decoder): Uri = Uri.parse(decoder.decodeString())
    override fun serialize(encoder: Encoder, value: Uri) = encoder.encodeString(value.toString())
}
