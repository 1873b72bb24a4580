/*
 * Serializes a SubscriptionFilter as a plain string: encoding writes its value property, and
 * decoding looks the text up with SubscriptionFilter.get. The string form must match what get
 * accepts, or a value will not survive a round trip.
 */
package app.serialization

import app.calendar4.SubscriptionFilter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TargetSubscriptionStatusSerializer : KSerializer<SubscriptionFilter> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("TargetSubscriptionStatus", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): SubscriptionFilter {
        val string: String = decoder.decodeString()
        val status: SubscriptionFilter? = SubscriptionFilter.get(string)
        // Text with no matching filter fails decoding with IllegalArgumentException rather than
        // yielding a default.
        if (status == null) {
            throw IllegalArgumentException("Required value was null.")
        }
        return status
    }

    override fun serialize(encoder: Encoder, value: SubscriptionFilter) {
        encoder.encodeString(value.value)
    }
}
