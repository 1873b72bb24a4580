package works.jubilee.timetree.tortanor.ui.details

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.constant.InterestedThanksTooltip
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.composables.DialogAlignment
import works.jubilee.timetree.core.composables.PopupAlignment
import works.jubilee.timetree.core.composables.TooltipDefaults
import works.jubilee.timetree.core.composables.TooltipTheme
import works.jubilee.timetree.core.composables.tooltip

// The interested action button, its thanks tooltip and the scale pulse played on click.
private const val INTERESTED_THANKS_TOOLTIP_SHOWN_DURATION = 5000L

@Composable
private fun InterestedActionButton(
    interestCount: Int,
    isInterested: Boolean,
    interestedThanksTooltip: InterestedThanksTooltip,
    isTooltipVisible: Boolean,
    onTooltipDismissRequest: () -> Unit,
    onClick: () -> Unit,
    onInterestedThanksTooltipDismissRequest: () -> Unit,
) {
    // Tied to this composition, so pulses started by clicks stop when the button leaves the
    // screen.
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the scale survives recomposition; 1f is the resting size the pulse returns to.
    val scale = remember { Animatable(1f) }
    // The thanks tooltip dismisses itself after a while.
    LaunchedEffect(interestedThanksTooltip) {
        if (interestedThanksTooltip is InterestedThanksTooltip.Show) {
            delay(INTERESTED_THANKS_TOOLTIP_SHOWN_DURATION)
            onInterestedThanksTooltipDismissRequest()
        }
    }
    val view = LocalView.current
    TextButton(
        onClick = {
            onInterestedClick(
                isInterested = isInterested,
                view = view,
                onClick = onClick,
                coroutineScope = coroutineScope,
                scale = scale,
            )
        },
        modifier = Modifier.clip(RoundedCornerShape(64.dp)),
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val interestedImage = if (isInterested) {
                imageDrawerFromResource(DrawableIds.ic_interested_filled)
            } else {
                imageDrawerFromResource(DrawableIds.ic_interested)
            }
            val imageDesc = stringResource(StringResources.public_event_interested)
            Image(
                imageDrawer = interestedImage,
                modifier = Modifier
                    .size(size = 20.dp)
                    .scale(scale = scale.value)
                    .tooltip(
                        shown = isTooltipVisible,
                        text = stringResource(StringResources.interested_public_event_tooltip),
                        onTapOutside = onTooltipDismissRequest,
                    ),
                contentDescription = imageDesc,
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Zero or a negative count shows the plain label with no number.
            val label = if (interestCount > 0) {
                stringResource(StringResources.public_event_interested_count, interestCount)
            } else {
                stringResource(StringResources.public_event_interested)
            }
            Text(
                text = label,
                modifier = Modifier.then(
                    if (interestedThanksTooltip is InterestedThanksTooltip.Show) {
                        Modifier.tooltip(
                            shown = interestedThanksTooltip != null,
                            imageUri = interestedThanksTooltip.imageUri,
                            text = interestedThanksTooltip.message,
                            style = TooltipDefaults.tooltipStyleProperties(
                                shape = CircleShape,
                                contentTextStyle = TooltipTheme.Normal,
                                textStyle = AppTheme.typography.caption.copy(
                                    color = AppTheme.colors.textPrimary,
                                    fontWeight = FontWeight.Bold,
                                ),
                                contentPadding = PaddingValues(
                                    start = if (interestedThanksTooltip.imageUri != null) 8.dp else 12.dp,
                                    top = 8.dp,
                                    end = 12.dp,
                                    bottom = 8.dp,
                                ),
                                popupAlignment = PopupAlignment.Left(4.dp),
                                arrowSize = DpSize(18.dp, 8.dp),
                                dialogAlignment = DialogAlignment.Left(10.dp),
                            ),
                            dismissOnTapOutside = true,
                            onTapOutside = onInterestedThanksTooltipDismissRequest,
                        )
                    } else {
                        Modifier
                    },
                ),
                fontWeight = FontWeight.Bold,
                style = AppTextStyles.asPrimary(AppTheme.typography.body2),
            )
        }
    }
}

/**
 * Handles a tap on the interested button: feedback for the not-yet-interested case, then the
 * caller's onClick.
 */
private fun onInterestedClick(
    isInterested: Boolean,
    view: View,
    onClick: () -> Unit,
    coroutineScope: CoroutineScope,
    scale: Animatable<Float, AnimationVector1D>,
) {
    // Haptic feedback and the pulse play only when the user is becoming interested; removing
    // interest stays silent. onClick runs in both cases, after the pulse has been launched.
    if (!isInterested) {
        view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
        playScalePulse(coroutineScope, scale)
    }
    onClick()
}

/**
 * Launches in the caller's scope, so the animation is cancelled when that composition leaves.
 */
private fun playScalePulse(
    coroutineScope: CoroutineScope,
    scale: Animatable<Float, AnimationVector1D>,
) {
    // A tap during a running pulse starts a new coroutine whose animateTo cancels the one in
    // flight, so the pulse restarts from the current scale.
    coroutineScope.launch {
        // Overshoot, undershoot, then settle: 1 → 1.3 → 0.7 → 1.1 over three 100 ms tweens (300
        // ms), then a soft spring back to 1.
        scale.animateTo(1.3f, animationSpec = tween(100))
        scale.animateTo(0.7f, animationSpec = tween(100))
        scale.animateTo(1.1f, animationSpec = tween(100))
        scale.animateTo(1f, animationSpec = spring(stiffness = 200f))
    }
}
