/*
 * Decodes and encodes an enum as a plain string and returns a chosen fallback constant for any
 * string it does not recognise. Objects such as ImageUpdateCycleSerializer delegate to one
 * instance, so every enum gets the same behaviour from a single fallback value.
 */
package works.jubilee.timetree.data.syvemex.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import works.jubilee.timetree.core.net.serializers.EnumLookup
import works.jubilee.timetree.core.net.serializers.getSerialName

/**
 * Serializes an enum by its serial name and decodes unrecognized names as [fallbackValue].
 */
internal class FallbackEnumSerializer<T : Enum<T>>(private val fallbackValue: T) : KSerializer<T> {
    /**
     * A STRING primitive descriptor makes formats read and write a bare string rather than an enum
     * index.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = "EnumSerializer",
        kind = PrimitiveKind.STRING,
    )

    override fun serialize(encoder: Encoder, value: T) {
        // Uses the constant's Kotlin name when getSerialName yields null, so encoding always
        // writes a string.
        encoder.encodeString(value.getSerialName() ?: value.name)
    }

    override fun deserialize(decoder: Decoder): T {
        val rawValue = decoder.decodeString()
        // Lookup matches the raw string against serial names; a null result, e.g. for "hourly",
        // yields fallbackValue.
        return EnumLookup.enumBySerialName(fallbackValue::class.java, rawValue) ?: fallbackValue
    }
}
