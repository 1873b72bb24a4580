/*
 * Builds a ToggleButtonStyle from AppTheme values read during composition, and any part can be
 * replaced by a parameter. darkTheme comes from the system setting unless passed, and it picks the
 * default text colors. textStyle, backgroundColor and textColor become the unselected values.
 * secondaryTextStyle, iconTint and checkedTextColor become the selected values of
 * DefaultToggleButtonProperties.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme

object ToggleButtonDefaults {
    /**
     * fontSize and lineHeight only take effect through the default textStyle and
     * secondaryTextStyle, so passing either style ignores them for that side.
     */
    @Composable
    fun toggleButtonProperties(
        darkTheme: Boolean = isSystemInDarkTheme(),
        fontSize: TextUnit = 12.sp,
        lineHeight: TextUnit = TextUnit.Unspecified,
        textStyle: TextStyle = AppTheme.typography.caption.copy(
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            lineHeight = lineHeight
        ),
        secondaryTextStyle: TextStyle = AppTheme.typography.caption.copy(
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            lineHeight = lineHeight
        ),
        backgroundColor: Color = Color.Transparent,
        iconTint: Color = AppTheme.colors.iconTintAccent,
        textColor: Color = run {
            val color = if (darkTheme) {
                AppTheme.colors.textPrimary
            } else {
                AppTheme.colors.iconTintSub
            }
            // remember keyed on darkTheme returns the stored color until darkTheme changes. For
            // example, false yields iconTintSub, and that color is kept while darkTheme stays
            // false.
            remember(darkTheme) { color }
        },
        checkedTextColor: Color = run {
            val color = if (darkTheme) {
                AppTheme.colors.textPrimary
            } else {
                AppTheme.colors.textPrimaryInverse
            }
            remember(darkTheme) { color }
        },
        border: BorderStroke = BorderStroke(1.dp, AppTheme.colors.border),
        shape: Shape = RoundedCornerShape(8.dp)
    ): ToggleButtonStyle = DefaultToggleButtonProperties(
        unselectedTextStyle = textStyle,
        selectedTextStyle = secondaryTextStyle,
        unselectedBackgroundColor = backgroundColor,
        selectedBackgroundColor = iconTint,
        unselectedTextColor = textColor,
        selectedTextColor = checkedTextColor,
        border = border,
        shape = shape
    )
}
