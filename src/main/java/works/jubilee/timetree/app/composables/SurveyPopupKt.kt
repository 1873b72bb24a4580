/*
 * Shows a pill-shaped survey prompt in a popup anchored near the bottom centre of the screen, with
 * a message and an action button. SurveyPopup owns visibility, placement, the auto-dismiss timer
 * and click routing, and hands the visual row to SurveyPopupContent. The caller holds the visible
 * state and must turn it off in onDismissRequest. The preview renders only the row, without the
 * popup or timer.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import app.resources3.DrawableIds
import app.theme3.LocalAppColors
import works.jubilee.timetree.ui.calendarmonthly.dpToPx
import kotlinx.coroutines.delay
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource

/**
 * The caller's modifier goes on the content row, not on the popup, so size or click modifiers
 * affect the pill itself.
 */
@Composable
fun SurveyPopup(
    modifier: Modifier = Modifier,
    visible: Boolean,
    message: String,
    actionLabel: String,
    onDismissRequest: () -> Unit,
    onActionClick: () -> Unit,
    onPopupClick: (() -> Unit)? = null,
    offset: DpOffset = DpOffset(0.dp, (-64).dp),
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp),
    autoDismissDuration: Duration = 7.seconds,
) {
    // Dismisses the popup automatically once it has been shown for autoDismissDuration.
    LaunchedEffect(visible) {
        // The effect is keyed on visible, so hiding the popup before the delay ends cancels this
        // coroutine and no dismiss fires. Showing it again restarts the full timer.
        if (visible) {
            delay(autoDismissDuration)
            onDismissRequest()
        }
    }

    AnimatedVisibility(visible = visible) {
        // With BottomCenter alignment, the default offset of (0, -64dp) lifts the popup 64dp above
        // the bottom edge. At density 2.0 that is IntOffset(0, -128) pixels, since dpToPx results
        // are truncated by toInt.
        Popup(
            alignment = Alignment.BottomCenter,
            offset = IntOffset(offset.x.dpToPx().toInt(), offset.y.dpToPx().toInt()),
            onDismissRequest = onDismissRequest,
        ) {
            Box(
                modifier = Modifier.padding(contentPadding),
                contentAlignment = Alignment.TopStart,
            ) {
                // The clickable is always attached. When onPopupClick is null, tapping the pill
                // does nothing.
                SurveyPopupContent(
                    message = message,
                    actionLabel = actionLabel,
                    onActionClick = onActionClick,
                    modifier = modifier.clickable { onPopupClick?.invoke() },
                )
            }
        }
    }
}

@Composable
internal fun SurveyPopupContent(
    message: String,
    modifier: Modifier = Modifier,
    actionLabel: String,
    onActionClick: () -> Unit,
) {
    // The clip comes before the background so the fill takes the fully rounded pill shape. The
    // padding comes last so it sits inside the pill.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(CircleShape)
            .background(LocalAppColors.current.materialColors.onSurface.copy(alpha = 0.5f))
            .padding(start = 16.dp, end = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // requiredSize keeps the icon at 18dp even if the row's constraints would shrink it.
        Image(
            imageDrawerFromResource(DrawableIds.ic_feedback),
            modifier = Modifier.requiredSize(18.dp),
            colorFilter = ColorFilter.tint(LocalAppColors.current.onAccent),
        )
        Spacer(Modifier.requiredSize(10.dp))
        // A weight of 1 gives the message all the width left after the icon, spacer and button,
        // which pushes the button to the end of the row.
        Text(
            text = message,
            modifier = Modifier
                .weight(weight = 1f)
                .padding(vertical = 8.dp),
            color = LocalAppColors.current.onAccent,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.caption,
        )
        // The CircleShape keeps the button's press ripple within the rounded outline.
        TextButton(
            shape = CircleShape,
            onClick = onActionClick,
        ) {
            Text(
                text = actionLabel,
                color = LocalAppColors.current.onAccent,
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline,
                style = MaterialTheme.typography.caption,
            )
        }
    }
}

@Composable
@Preview
private fun SurveyPopupPreview() {
    AppTheme {
        SurveyPopupContent(
            message = "Tell us what you think",
            actionLabel = "Answer",
            onActionClick = {},
        )
    }
}
