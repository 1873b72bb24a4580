/*
 * Holds two badge flags, with containsEnabled true when either flag is true, computed once at
 * construction.
 */
package works.jubilee.timetree.data.newbadgemanager

private data class GlobalMenuBadgeValues(
    val isAllCalendarBadgeEnabled: Boolean,
    val isNewsBadgeEnabled: Boolean,
) {
    val containsEnabled = isAllCalendarBadgeEnabled || isNewsBadgeEnabled
}
