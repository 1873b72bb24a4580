/*
 * Shows one calendar's monthly sticker, either as a Lottie animation or as a still image loaded
 * from a URL, inside a bottom-aligned box that fades it in and out, with an optional customize
 * tooltip over it. MonthlySticker turns the CalendarStickerModel into a MonthlyStickerItem and
 * owns the visible, repeatable, playable and hasFocus state. It passes that state through Sticker
 * to AnimateSticker or ImageSticker. Those children ask to fade out once their conditions hold,
 * and the parent answers by setting visible to false, which runs the exit fade. Focus follows
 * selectedEpochDay: a selection equal to the sticker's epochDay marks it focused and playable.
 */
package works.jubilee.timetree.components.sticker.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.animation.AnimationSpecs
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import media.isImage
import media.isLottie
import app.sticker.MonthlyStickerItem
import app.calendar4.TooltipType
import works.jubilee.timetree.components.sticker.xt.onStickerInHeight
import works.jubilee.timetree.components.sticker.xt.onPlayState
import works.jubilee.timetree.components.sticker.xt.onVisibleState
import works.jubilee.timetree.core.composables.AnchorPlacement
import works.jubilee.timetree.core.composables.TooltipDefaults
import works.jubilee.timetree.core.composables.rememberTooltip
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel

@Composable
private fun Sticker(
    stickerItem: MonthlyStickerItem,
    visible: Boolean,
    repeatable: Boolean,
    playable: Boolean,
    hasFocus: Boolean,
    onFadeout: (() -> Unit)?,
) {
    // The two media checks are independent, so an item flagged as both draws two layers and one
    // flagged as neither draws nothing.
    if (stickerItem.isLottie) {
        AnimateSticker(
            stickerItem = stickerItem,
            visible = visible,
            repeatable = repeatable,
            playable = playable,
            hasFocus = hasFocus,
            onFadeout = { onFadeout?.invoke() },
        )
    }
    if (stickerItem.isImage) {
        ImageSticker(
            stickerItem = stickerItem,
            visible = visible,
            repeatable = repeatable,
            hasFocus = hasFocus,
            onFadeout = { onFadeout?.invoke() },
        )
    }
}

/**
 * Returns before any state is remembered when the tooltip is disabled, so turning enableTooltip
 * off and on again starts unanchored.
 */
@Composable
private fun TooltipPopup(enableTooltip: Boolean, onTooltipDismiss: (() -> Unit)?) {
    if (!enableTooltip) return
    // Only ever set to true, so once the tooltip appears it stays visible for as long as this
    // composable stays composed with the tooltip enabled.
    val isTooltipAnchored = remember { mutableStateOf(false) }
    val tooltipText = stringResource(TooltipType.STICKER_CUSTOMIZE_MONTHLY.messageId)
    val tooltipState = rememberTooltip(
        visible = isTooltipAnchored.value,
        styleProperties = TooltipDefaults.tooltipStyleProperties(
            anchorPlacement = AnchorPlacement.Bottom,
        ),
        content = tooltipText,
        onClickOutsideTooltip = {
            onTooltipDismiss?.invoke()
        },
    )
    Spacer(
        modifier = Modifier.fillMaxSize()
            .background(Color.Transparent)
            .onGloballyPositioned(tooltipState.onAnchorGloballyPositioned)
            .onGloballyPositioned { layoutCoordinates ->
                // Anchor the tooltip only once the spacer is horizontally inside the window.
                val offsetInWindow = layoutCoordinates.positionInWindow()
                val windowWidth = layoutCoordinates.findRootCoordinates().size.width
                // The range is inclusive and only x is checked. With a root width of 1080, x =
                // -540 while sliding in is rejected, while x = 0 or x = 1080 anchors.
                val isOnWindow = offsetInWindow.x.toInt() in 0..windowWidth
                if (!isTooltipAnchored.value && isOnWindow) {
                    isTooltipAnchored.value = true
                }
            }
    )
    // The popup is always composed here; whether it shows is decided by the visible flag given to
    // rememberTooltip.
    tooltipState.Popup()
}

/**
 * Entry point for one sticker. The boolean that onStickerInHeight reports against maxHeight
 * becomes repeatable, and onStickerSelected fires at most once while this composable stays in
 * composition.
 */
@Composable
fun MonthlySticker(
    modifier: Modifier = Modifier,
    selectedEpochDay: Long?,
    calendarStickerModel: CalendarStickerModel,
    maxHeight: Float = Float.MAX_VALUE,
    onFadeout: (() -> Unit)? = null,
    onStickerSelected: ((CalendarStickerModel) -> Unit)? = null,
) {
    // Rebuilt only when the model changes; a new item resets every state below that is keyed on
    // stickerItem.
    val stickerItem = remember(key1 = calendarStickerModel) {
        MonthlyStickerItem(
            id = calendarStickerModel.stickerId,
            timetreeCalendarId = calendarStickerModel.timetreeCalendarId,
            epochDay = calendarStickerModel.epochDay,
            url = calendarStickerModel.monthlyStickerUrl,
            isLottie = isLottie(calendarStickerModel.monthlyStickerMediaType),
            isImage = isImage(calendarStickerModel.monthlyStickerMediaType),
            enableTooltip = calendarStickerModel.isShowTooltip,
            isFocusableMode = calendarStickerModel.isFocusableMode,
        )
    }

    val visible = remember(key1 = stickerItem) { mutableStateOf(false) }
    val repeatable = remember(key1 = stickerItem) { mutableStateOf(false) }
    // In focusable mode the animation waits until the sticker's day is selected; nothing here sets
    // playable back to false.
    val playable = remember(key1 = stickerItem) { mutableStateOf(!stickerItem.isFocusableMode) }

    // Recomputed on a selection change so the first frame already has the right focus before the
    // effect below runs.
    val hasFocus = remember(key1 = stickerItem, key2 = selectedEpochDay) {
        mutableStateOf(selectedEpochDay == stickerItem.epochDay)
    }

    // Not keyed, so a new model does not reset it and does not trigger a second selection report.
    val isShown = remember { mutableStateOf(false) }

    // The height watcher is always attached. The visibility watcher is dropped on the
    // recomposition after the first report.
    var innerModifier = modifier
        .onStickerInHeight(height = maxHeight, inHeight = { repeatable.value = it })
    if (!isShown.value) {
        // Report the sticker only the first time it becomes visible.
        innerModifier = innerModifier.onVisibleState(
            onVisibleChange = {
                if (it && !isShown.value) {
                    isShown.value = true
                    onStickerSelected?.invoke(calendarStickerModel)
                }
            }
        )
    }

    Box(modifier = innerModifier, contentAlignment = Alignment.BottomCenter) {
        // Fading out here only hides the sticker; the caller's onFadeout is not invoked on this
        // path.
        Sticker(stickerItem, visible.value, repeatable.value, playable.value, hasFocus.value) { visible.value = false }
        // The caller's onFadeout doubles as the tooltip's outside-click dismiss handler.
        TooltipPopup(stickerItem.enableTooltip, onFadeout)
    }

    // With no selection or another day, the sticker is shown again and loses focus. With its own
    // day, play and focus are forced on and visibility is left alone. Example: epochDay 19000 with
    // selection 19000 focuses it; switching to 19001 makes it visible and unfocused.
    LaunchedEffect(key1 = stickerItem, key2 = selectedEpochDay) {
        if (selectedEpochDay == null || selectedEpochDay != stickerItem.epochDay) {
            visible.value = true
            hasFocus.value = false
        } else {
            playable.value = true
            hasFocus.value = true
        }
    }

    // visible starts false and is raised after the first composition, so each new item runs the
    // enter fade.
    LaunchedEffect(key1 = stickerItem) {
        if (!visible.value) {
            visible.value = true
        }
    }
}

@Composable
private fun AnimateSticker(
    stickerItem: MonthlyStickerItem,
    visible: Boolean,
    repeatable: Boolean,
    playable: Boolean,
    hasFocus: Boolean,
    onFadeout: (() -> Unit)?,
) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = AnimationSpecs.monthlyStickerFadeInDuration),
        exit = fadeOut(
            animationSpec = AnimationSpecs.monthlyStickerFadeOutDuration
        ),
    ) {
        val composition = rememberLottieComposition(LottieCompositionSpec.Url(url = stickerItem.url))
        // Reset to playable whenever the item or playable changes; the effect below then combines
        // it with the reported play state.
        val playLottie = remember(key1 = stickerItem, key2 = playable) { mutableStateOf(playable) }
        // Keyed on stickerItem.key, unlike the parent's state, which is keyed on the item itself.
        val isFadeoutRunning = remember(key1 = stickerItem.key) { mutableStateOf(false) }
        // Loops without end; progress advances only while playLottie is true.
        val progress by animateLottieCompositionAsState(
            composition = composition.value,
            isPlaying = playLottie.value,
            iterations = LottieConstants.IterateForever,
        )

        LottieAnimation(
            composition = composition.value,
            progress = { progress },
            modifier = Modifier
                .fillMaxSize()
                .onPlayState { isFadeoutRunning.value = it },
            alignment = Alignment.BottomCenter,
            contentScale = ContentScale.FillWidth,
        )

        // The animation plays only when the item is playable and onPlayState has reported true.
        LaunchedEffect(key1 = isFadeoutRunning.value, key2 = playable) {
            playLottie.value = playable && isFadeoutRunning.value
        }

        LaunchedEffect(
            visible,
            isFadeoutRunning.value,
            repeatable,
            hasFocus,
            stickerItem.enableTooltip,
        ) {
            // A fade-out is requested only while shown and reported playing; being repeatable,
            // focused or tooltip-enabled keeps the sticker on screen. The check reruns whenever
            // any key changes.
            if (visible && isFadeoutRunning.value && !repeatable && !hasFocus && !stickerItem.enableTooltip) {
                onFadeout?.invoke()
            }
        }
    }
}

/**
 * Image variant without a playable input: it asks to fade out only after the image has loaded and
 * been reported visible.
 */
@Composable
private fun ImageSticker(
    stickerItem: MonthlyStickerItem,
    visible: Boolean,
    repeatable: Boolean,
    hasFocus: Boolean,
    onFadeout: (() -> Unit)?,
) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = AnimationSpecs.monthlyStickerFadeInDuration),
        exit = fadeOut(animationSpec = AnimationSpecs.monthlyStickerFadeOutDuration),
    ) {
        // These live inside the AnimatedVisibility content, so they start false again each time
        // the content re-enters after a full exit.
        val mounted = remember { mutableStateOf(false) }
        val isImageDrawn = remember { mutableStateOf(false) }

        // Only onSuccess raises the flag, so a failed load never requests a fade-out.
        val painter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(stickerItem.url)
                .build(),
            onSuccess = {
                isImageDrawn.value = true
            }
        )

        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .onVisibleState(onVisibleChange = { mounted.value = it }),
            alignment = Alignment.BottomCenter,
            contentScale = ContentScale.FillWidth,
        )

        LaunchedEffect(
            visible,
            isImageDrawn.value,
            mounted.value,
            repeatable,
            hasFocus,
            stickerItem.enableTooltip,
        ) {
            // The same keep-on-screen rules as the Lottie sticker, plus the load and visibility
            // conditions.
            if (visible && isImageDrawn.value && mounted.value && !repeatable && !hasFocus && !stickerItem.enableTooltip) {
                onFadeout?.invoke()
            }
        }
    }
}
