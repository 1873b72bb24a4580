package works.jubilee.timetree.app.composables

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources5.Styles

/**
 * The emphasis of a call-to-action button: the theme overlay that colours it, whether it is drawn
 * outlined with a border, and its default minimum height.
 */
enum class ButtonEmphasis(
    internal val themeOverlayResId: Int,
    internal val withBorder: Boolean,
    val minHeight: Dp,
) {
    StrongEmphasis(Styles.ThemeOverlay_CTAButton, false, 52.dp),
    MediumEmphasis(Styles.ThemeOverlay_CTAButton_Medium, false, 44.dp),
    Accent(Styles.ThemeOverlay_CTAButton_Accent, false, 52.dp),
    Outlined(Styles.ThemeOverlay_CTAButton_Outlined, true, 44.dp),
    AccentOutlined(Styles.ThemeOverlay_CTAButton_Outlined_Accent, true, 44.dp),
}
