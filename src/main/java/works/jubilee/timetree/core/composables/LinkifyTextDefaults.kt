/*
 * Provides default styling for tappable links in text: two web scheme prefixes and composable
 * helpers that build a SpanStyle and a TextLinkStyles from theme colors. textLinkStyles builds its
 * resting style through baseSpanStyle. It then copies that style for the hover, focus and press
 * states, adding a background of the same color at alpha 0.08, 0.10 and 0.10.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.style.TextDecoration
import app.theme.AppTheme

object LinkifyTextDefaults {
  /**
   * Each entry keeps the "://" separator, so these are full prefixes rather than bare scheme
   * names.
   */
  val supportSchemes =
      listOf(
          "http://",
          "https://",
      )

  /**
   * The theme primary default only applies to direct callers, because textLinkStyles always passes
   * its own color (accent by default); a null textDecoration leaves the decoration unset.
   */
  @Composable
  fun baseSpanStyle(
      color: Color = AppTheme.colors.primary,
      textDecoration: TextDecoration? = TextDecoration.Underline,
  ): SpanStyle =
      SpanStyle(
          color = color,
          textDecoration = textDecoration,
      )

  /**
   * Link styles that draw links in the link color with an underline.
   * Hovered, focused and pressed links add a translucent background of the same color.
   */
  @Composable
  fun textLinkStyles(
      color: Color = AppTheme.colors.accent,
      textDecoration: TextDecoration? = TextDecoration.Underline,
      style: SpanStyle =
          baseSpanStyle(
              color = color,
              textDecoration = textDecoration,
          ),
      hoveredStyle: SpanStyle =
          style.copy(
              background = color.copy(alpha = 0.08f),
          ),
      focusedStyle: SpanStyle =
          style.copy(
              background = color.copy(alpha = 0.10f),
          ),
      pressedStyle: SpanStyle =
          style.copy(
              background = color.copy(alpha = 0.10f),
          ),
  ): TextLinkStyles =
      TextLinkStyles(
          style = style,
          focusedStyle = focusedStyle,
          hoveredStyle = hoveredStyle,
          pressedStyle = pressedStyle,
      )
}
