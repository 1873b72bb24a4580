/*
 * Pairs each dialog theme overlay style resource with its matching app theme variant, one entry
 * for normal and one for variant.
 */
package works.jubilee.timetree.core.composables.view

import app.resources5.Styles
import works.jubilee.timetree.core.compose.ThemeVariant

enum class DialogThemeOverlay(
    internal val themeOverlayResId: Int,
    internal val appTheme: ThemeVariant
) {
    Normal(Styles.ThemeOverlay_New_Dialog, ThemeVariant.Normal),
    Variant(Styles.ThemeOverlay_New_Dialog_Variant, ThemeVariant.Variant)
}
