/*
 * Offers two theme choices, each pairing an app theme style resource with a preview style; both
 * ids are internal to this module.
 */
package works.jubilee.timetree.core.compose

import androidx.annotation.StyleRes
import resources.R

enum class ThemeVariant(
    @StyleRes internal val themeResId: Int,
    @StyleRes internal val previewThemeResId: Int,
) {
    Normal(
        themeResId = R.style.Theme_App_New,
        previewThemeResId = R.style.Theme_App_New_Preview
    ),
    Variant(
        themeResId = R.style.Theme_App_New_Variant,
        previewThemeResId = R.style.Theme_App_New_Variant_Preview
    );
}
