package works.jubilee.timetree.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Draws one event chip. A repetition summary gets a cut corner with a tinted fold drawn over it.
 */
@Composable
private fun SingleEvent(
    modifier: Modifier = Modifier,
    title: CharSequence? = null,
    itemHeight: Dp = Dp.Unspecified,
    isRepetitionSummary: Boolean = false,
    backgroundColor: Color = Color.Transparent,
    textColor: Color = Color.Transparent,
) {
    val drawConfig = LocalGridCalendarDrawConfig.current

    val repetitionCorner =
        remember(isRepetitionSummary) {
            FoldCornerShape(30)
        }

    // Clipping comes before the background, so the background is also cut away at the corner the
    // fold overlay covers.
    var box = modifier
        .let {
            if (isRepetitionSummary) {
                val cutCornerShape = CutPercentShape(30)
                it.clip(cutCornerShape)
            } else {
                it
            }
        }
        .background(backgroundColor, RoundedCornerShape(3.dp))

    // With no height given, the chip takes its height from the text.
    if (itemHeight != Dp.Unspecified) {
        box = box.requiredHeight(itemHeight)
    }

    Box(
        modifier =
            box.drawWithContent {
                drawContent()

                if (isRepetitionSummary) {
                    // The folded corner is tinted white on dark backgrounds and black on light ones.
                    val color: Color

                    if (backgroundColor.luminance() < 0.1f) {
                        color = Color.White
                    } else {
                        color = Color.Black
                    }

                    // Passed as the alpha of the fold path, so it should lie between 0 and 1.
                    val ratio = drawConfig.repetitionSummaryCornerLuminanceChangeRatio

                    // The path is rebuilt from the current draw size on each draw, so it follows
                    // resizing.
                    val path = repetitionCorner(size)
                    drawPath(path, color, ratio)
                }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        val text =
            buildAnnotatedString {
                // A null title renders as empty text, so the chip still lays out.
                append(title ?: "")
            }
        // Kept to one unwrapped line and clipped, so a long title is cut off rather than growing
        // the chip.
        Text(
            text = text,
            modifier =
                Modifier
                    .wrapContentSize()
                    .align(Alignment.Center)
                    .padding(
                        start = 2.dp,
                    ),
            color = textColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip,
            softWrap = false,
            maxLines = 1,
            style = LocalGridCalendarDrawConfig.current.eventTextStyle,
        )
    }
}

@Composable
private fun WeekDivider(
    modifier: Modifier = Modifier,
    showWeekNumber: Boolean = true,
) {
    val drawConfig = LocalGridCalendarDrawConfig.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val borderThickness = drawConfig.borderThickness

        // The spacer shifts the divider past the week-number column. Its height matches the
        // divider so the row height is unchanged.
        if (showWeekNumber) {
            Spacer(
                Modifier
                    .requiredHeight(borderThickness)
                    .requiredWidth(drawConfig.weekNumWidth),
            )
        }
        val colors = MaterialTheme.colors
        val dividerColor = remember {
            colors.onSurface.copy(alpha = drawConfig.borderAlpha)
        }
        // The caller's modifier goes on the divider, not the row, which always fills the width.
        Divider(
            color = dividerColor,
            modifier = modifier.fillMaxWidth(),
            thickness = borderThickness,
        )
    }
}
