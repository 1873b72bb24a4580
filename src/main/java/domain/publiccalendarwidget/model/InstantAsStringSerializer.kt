package domain.publiccalendarwidget.model

import kotlinx.serialization.internal.PrimitiveSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * 文字列表現のInstantをシリアライズ・デシリアライズするシリアライザー
 */
object InstantAsStringSerializer : KSerializer<mh.e_2> {
  /**
   * Stored as a single string value that deserialize reads back with parse.
   */
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("InstantAsString", kf.e_2.i_2)

  override fun deserialize(decoder: Decoder): mh.e_2 {
    // Accepts only the text form that serialize writes, so both must keep the same format.
    return mh.e_2.parse(decoder.decodeString())
  }

  override fun serialize(encoder: Encoder, value: mh.e_2) {
    encoder.encodeString(value.toString())
  }
}
