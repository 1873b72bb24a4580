/*
 * Fills every literal, case-sensitive %{name} placeholder in a title with the user's name.
 */
package campaign

internal object NameReplacer {
    fun replaceName(formatString: String, userName: String): String {
        return formatString.replace("%{name}", userName, false)
    }
}
