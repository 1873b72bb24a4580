/*
 * Writes and reads an Instant as one long number of epoch milliseconds.
 */
package works.jubilee.timetree.core.net.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.Instant

/**
 * An Instant sent as its epoch milliseconds.
 */
object InstantAsLongSerializer : KSerializer<Instant> {
    /**
     * A LONG kind, so JSON carries a bare number rather than a quoted string.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("InstantAsLong", PrimitiveKind.LONG)

    override fun deserialize(decoder: Decoder): Instant = Instant.ofEpochMilli(decoder.decodeLong())

    override fun serialize(encoder: Encoder, value: Instant) {
        // toEpochMilli drops anything below a millisecond, so a round trip loses any nanoseconds
        // the instant held.
        encoder.encodeLong(value.toEpochMilli())
    }
}
