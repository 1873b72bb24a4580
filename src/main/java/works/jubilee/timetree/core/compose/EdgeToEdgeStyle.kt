package works.jubilee.timetree.core.compose

import androidx.compose.ui.graphics.Color

/**
 * How ScreenTheme draws a system bar: edge to edge with a transparent scrim (AutoStyle), not edge
 * to edge (NoneStyle), over the theme background (BackgroundStyle), or over given light and dark
 * colors, one pair per bar (SplitColorStyle) or shared by both (SingleColorStyle).
 */
sealed interface EdgeToEdgeStyle {
    fun isEdgeToEdge(): Boolean = this != NoneStyle

    data object AutoStyle : EdgeToEdgeStyle

    data object NoneStyle : EdgeToEdgeStyle

    data object BackgroundStyle : EdgeToEdgeStyle

    data class SplitColorStyle(
        val statusBarLightColor: Color,
        val statusBarDarkColor: Color,
        val navigationBarLightColor: Color,
        val navigationBarDarkColor: Color,
    ) : EdgeToEdgeStyle

    data class SingleColorStyle(
        val lightColor: Color,
        val darkColor: Color,
    ) : EdgeToEdgeStyle
}
