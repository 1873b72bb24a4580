/*
 * Pairs each member relationship with a lowercase string code.
 */
package works.jubilee.timetree.obvero.domain

enum class MemberRelationship(
    val value: String,
) {
    Child("child"),
    Pet("pet"),
    GrandFather("grandfather"),
    GrandMother("grandmother"),
    Car("car"),
    Other("other"),
    ;

    companion object {
        /**
         * Lookup from code to constant; an unknown code gives null from get.
         */
        val MAP = entries.associateBy(MemberRelationship::value)
    }
}
