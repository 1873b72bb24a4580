/*
 * Shows a confirm dialog about device notifications under the ThemeOverlay_New theme, with its
 * explanation text highlighted in that theme's accent icon tint color.
 */
package works.jubilee.timetree.ui.calendar

import android.content.Context
import designsystem.obtainThemeColor
import designsystem.themedWith
import works.jubilee.timetree.core.core.parseIOSHighlightText
import works.jubilee.timetree.core.error.showConfirmDialog

object DeviceNotificationHelpDialog {
    fun show(context: Context, onClick: () -> Unit) {
        // The themed context also resolves the accent color attribute, so the color comes from the
        // overlay rather than from the caller's theme.
        val themedCtx = context.themedWith(design.R.style.ThemeOverlay_New)

        themedCtx.showConfirmDialog(
            themedCtx.getString(strings.R.string.dialog_device_notification_help_explain).parseIOSHighlightText(
                themedCtx.obtainThemeColor(design.R.attr.iconTintColorAccent)
            ),
            strings.R.string.dialog_device_notification_help_title,
            strings.R.string.dialog_device_notification_help_button,
            onClick,
            strings.R.string.common_close
        )
    }
}
