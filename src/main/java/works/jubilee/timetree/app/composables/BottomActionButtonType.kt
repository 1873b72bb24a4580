/*
 * Pairs each bottom action button style with a theme overlay resource id and the colors it shows
 * when disabled. MediumEmphasis and Accent override only the disabled background. StrongEmphasis
 * overrides both disabled colors, and every other case uses the open defaults below.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.resources5.Styles
import app.theme.AppTheme
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha

enum class BottomActionButtonType(
    internal val themeOverlayResId: Int,
) {
    MediumEmphasis(Styles.ThemeOverlay_BottomActionButton_MediumEmphasis) {
        override val disabledBackgroundColor: Color
            @Composable get() = AppTheme.colors.primary
    },
    StrongEmphasis(Styles.ThemeOverlay_BottomActionButton_StrongEmphasis) {
        override val disabledBackgroundColor: Color
            @Composable get() = AppTheme.colors.border
        override val disabledContentColor: Color
            @Composable get() = AppTheme.colors.disabled
    },
    Accent(Styles.ThemeOverlay_BottomActionButton_Accent) {
        override val disabledBackgroundColor: Color
            @Composable get() = AppTheme.colors.primary
    },
    ;

    open val disabledBackgroundColor: Color
        @Composable get() = ButtonDefaults.buttonColors()
            .backgroundColor(enabled = false)
            .value
    open val disabledContentColor: Color
        @Composable get() = AppTheme.colors.onPrimary.copy(alpha = ContentAlpha.disabled)
}
