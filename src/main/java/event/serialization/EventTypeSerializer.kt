/*
 * Encodes CalendarType as a bare integer: serialize writes its type field, and deserialize maps
 * the decoded integer back through CalendarType.map.
 */
package event.serialization

import app.footprint.CalendarType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object EventTypeSerializer : KSerializer<CalendarType> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EventType", PrimitiveKind.INT)

    /**
     * An integer with no entry in CalendarType.map makes getValue throw NoSuchElementException,
     * which aborts decoding.
     */
    override fun deserialize(decoder: Decoder): CalendarType =
        CalendarType.map.getValue(decoder.decodeInt())

    override fun serialize(encoder: Encoder, value: CalendarType) {
        encoder.encodeInt(value.type)
    }
}
