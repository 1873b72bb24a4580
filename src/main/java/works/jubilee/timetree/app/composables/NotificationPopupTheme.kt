/*
 * Maps each popup theme choice to a theme overlay style resource id.
 */
package works.jubilee.timetree.app.composables

import app.resources5.Styles

internal enum class NotificationPopupTheme(val themeResId: Int) {
    Normal(Styles.ThemeOverlay_NotificationPopup_Normal),
    Variant(Styles.ThemeOverlay_NotificationPopup_Variant),
    Accent(Styles.ThemeOverlay_NotificationPopup_Accent)
}
