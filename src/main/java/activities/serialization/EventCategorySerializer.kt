/*
 * Encodes an ItemKind as one integer, its category, and decodes by looking that integer up in
 * ItemKind.map.
 */
package activities.serialization

import app.model.ItemKind
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object EventCategorySerializer: KSerializer<ItemKind> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EventCategory", PrimitiveKind.INT)
  
  override fun deserialize(decoder: Decoder): ItemKind {
    // An integer with no map entry makes getValue throw, so decoding fails instead of returning
    // null.
    return ItemKind.map.getValue(decoder.decodeInt())
  }
  
  override fun serialize(encoder: Encoder, value: ItemKind) {
    encoder.encodeInt(value.category)
  }
}
