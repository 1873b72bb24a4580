/*
 * Renders a gift button as either a static icon or a sequence that plays once the button is fully
 * on screen: a one-shot Lottie animation loaded from a URL, then a message bubble that fades in
 * and out beside a fading-in icon. GiftButtonContent reports one impression and picks the path.
 * GiftButtonWithAnimation waits for visibility and drives Lottie progress. When progress reaches
 * its end, it hands over to GiftButtonAndMessage, whose MessageBubble reports the end through
 * onAnimationCompleted. Each stage keeps its progress in remembered state, so it persists only
 * while that composable stays in composition.
 */
package works.jubilee.timetree.gift.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.LocalLegacyAppColors
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieComposition
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.core.ui.view.isCompletelyVisible
import works.jubilee.timetree.features.gift.GiftDrawables

/**
 * Duration in milliseconds shared by the icon fade-in and by the bubble's fade-in and fade-out.
 */
private const val ANIMATION_DURATION = 300

@Composable
fun GiftButtonContent(
    message: String,
    labelColor: Color = LocalLegacyAppColors.current.brand,
    lottieUrl: String,
    isAnimationEnabled: Boolean = false,
    hasBackground: Boolean = false,
    onAnimationStarted: (() -> Unit)? = null,
    onAnimationCompleted: (() -> Unit)? = null,
    onImpression: (() -> Unit)? = null,
) {
    val view = LocalView.current
    // Remembered latch, so onImpression runs at most once while this composable stays in
    // composition, even though the positioning callback runs on every layout pass.
    var impression by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .onGloballyPositioned {
                // Layout passes where isCompletelyVisible(view) is false are ignored, so no
                // impression is reported on those passes.
                if (isCompletelyVisible(view).not()) {
                    return@onGloballyPositioned
                }
                if (impression) {
                    return@onGloballyPositioned
                }
                // The callback runs before the latch is set; the next layout pass sees the latch
                // and returns early.
                onImpression?.invoke()
                impression = true
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // With animation disabled, only the static icon is shown, and onAnimationStarted and
        // onAnimationCompleted are never called.
        if (isAnimationEnabled) {
            GiftButtonWithAnimation(
                message = message,
                labelColor = labelColor,
                lottieUrl = lottieUrl,
                hasBackground = hasBackground,
                onAnimationStarted = onAnimationStarted,
                onAnimationCompleted = onAnimationCompleted,
            )
        } else {
            GiftButton(
                hasBackground = hasBackground,
            )
        }
    }
}

@Composable
internal fun GiftButtonWithAnimation(
    message: String,
    labelColor: Color = LocalLegacyAppColors.current.brand,
    lottieUrl: String,
    hasBackground: Boolean = false,
    onAnimationStarted: (() -> Unit)? = null,
    onAnimationCompleted: (() -> Unit)? = null,
) {
    val view = LocalView.current
    // Starts false and is set only from the positioning callback, so nothing is drawn inside the
    // box until the first layout pass where the visibility check passes.
    var isVisible by remember {
        mutableStateOf(false)
    }
    Box(
        modifier = Modifier
            .onGloballyPositioned {
                // This is re-evaluated on every layout pass. Once the box has been fully visible,
                // it stays shown and onAnimationStarted fires only once, so the block below keeps
                // its remembered Lottie state.
                if (isVisible) {
                    return@onGloballyPositioned
                }
                isVisible = isCompletelyVisible(view)
                if (isVisible) {
                    onAnimationStarted?.invoke()
                }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The Lottie composition is requested and the speed and playing states are created only
        // inside this branch, so loading from lottieUrl begins once the box counts as visible.
        if (isVisible) {
            val giftIconAnimationSpeed = remember { mutableFloatStateOf(1f) }
            val giftIconAnimationPlaying = remember { mutableStateOf(true) }
            val composition =
                rememberLottieComposition(LottieCompositionSpec.Url(lottieUrl))
            // With one iteration and restartOnPlay false, progress runs from 0 to 1 a single time;
            // the speed and playing states are never changed here, so playback is always forward
            // at normal speed.
            val progress = animateLottieCompositionAsState(
                composition = composition.value,
                isPlaying = giftIconAnimationPlaying.value,
                iterations = 1,
                restartOnPlay = false,
                speed = giftIconAnimationSpeed.floatValue,
            )
            // Only an exact 1f switches views, which happens when the single iteration ends. While
            // the composition is still loading, progress stays at 0 and AnimationView receives a
            // null composition.
            if (progress.value == 1f) {
                GiftButtonAndMessage(
                    message = message,
                    labelColor = labelColor,
                    hasBackground = hasBackground,
                    onAnimationCompleted = onAnimationCompleted,
                )
            } else {
                AnimationView(
                    composition = composition.value,
                    progress = progress.value,
                )
            }
        }
    }
}

@Composable
private fun AnimationView(
    composition: LottieComposition?,
    progress: Float,
) {
    // The lambda returns the value captured at this composition, so each new progress value
    // reaches the drawing through recomposition of AnimationView.
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = Modifier
            .width(30.dp)
            .height(30.dp),
    )
}

// 待ち受け時の表示
// ギフトのアイコンのみを表示
@Composable
private fun GiftButton(
    visibleAnimation: Boolean = false,
    hasBackground: Boolean = false,
) {
    // Only GiftButtonAndMessage passes true, so the icon fades in after the Lottie animation,
    // while the standby path shows it at once.
    if (visibleAnimation) {
        val visibleState = remember {
            // A state that starts hidden with its target already visible makes AnimatedVisibility
            // run the fade-in on first composition instead of appearing instantly.
            MutableTransitionState(false).apply {
                // Start the animation immediately.
                targetState = true
            }
        }

        AnimatedVisibility(
            visibleState = visibleState,
            enter = fadeIn(tween((ANIMATION_DURATION), easing = LinearOutSlowInEasing)),
        ) {
            GiftIcon(
                hasBackground = hasBackground,
            )
        }
    } else {
        GiftIcon(
            hasBackground = hasBackground,
        )
    }
}

// アニメーション表示後の表示
// メッセージとギフトのアイコンを表示
@Composable
internal fun GiftButtonAndMessage(
    message: String,
    labelColor: Color,
    hasBackground: Boolean = false,
    onAnimationCompleted: (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The bubble sits to the left of the icon, and both are centered vertically in a row that
        // wraps its content width.
        MessageBubble(
            message = message,
            color = labelColor,
            modifier = Modifier,
            onAnimationCompleted = onAnimationCompleted,
        )
        GiftButton(
            visibleAnimation = true,
            hasBackground = hasBackground,
        )
    }
}

@Composable
internal fun MessageBubble(
    message: String,
    color: Color,
    modifier: Modifier = Modifier,
    onAnimationCompleted: (() -> Unit)? = null,
) {
    val visibleState = remember {
        MutableTransitionState(false).apply {
            // Start the animation immediately.
            targetState = true
        }
    }
    // This runs during composition and acts as a small state machine. At first, target is true and
    // current is false, so nothing happens. After the 300 ms fade-in, current becomes true, and
    // the next pass sets target to false, which starts the exit. Once the exit finishes, both are
    // false and onAnimationCompleted is invoked on each composition while they stay that way.
    if (visibleState.targetState && visibleState.currentState) {
        visibleState.targetState = false
    } else if (!visibleState.targetState && !visibleState.currentState) {
        onAnimationCompleted?.invoke()
    }
    AnimatedVisibility(
        visibleState = visibleState,
        enter = fadeIn(tween((ANIMATION_DURATION), easing = LinearOutSlowInEasing)),
        exit = fadeOut(
            tween(
                (ANIMATION_DURATION),
                1_000,
                easing = LinearOutSlowInEasing
            )
        )
    ) {
        // The end padding comes after the background, so it enlarges the shaded shape. Together
        // with the text's own end padding, this leaves 20 dp of shape to the right of the text.
        Box(
            modifier = modifier
                .background(
                    color = color,
                    shape = TicketShape(),
                )
                .padding(
                    end = 10.dp,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = message,
                modifier = Modifier
                    .padding(
                        start = 10.dp,
                        top = 4.dp,
                        end = 10.dp,
                        bottom = 4.dp,
                    ),
                fontSize = 10.sp,
                color = Color.White,
            )
        }
    }
}

@Composable
private fun GiftIcon(
    hasBackground: Boolean = false,
) {
    // The themed circle fill appears only when hasBackground is set; otherwise the clip and fill
    // are transparent.
    val backgroundColor = if (hasBackground) {
        LocalLegacyAppColors.current.giftCampaignButtonBackgroundColor
    } else {
        Color.Transparent
    }
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(backgroundColor)
            .size(26.dp),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(
                id = if (isSystemInDarkTheme() && hasBackground.not())
                    GiftDrawables.daily_gift_icon_grey
                else
                    GiftDrawables.daily_gift_icon
            ),
            contentDescription = null,
        )
    }
}

@Preview(showBackground = true)
@Composable
fun BubblePreview() {
    LegacyAppTheme(
        isPreview = true,
    ) {
        MessageBubble(
            message = "AAA",
            color = Color.Blue,
        )
    }
}

@Preview(showBackground = true)
@Composable
fun GiftIconPreview() {
    LegacyAppTheme(
        isPreview = true,
    ) {
        GiftIcon()
    }
}

@Preview(showBackground = true)
@Composable
fun AnimationPreview() {
    LegacyAppTheme(
        isPreview = true,
    ) {
        // Preview with an empty LottieComposition at progress 0.
        AnimationView(
            composition = LottieComposition(),
            progress = 0f,
        )
    }
}
