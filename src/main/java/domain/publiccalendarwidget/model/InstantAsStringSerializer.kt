/*
 * Converts a threetenbp Instant to and from one string field, so kotlinx.serialization models can
 * hold timestamps as text.
 */
package domain.publiccalendarwidget.model

import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * 文字列表現のInstantをシリアライズ・デシリアライズするシリアライザー
 */
object InstantAsStringSerializer : KSerializer<org.threeten.bp.Instant> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("InstantAsString", kotlinx.serialization.descriptors.PrimitiveKind.STRING)

  override fun deserialize(decoder: Decoder): org.threeten.bp.Instant {
    // Expects the ISO-8601 text that serialize writes. Any other text makes Instant.parse throw,
    // which fails the whole decode.
    return org.threeten.bp.Instant.parse(decoder.decodeString())
  }

  override fun serialize(encoder: Encoder, value: org.threeten.bp.Instant) {
    encoder.encodeString(value.toString())
  }
}
