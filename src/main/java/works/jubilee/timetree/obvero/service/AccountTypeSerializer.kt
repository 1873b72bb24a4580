/*
 * Turns AccountType into a single string and back, where the outer object hands every call to an
 * anonymous KSerializer that does the lookup and the writing.
 */
package works.jubilee.timetree.obvero.service

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import works.jubilee.timetree.core.net.serializers.EnumLookup
import works.jubilee.timetree.core.net.serializers.getSerialName

// Serializes AccountType by its serial name; unknown names decode to AccountType.Unsupported.
internal object AccountTypeSerializer : KSerializer<AccountType> by object : KSerializer<AccountType> {
    private val fallbackValue: AccountType = AccountType.Unsupported

    /**
     * A STRING primitive, so formats carry the enum as a bare string.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): AccountType {
        val name = decoder.decodeString()
        // An unmatched string decodes to the fallback, so the received text is lost if the value
        // is encoded again.
        return EnumLookup.enumBySerialName(AccountType::class.java, name) ?: fallbackValue
    }

    override fun serialize(encoder: Encoder, value: AccountType) {
        val serialName = value.getSerialName()
        // Uses the Kotlin constant name when no serial name is found.
        encoder.encodeString(serialName ?: value.name)
    }
}
