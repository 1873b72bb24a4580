/*
 * Encodes an EventType as the single integer in its type field and decodes by looking that integer
 * up in EventType.map.
 */
package activities.serialization

import app.model.EventType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object EventTypeSerializer: KSerializer<EventType> {
  /**
   * The INT primitive descriptor makes formats write a bare number rather than a nested object.
   */
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EventType", PrimitiveKind.INT)
  
  override fun deserialize(decoder: Decoder): EventType {
    // Unknown integers make getValue throw, so decoding fails rather than yielding null.
    return EventType.map.getValue(decoder.decodeInt())
  }
  
  override fun serialize(encoder: Encoder, value: EventType) {
    encoder.encodeInt(value.type)
  }
}
