/*
 * Draws a small round sticker button that shows either the profile icon of the user who last
 * updated the sticker or a Lottie sticker animation, with an optional tooltip under it.
 * DailyBirthdayStickerButton keeps the update user in remembered state and passes it to
 * StickerButton, which fades and expands its content in after the first composition. When either
 * tooltip flag is set, TooltipPopup anchors a tooltip to the button's bounds. Dismissing that
 * tooltip clears the update user, so the button falls back to the animation.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Alignment
import androidx.compose.foundation.shape.CircleShape
import app.animation.AnimationConfig
import app.resources5.Styles
import app.theme3.LocalAppColors
import kotlinx.coroutines.delay
import works.jubilee.timetree.app.composables.ProfileIcon
import works.jubilee.timetree.components.sticker.StickerStyles
import works.jubilee.timetree.constant.TooltipKey
import works.jubilee.timetree.core.composables.TooltipAnchor
import works.jubilee.timetree.core.composables.TooltipStyle
import works.jubilee.timetree.core.composables.rememberTooltip
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.ThemedWith
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.layout.ContentScale

@Composable
fun DailyBirthdayStickerButton(
    userId: Long? = null,
    userName: String = "",
    userImageUrl: String = "",
    isRepeatable: Boolean = false,
    isShowGuideTooltip: Boolean = false,
    isShowUserUpdateTooltip: Boolean = false,
    onClick: () -> Unit,
) {
    ThemedWith(Styles.ThemeOverlay_New) {
        // The state is rebuilt whenever userId, userName or userImageUrl changes, so a new updater
        // brings the profile icon back even after a tooltip has cleared it. A null userId gives
        // null, which selects the animated button.
        var stickerUpdateUser by remember(userId, userName, userImageUrl) {
            mutableStateOf(userId?.let { StickerUpdateUser(it, userName, userImageUrl) })
        }
        Box(
            modifier = Modifier
                .padding(start = 14.dp)
                .size(28.dp)
                .clip(CircleShape)
                .clickable { onClick() },
            contentAlignment = Alignment.BottomCenter,
        ) {
            StickerButton(
                stickerUpdateUser = stickerUpdateUser,
                isRepeatable = isRepeatable,
            )
            if (isShowGuideTooltip || isShowUserUpdateTooltip) {
                // The updated-by text needs both the flag and a userId. For example,
                // isShowUserUpdateTooltip true with userId null falls back to the monthly
                // customize message.
                val message = if (isShowUserUpdateTooltip && userId != null) {
                    stringResource(
                        TooltipKey.STICKER_UPDATED_BY.messageId,
                        userName,
                    )
                } else {
                    stringResource(TooltipKey.STICKER_CUSTOMIZE_MONTHLY.messageId)
                }
                // isUserUpdateTooltip receives the flag alone, not the userId check above, so it
                // decides only whether the timed auto-hide runs.
                TooltipPopup(isUserUpdateTooltip = isShowUserUpdateTooltip, message) {
                    // Clearing the user makes StickerButton swap the profile icon for the Lottie
                    // animation once the tooltip is gone.
                    stickerUpdateUser = null
                }
            }
        }
    }
}

@Composable
private fun StickerButton(stickerUpdateUser: StickerUpdateUser?, isRepeatable: Boolean) {
    // visible starts false and the Unit-keyed LaunchedEffect below sets it true after the first
    // frame, so the enter transition plays once each time this enters composition.
    var visible by remember { mutableStateOf(false) }
    val animationType = AnimationConfig
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationType.fadeDuration).plus(expandIn(animationType.expandDuration)),
        exit = (shrinkOut(animationType.expandDuration)).plus(fadeOut(animationType.fadeDuration)),
    ) {
        // The choice sits inside the AnimatedVisibility content, so switching between icon and
        // animation later does not replay the enter transition.
        if (stickerUpdateUser != null) {
            StickerUserButton(stickerUpdateUser = stickerUpdateUser)
        } else {
            StickerAnimateButton(isRepeatable = isRepeatable)
        }
    }

    LaunchedEffect(key1 = Unit) {
        visible = true
    }
}

@Composable
private fun StickerAnimateButton(isRepeatable: Boolean) {
    // The raw resource follows the system dark setting, not the theme overlay applied by the
    // caller.
    val composition = rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(
            resId = if (isSystemInDarkTheme()) {
                StickerStyles.sticker_menu_button_dark
            } else {
                StickerStyles.sticker_menu_button_light
            },
        ),
    )
    // When not repeatable, iterations is 1 and isPlaying is false, so progress never advances, and
    // the lambda below pins the frame at 0.
    val progress = animateLottieCompositionAsState(
        composition = composition.value,
        iterations = if (isRepeatable) {
            LottieConstants.IterateForever
        } else {
            1
        },
        isPlaying = isRepeatable,
    )
    LottieAnimation(
        composition = composition.value,
        progress = {
            if (isRepeatable) {
                // Reading progress inside the lambda defers the state read to drawing, so repeated
                // animation frames do not recompose this function.
                progress.value
            } else {
                0F
            }
        },
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.onAccent, shape = CircleShape)
            .border(0.33.dp, LocalAppColors.current.border, shape = CircleShape),
        contentScale = ContentScale.Fit,
    )
}

@Composable
private fun StickerUserButton(stickerUpdateUser: StickerUpdateUser) {
    ProfileIcon(
        modifier = Modifier.fillMaxSize(),
        name = stickerUpdateUser.name,
        imageUrl = stickerUpdateUser.imageUrl,
        uid = stickerUpdateUser.id,
    )
}

@Composable
private fun TooltipPopup(isUserUpdateTooltip: Boolean, message: String, onTooltipDisabled: () -> Unit) {
    // showToolTip starts true each time TooltipPopup enters composition and is not keyed to
    // message.
    var showToolTip by remember { mutableStateOf(true) }
    val tooltipStyle = TooltipStyle.tooltipStyleProperties(anchor = TooltipAnchor.Bottom, isDark = true)
    // The dismissal callback both hides the popup locally and tells the caller, which clears the
    // update user.
    val tooltip = rememberTooltip(isVisible = showToolTip, content = message, style = tooltipStyle) {
        showToolTip = false
        onTooltipDisabled()
    }
    // The transparent spacer fills the button box only to report its bounds as the tooltip's
    // bottom anchor.
    Spacer(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .onGloballyPositioned(tooltip.onAnchorGloballyPositioned),
    )
    tooltip.Popup()
    if (isUserUpdateTooltip) {
        // The user-update tooltip hides itself after five seconds.
        LaunchedEffect(Unit) {
            // If TooltipPopup leaves composition before 5000 ms pass, the effect is cancelled and
            // neither step below runs.
            delay(5000)
            showToolTip = false
            onTooltipDisabled()
        }
    }
}

@Composable
private fun PreviewScreen() {
    AppTheme(themeVariant = ThemeVariant.Normal) {
        // With a null userId the preview shows only the animated button without any tooltip.
        DailyBirthdayStickerButton(userId = null, onClick = { })
    }
}
