package works.jubilee.timetree.constant

enum class IconType(internal val id: Int) {
    ICON(0),
    IMAGE(1),
    VIRTUAL_MEMBER_PRESET(9997),
    DRAWABLE_RESOURCE_ID(9998),
    UNKNOWN(9999);

    fun getId(): Int {
        return id
    }

    companion object {
        /**
         * Ids that are not listed fall back to UNKNOWN, whose own id is 9999.
         */
        @JvmStatic
        fun get(id: Int): IconType {
            return IconType.entries.firstOrNull { it.id == id } ?: UNKNOWN
        }

        /**
         * Produces the format that unpackWelroLioPreset reads. For example, color 3 and icon
         * 7 give "3:7".
         */
        fun packWelroLioPreset(color: Int, icon: Int) = "$color:$icon"

        // Badge format is "color:icon"; a missing badge yields (0, 0).
        fun unpackWelroLioPreset(badge: String?): Pair<Int, Int> {
            // For example, "3:7" is split and parsed into (3, 7).
            val values = badge?.split(":")?.map { it.toInt() } ?: listOf(0, 0)
            return values[0] to values[1]
        }
    }
}
