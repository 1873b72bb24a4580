/*
 * Shows a confirm dialog that explains device notification settings. Highlight markers in the text
 * take an accent color from the themed context. The caller's onClick runs on the positive button.
 * The close button has no callback here.
 */
package works.jubilee.timetree.ui.calendar

import android.content.Context
import designsystem.obtainThemeColor
import designsystem.themedWith
import works.jubilee.timetree.R
import works.jubilee.timetree.core.core.parseIOSHighlightText
import works.jubilee.timetree.core.error.showConfirmDialog

object BaseAlarm {

    fun show(context: Context, onClick: () -> Unit) {
        // The same overlay context serves the color lookup and the dialog, so both resolve from
        // one theme.
        val context2 =
            context.themedWith(R.style.ThemeOverlay_New)
        val messageBase = context2.getString(R.string.dialog_device_notification_help_explain)
        val message =
            messageBase.parseIOSHighlightText(
                highlight1Color = context2.obtainThemeColor(R.attr.iconTintColorAccent),
            )
        context2.showConfirmDialog(
            message = message,
            titleResId = R.string.dialog_device_notification_help_title,
            positiveResId = R.string.dialog_device_notification_help_button,
            onClickSubmit = onClick,
            negativeResId = R.string.common_close,
        )
    }

}
