/*
 * Draws a small round, clickable sticker button with an optional tooltip anchored to it. The
 * button shows either the profile icon of the user who last updated the sticker or a Lottie
 * animation. DailyStickerButton turns its parameters into a nullable StickerUpdateUser state and
 * passes it to StickerButton. StickerButton fades and expands in once after first composition and
 * shows the icon or the animation. When either tooltip flag is set, TooltipPopup anchors to the
 * button's area. Dismissing it clears the user state, so the button falls back to the animation.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import app.animation.AnimationSpecs
import app.resources5.Styles
import app.theme.AppTheme
import app.calendar4.TooltipType as MessageKey
import works.jubilee.timetree.R
import works.jubilee.timetree.app.composables.ProfileIcon
import works.jubilee.timetree.core.composables.AnchorPlacement
import works.jubilee.timetree.core.composables.TooltipDefaults
import works.jubilee.timetree.core.composables.rememberTooltip
import works.jubilee.timetree.core.compose.ThemedWith

@Composable
fun DailyStickerButton(
    userId: Long? = null,
    userName: String? = "",
    userImageUrl: String? = "",
    isRepeatable: Boolean = false,
    isShowGuideTooltip: Boolean = false,
    isShowUserUpdateTooltip: Boolean = false,
    onClick: () -> Unit,
) {
    ThemedWith(Styles.ThemeOverlay_New) {
        // The state is keyed on userId, userName and userImageUrl, so new values from the caller
        // rebuild it even after a tooltip has cleared it. A null userId means no user icon, and a
        // null name or URL becomes an empty string.
        var stickerUpdateUser: StickerUpdateUser? by remember(userId, userName, userImageUrl) {
            mutableStateOf(
                if (userId != null) StickerUpdateUser(
                    id = userId,
                    name = userName.orEmpty(),
                    imageUrl = userImageUrl.orEmpty(),
                )
                else null
            )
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
                // The update message needs a non-null userId as well as the flag. With the flag
                // set but userId null, the monthly customize message is shown instead.
                val message = if (isShowUserUpdateTooltip && userId != null) {
                    stringResource(MessageKey.STICKER_UPDATED_BY.messageId, userName.orEmpty())
                } else {
                    stringResource(MessageKey.STICKER_CUSTOMIZE_MONTHLY.messageId)
                }
                // Only the user-update flag is passed here, so only that tooltip hides itself
                // after the timer. The guide tooltip stays until the user taps outside it.
                TooltipPopup(
                    isShowToolTip = isShowUserUpdateTooltip,
                    text = message,
                    onTooltipDisabled = {
                        stickerUpdateUser = null
                    }
                )
            }
        }
    }
}

@Composable
private fun StickerAnimateButton(isRepeatable: Boolean) {
    val isDarkMode = isSystemInDarkTheme()
    // The animation file follows the system dark setting, not the theme overlay applied above.
    val animRes = if (isDarkMode) {
        R.raw.sticker_menu_button_dark
    } else {
        R.raw.sticker_menu_button_light
    }
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(animRes))
    // When not repeatable, playback is off and the progress lambda below pins the frame at 0f, so
    // the first frame shows as a still image. When repeatable, it loops forever.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = if (isRepeatable) LottieConstants.IterateForever else 1,
        isPlaying = isRepeatable,
    )
    LottieAnimation(
        composition = composition,
        progress = { if (isRepeatable) progress else 0f },
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.onAccent, CircleShape)
            .border(0.33.dp, AppTheme.colors.border, CircleShape),
        contentScale = ContentScale.Fit,
    )
}

@Composable
private fun StickerButton(
    stickerUpdateUser: StickerUpdateUser?,
    isRepeatable: Boolean,
) {
    // visible starts false and is set true by the effect below after first composition, so the
    // enter animation plays once. Because the effect is keyed on Unit, a later change of
    // stickerUpdateUser only swaps the content inside without replaying the transition.
    var visible by remember { mutableStateOf(value = false) }
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(
            animationSpec = AnimationSpecs.fadeDuration,
        ) + expandIn(animationSpec = AnimationSpecs.expandDuration),
        exit = shrinkOut(animationSpec = AnimationSpecs.expandDuration) + fadeOut(
            animationSpec = AnimationSpecs.fadeDuration,
        ),
    ) {
        if (stickerUpdateUser != null) {
            StickerUserButton(stickerUpdateUser)
        } else {
            StickerAnimateButton(isRepeatable)
        }
    }
    LaunchedEffect(Unit) {
        visible = true
    }
}

@Composable
private fun StickerUserButton(stickerUpdateUser: StickerUpdateUser) {
    ProfileIcon(
        modifier = Modifier.fillMaxSize(),
        name = stickerUpdateUser.name,
        url = stickerUpdateUser.imageUrl,
        id = stickerUpdateUser.id,
    )
}

@Composable
private fun TooltipPopup(
    isShowToolTip: Boolean,
    text: String,
    onTooltipDisabled: () -> Unit,
) {
    // showToolTip starts true and is only ever set to false, so once dismissed the tooltip stays
    // hidden for as long as this composable stays in composition.
    var showToolTip by remember { mutableStateOf(value = true) }
    val styleProperties = TooltipDefaults.tooltipStyleProperties(
        anchorPlacement = AnchorPlacement.Bottom,
        isDismissable = true,
    )
    // Both the outside-click dismissal and the timer below hide the popup first and then let the
    // caller clear its user state.
    val onDismiss = remember(onTooltipDisabled) {
        {
            showToolTip = false
            onTooltipDisabled()
        }
    }
    val tooltipState = rememberTooltip(
        visible = showToolTip,
        content = text,
        styleProperties = styleProperties,
        onClickOutsideTooltip = onDismiss,
    )
    // The transparent spacer fills the parent Box, so the tooltip's anchor has the same bounds as
    // the 28 dp button.
    Spacer(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Transparent)
            .onGloballyPositioned(tooltipState.onAnchorGloballyPositioned)
    )
    tooltipState.Popup()
    if (isShowToolTip) {
        // Hide the tooltip automatically after five seconds.
        LaunchedEffect(Unit) {
            delay(5000L)
            showToolTip = false
            onTooltipDisabled()
        }
    }
}
