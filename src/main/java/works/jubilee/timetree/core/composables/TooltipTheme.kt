/*
 * Maps each tooltip theme choice to a theme overlay style resource id.
 */
package works.jubilee.timetree.core.composables

import app.resources5.Styles

enum class TooltipTheme(val themeResId: Int) {
    Normal(Styles.ThemeOverlay_Tooltip_Normal),
    Variant(Styles.ThemeOverlay_Tooltip_Variant),
    Accent(Styles.ThemeOverlay_Tooltip_Accent),
}
