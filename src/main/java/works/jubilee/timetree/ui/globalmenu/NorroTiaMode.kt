/*
 * Each mode carries the string resource id used as the title for that case.
 */
package works.jubilee.timetree.ui.globalmenu

import app.resources4.StringResources

enum class NorroTiaMode(val titleResId: Int) {
  USE_PUBLIC_CALENDAR(StringResources.public_calendar_account_unregistered_dialog_subtitle),
  JOIN_PUBLIC_CALENDAR_MANAGER(StringResources.public_calendar_account_unregistered_dialog_subtitle_join_manager)
}
