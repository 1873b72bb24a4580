/*
 * Draws an accent-colored, shadowed speech bubble whose rounded body sits above a small downward
 * triangle near its bottom right edge, holding the message text. The composable asks bubbleShape
 * for the outline once, converting dp sizes to pixels with the current density. The returned
 * GenericShape calls drawArrowPath whenever it needs an outline for a layout size. The same arrow
 * height is reserved as bottom padding so the text stays above the arrow.
 */
package works.jubilee.timetree.components.ads.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.resources5.Styles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith

/**
 * Accent-colored speech bubble showing the given message, with an arrow
 * pointing down near its bottom right corner.
 */
@Composable
fun AdsHabituationTooltip(dailyReminderMessage: String) {
    ThemedWith(Styles.ThemeOverlay_New) {
        val density = LocalDensity.current
        val arrowHeight = 4.dp
        // With no keys, the remembered shape keeps the pixel sizes computed from the density seen
        // on first composition.
        val shape = remember {
            bubbleShape(density, 10.dp, 18.dp, arrowHeight, 12.dp)
        }
        // Modifier.shadow clips to its shape when elevation is positive, so the rectangular
        // background that follows is cut to the bubble outline.
        Box(
            modifier = Modifier
                .shadow(elevation = 5.dp, shape = shape)
                .background(AppTheme.colors.accent)
                .padding(bottom = arrowHeight),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = arrowHeight),
                text = dailyReminderMessage,
                color = AppTheme.colors.onAccent,
                fontWeight = FontWeight.Bold,
                style = AppTheme.typography.caption,
            )
        }
    }
}

/**
 * Pixel values are computed once here and captured by the shape lambda, so each outline request
 * only does path math.
 */
private fun bubbleShape(
    density: Density,
    cornerRadius: Dp,
    arrowWidth: Dp,
    arrowHeight: Dp,
    arrowOffset: Dp,
) = with(density) {
    val cornerRadiusPx = cornerRadius.toPx()
    val arrowWidthPx = arrowWidth.toPx()
    val arrowHeightPx = arrowHeight.toPx()
    val arrowOffsetPx = arrowOffset.toPx()
    GenericShape { size, direction ->
        drawArrowPath(
            arrowHeight = arrowHeightPx,
            cornerRadius = cornerRadiusPx,
            arrowOffset = arrowOffsetPx,
            arrowWidth = arrowWidthPx,
            path = this,
            size = size,
            layoutDirection = direction,
        )
    }
}

private fun drawArrowPath(
    arrowHeight: Float,
    cornerRadius: Float,
    arrowOffset: Float,
    arrowWidth: Float,
    path: Path,
    size: Size,
    layoutDirection: LayoutDirection,
) {
    // Bubble body leaves room for the arrow at the bottom
    path.addRoundRect(
        RoundRect(Rect(Offset.Zero, Size(size.width, size.height - arrowHeight)), CornerRadius(cornerRadius))
    )

    // Arrow x positions are measured from the right edge: at width 200, height 40, offset 12,
    // arrow width 18 and arrow height 4, the triangle runs from (170,36) to its tip at (179,40)
    // and back up to (188,36).
    path.moveTo(size.width - arrowOffset - arrowWidth, size.height - arrowHeight)
    path.lineTo(size.width - arrowOffset - arrowWidth / 2, size.height)
    path.lineTo(size.width - arrowOffset, size.height - arrowHeight)
}
