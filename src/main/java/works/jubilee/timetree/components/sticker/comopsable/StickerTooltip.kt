/*
 * Draws a sticker tooltip as a Material 3 rich tooltip whose only visible parts are the
 * accent-colored container and the given message. Because it extends TooltipScope, it can only be
 * called from inside a tooltip's content.
 */
package works.jubilee.timetree.components.sticker.comopsable

import app.theme.AppTextStyles.Companion.asAccent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RichTooltip
import androidx.compose.material3.RichTooltipColors
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppTextStyles
import app.theme.AppTheme

/**
 * Both tonal and shadow elevation are zero, so the container shows the plain accent color with no
 * tint and no shadow.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TooltipScope.StickerTooltip(message: String) = RichTooltip(
    modifier = Modifier.background(Color.Transparent).padding(horizontal = 16.dp),
    colors = RichTooltipColors(
        containerColor = AppTheme.colors.accent,
        contentColor = Color.Transparent,
        titleContentColor = Color.Transparent,
        actionContentColor = Color.Transparent,
    ),
    tonalElevation = 0.dp,
    shadowElevation = 0.dp,
) {
    // The text color is passed here directly, so the transparent content colors above do not hide
    // the message. Text that does not fit ends with an ellipsis.
    Text(
        modifier = Modifier.padding(4.dp),
        text = message,
        style = AppTextStyles.asAccent(AppTheme.typography.caption),
        color = AppTheme.colors.onAccent,
        fontWeight = FontWeight.W700,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
    )
}
