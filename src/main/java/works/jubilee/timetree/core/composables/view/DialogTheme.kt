/*
 * Pairs each dialog style overlay resource with its matching app theme variant, so choosing one
 * entry fixes both.
 */
package works.jubilee.timetree.core.composables.view

import androidx.annotation.StyleRes
import app.resources5.Styles
import works.jubilee.timetree.core.compose.ThemeVariant

enum class DialogTheme(
    @StyleRes internal val themeOverlayResId: Int,
    internal val appTheme: ThemeVariant
) {
    Normal(Styles.ThemeOverlay_New_Dialog, ThemeVariant.Normal),
    Variant(Styles.ThemeOverlay_New_Dialog_Variant, ThemeVariant.Variant),
}
