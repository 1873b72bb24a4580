package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp

/**
 * Text that shrinks its font until it fits the space it is given and [maxLines]. [fontSize] (else
 * the style's size) is the largest size tried; [lineSpacingRatio] sets the line height as a
 * multiple of the size in use.
 */
@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    style: TextStyle = LocalTextStyle.current,
    alignment: Alignment = Alignment.TopStart,
    maxLines: Int = Int.MAX_VALUE,
    lineSpacingRatio: Float? = null,
) {
    val baseStyle = style.merge(color = color, fontWeight = fontWeight, fontSize = fontSize)
    val largest = if (baseStyle.fontSize.isSpecified) baseStyle.fontSize.value else 14f
    val measurer = rememberTextMeasurer()
    BoxWithConstraints(modifier = modifier, contentAlignment = alignment) {
        val bounds = Constraints(maxWidth = constraints.maxWidth, maxHeight = constraints.maxHeight)
        val fitted = remember(text, baseStyle, bounds, maxLines, lineSpacingRatio) {
            fun styleOf(size: Float) = baseStyle.copy(
                fontSize = size.sp,
                lineHeight = lineSpacingRatio?.let { (size * it).sp } ?: baseStyle.lineHeight,
            )
            var size = largest
            // Steps down by half a point until the text neither wraps past maxLines nor overflows
            // the bounds; the smallest size tried is 1sp.
            while (size > 1f &&
                measurer.measure(text, styleOf(size), maxLines = maxLines, constraints = bounds).hasVisualOverflow
            ) {
                size -= 0.5f
            }
            styleOf(size.coerceAtLeast(1f))
        }
        Text(text = text, style = fitted, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
    }
}
