package calendar.member.relationship

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import works.jubilee.timetree.memberrelationship.domain.MemberRelationship

/**
 * Serializes [MemberRelationship] models as strings.
 *
 * These are formatted as a combination strings, where the two relevant parts are separated
 * by an underscore delimiter.
 *
 * The first part represents the major division of relationship, as seen from the [MemberRelationship].
 * Valid values are:
 *
 * - **family**: for a [MemberRelationship.Family] type
 * - **partner**: for a [MemberRelationship.Partner] type
 *
 * The second part will then represent the specific sub-class of its parent. Valid values are:
 *
 * - **family**
 *   - husband
 *   - wife
 *   - child
 *   - grandfather
 *   - grandmother
 *   - other
 * - **partner**
 *   - boyfriend
 *   - girlfriend
 *   - other
 *
 * _About [MemberRelationship.Unknown]_:
 * Unrecognized strings are deserialized to [MemberRelationship.Unknown], and serializing it
 * throws an error.
 */

class MemberRelationshipSerializer : KSerializer<MemberRelationship> {

    /**
     * A primitive string descriptor, so the value is a bare string such as "family_child", not an
     * object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = "MemberRelationship",
        kind = PrimitiveKind.STRING
    )

    /**
     * Deserialization
     */

    private fun parse(value: String): MemberRelationship = value.split("_").takeIf { it.size == 2 }
        ?.let {
            // The input must split into exactly two parts on "_"; "family" or "family_child_x"
            // both become Unknown.
            when (it.first()) {
                "family" -> parseFamily(it[1])
                "partner" -> parsePartner(it[1])
                else -> MemberRelationship.Unknown
            }
        }
        ?: MemberRelationship.Unknown

    /**
     * An unrecognized family subtype becomes Unknown, not Family.Other.
     */
    private fun parseFamily(value: String): MemberRelationship = when (value) {
        "husband" -> MemberRelationship.Family.HusbandOrFather
        "wife" -> MemberRelationship.Family.WifeOrMother
        "child" -> MemberRelationship.Family.Child
        "grandfather" -> MemberRelationship.Family.GrandFather
        "grandmother" -> MemberRelationship.Family.GrandMother
        "other" -> MemberRelationship.Family.Other
        else -> MemberRelationship.Unknown
    }

    /**
     * An unrecognized partner subtype becomes Unknown, not Partner.Other.
     */
    private fun parsePartner(value: String): MemberRelationship = when (value) {
        "boyfriend" -> MemberRelationship.Partner.BoyFriend
        "girlfriend" -> MemberRelationship.Partner.GirlFriend
        "other" -> MemberRelationship.Partner.Other
        else -> MemberRelationship.Unknown
    }

    /**
     * Serialization
     */

    private fun format(value: MemberRelationship): String = when (value) {
        is MemberRelationship.Family -> formatFamily(value)
        is MemberRelationship.Partner -> formatPartner(value)
        // Unknown has no string form, so an unrecognized string that is decoded and then encoded
        // again fails here.
        MemberRelationship.Unknown -> throw IllegalArgumentException("Unknown member relationship")
    }

    /**
     * There is no else branch, so a new Family value needs a case here before this compiles.
     */
    private fun formatFamily(value: MemberRelationship.Family): String = when (value) {
        MemberRelationship.Family.GrandFather -> "grandfather"
        MemberRelationship.Family.GrandMother -> "grandmother"
        // "husband" and "wife" are also the strings parseFamily accepts, so these values survive a
        // round trip.
        MemberRelationship.Family.HusbandOrFather -> "husband"
        MemberRelationship.Family.WifeOrMother -> "wife"
        MemberRelationship.Family.Child -> "child"
        MemberRelationship.Family.Other -> "other"
    }.run { "family_$this" }

    /**
     * The result is prefixed with "partner_", so GirlFriend becomes "partner_girlfriend".
     */
    private fun formatPartner(value: MemberRelationship.Partner): String = when (value) {
        MemberRelationship.Partner.BoyFriend -> "boyfriend"
        MemberRelationship.Partner.GirlFriend -> "girlfriend"
        MemberRelationship.Partner.Other -> "other"
    }.run { "partner_$this" }

    /**
     * Overrides
     */

    override fun deserialize(decoder: Decoder): MemberRelationship = parse(decoder.decodeString())
    /**
     * format throws for Unknown before anything is written to the encoder.
     */
    override fun serialize(encoder: Encoder, value: MemberRelationship) = encoder
        .encodeString(format(value))
}
