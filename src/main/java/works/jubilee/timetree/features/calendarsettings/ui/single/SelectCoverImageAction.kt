/*
 * Returns a handler that ignores its Uri and asks the actions to pick a cover image. It passes
 * whether the cover captured at build time was non-null.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import android.net.Uri
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions

internal fun SelectCoverImageAction(
    coverPathUrl: Uri?,
    calendarId: Long,
    viewCallback: SingleCalendarSettingsActions?,
) = { _: Uri? ->
    val isRegistered = coverPathUrl != null // 登録済みかどうか、を判定する
    viewCallback?.selectCoverImage(calendarId, isRegistered)
}
