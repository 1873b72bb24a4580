/*
 * Describes a calendar-linked record with an optional picture key and a relation type that
 * converts to and from its string value.
 */
package app.welrolio

import java.util.UUID

data class WelroLioEntity(
    val id: Long,
    val uuid: UUID,
    val calendarId: Long,
    val profilePictureObjectKey: String? = null,
    val type: RelationType,
) {
    enum class RelationType(val value: String) {
        Child("child"),
        Pet("pet"),
        GrandFather("grandfather"),
        GrandMother("grandmother"),
        Car("car"),
        Other("other"),
        ;

        companion object {
            /**
             * Looks up a type by its string, so MAP["pet"] gives Pet; an unknown string gives
             * null.
             */
            val MAP = entries.associateBy {
                it.value
            }
        }
    }
}
