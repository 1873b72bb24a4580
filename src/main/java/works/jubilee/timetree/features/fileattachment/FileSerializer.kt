/*
 * Serializes a File as a string holding its absolute path and rebuilds it with File(path). A
 * relative file therefore comes back in its absolute form.
 */
package works.jubilee.timetree.features.fileattachment

import java.io.File
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FileSerializer : KSerializer<File> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(
            requireNotNull(FileSerializer::class.qualifiedName),
            PrimitiveKind.STRING,
        )

    /**
     * The decoded path is not checked for existence.
     */
    override fun deserialize(decoder: Decoder) = File(decoder.decodeString())

    override fun serialize(
        encoder: Encoder,
        value: File,
    ) = encoder.encodeString(value.absolutePath)
}
