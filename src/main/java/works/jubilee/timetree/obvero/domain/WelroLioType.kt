/*
 * Lists the WelroLio kinds with their stored string values.
 */
package works.jubilee.timetree.obvero.domain

enum class WelroLioType(val value: String) {
    Child("child"),
    Pet("pet"),
    GrandFather("grandfather"),
    GrandMother("grandmother"),
    Car("car"),
    Other("other");

    companion object {
        /**
         * Looks up a kind by its string.
         */
        val MAP = entries.associateBy { it.value }
    }
}
