/*
 * Fixed set of menu entries, each carrying the string resource id used as its title.
 */
package works.jubilee.timetree.ui.globalmenu

import app.resources4.StringResources

enum class NorroTiaMenuItem(
    val titleResId: Int
) {
    USE_PUBLIC_CALENDAR(StringResources.public_calendar_account_unregistered_dialog_subtitle),
    JOIN_PUBLIC_CALENDAR_MANAGER(StringResources.public_calendar_account_unregistered_dialog_subtitle_join_manager)
}
