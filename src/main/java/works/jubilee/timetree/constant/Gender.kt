/*
 * Maps gender ids and string types to enum values, with both lookups falling back to UNKNOWN.
 */
package works.jubilee.timetree.constant

/**
 * 性別の種類です。
 */
enum class Gender(
    val id: Int,
    val type: String,
) {
    UNKNOWN(-1, "unknown"),
    MALE(0, "male"),
    FEMALE(1, "female"),
    CUSTOM(2, "custom"),
    ;

    /**
     * 値から Gender を取得する。存在しない場合は [UNKNOWN] を返す。
     */
    companion object {
        @JvmStatic
        fun get(type: String?): Gender {
            // A null type skips the scan and yields UNKNOWN; matching is exact and case-sensitive,
            // so "Male" also yields UNKNOWN.
            if (type != null) {
                Gender.entries.forEach {
                    if (it.type == type) {
                        return it
                    }
                }
            }
            return UNKNOWN
        }

        /**
         * Scans the entries by id; -1 and any id outside 0..2 both return UNKNOWN.
         */
        fun get(id: Int): Gender {
            entries.forEach {
                if (it.id == id) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
