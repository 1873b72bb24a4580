/*
 * Encodes EventCategory as a bare integer for kotlinx.serialization: serialize writes its category
 * field, and deserialize looks that integer up in EventCategory.map.
 */
package event.serialization

import app.footprint.EventCategory
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object EventCategorySerializer : KSerializer<EventCategory> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EventCategory", PrimitiveKind.INT)

    /**
     * getValue throws NoSuchElementException for an integer missing from the map, so an unknown
     * code fails decoding instead of returning null.
     */
    override fun deserialize(decoder: Decoder): EventCategory =
        EventCategory.map.getValue(decoder.decodeInt())

    override fun serialize(encoder: Encoder, value: EventCategory) {
        encoder.encodeInt(value.category)
    }
}
