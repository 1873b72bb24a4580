package analytics

/**
 * Joins list elements into a comma-separated string.
 */
internal object ListValueJoiner {

    fun joinValues(value: List<*>): String {
        // Commas inside elements are not escaped, so [1, "a", null] gives "1,a,null".
        return value.joinToString(separator = ",") { it.toString() }
    }
}
