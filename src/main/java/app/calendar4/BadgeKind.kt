/*
 * Resolves badge kinds by numeric id, falling back to UNKNOWN, and packs a colour and icon into a
 * "color:icon" string.
 */
package app.calendar4

enum class BadgeKind(val id: Int) {
    ICON(0),
    IMAGE(1),
    VIRTUAL_MEMBER_PRESET(9997),
    DRAWABLE_RESOURCE_ID(9998),
    UNKNOWN(9999)
    ;

    companion object Lookup {
        @JvmStatic
        operator fun get(id: Int) = entries.firstOrNull { it.id == id } ?: UNKNOWN

        fun packWelroLioPreset(color: Int, icon: Int): String = "$color:$icon"

        /**
         * A null badge gives (0, 0), and any part that is not an integer makes toInt throw.
         */
        fun unpackWelroLioPreset(badge: String?): Pair<Int, Int> {
            val splits = badge
                ?.split(":")
                ?.map { it.toInt() }
                 ?: listOf(0, 0)
            return splits[0] to splits[1]
        }

    }
}
