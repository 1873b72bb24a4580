/*
 * Groups MemberRelationship options into categories, each holding its ordered list of choices; a
 * raw string is turned into a category through the companion invoke.
 */
package works.jubilee.timetree.memberrelationship.domain

enum class MemberRelationshipType(val values: List<MemberRelationship>) {
    Family(values = listOf(
        MemberRelationship.Family.HusbandOrFather,
        MemberRelationship.Family.WifeOrMother,
        MemberRelationship.Family.Child,
        MemberRelationship.Family.Other,
    )),
    Partner(values = listOf(
        MemberRelationship.Partner.BoyFriend,
        MemberRelationship.Partner.GirlFriend,
        MemberRelationship.Partner.Other,
    )),
    Unknown(values = listOf());

    companion object {
        /**
         * Null or any unmatched string, including a different letter case, yields Unknown, whose
         * list of choices is empty.
         */
        operator fun invoke(value: String?): MemberRelationshipType {
            return when (value) {
                "family" -> Family
                "lover" -> Partner
                else -> Unknown
            }
        }
    }
}
