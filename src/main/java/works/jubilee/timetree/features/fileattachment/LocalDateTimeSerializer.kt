/*
 * Stores a LocalDateTime as a long count of epoch milliseconds, reading the value as UTC in both
 * directions so no zone offset shifts it. The serial name is this object's qualified class name.
 */
package works.jubilee.timetree.features.fileattachment

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateTimeSerializer : KSerializer<LocalDateTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(
            requireNotNull(LocalDateTimeSerializer::class.qualifiedName),
            PrimitiveKind.LONG,
        )

    override fun deserialize(decoder: Decoder): LocalDateTime =
        Instant
            .ofEpochMilli(decoder.decodeLong())
            .atZone(ZoneOffset.UTC)
            .toLocalDateTime()

    /**
     * Precision below a millisecond is lost. For example, a time 1.0005 seconds after the epoch is
     * written as 1000 and read back as exactly one second after it.
     */
    override fun serialize(
        encoder: Encoder,
        value: LocalDateTime,
    ) = encoder.encodeLong(
        value
            .atZone(ZoneOffset.UTC)
            .toInstant()
            .toEpochMilli(),
    )
}
