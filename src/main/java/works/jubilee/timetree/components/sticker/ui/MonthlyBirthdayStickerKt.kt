/*
 * Renders a birthday sticker for one calendar day as either a Lottie animation or a plain image,
 * chosen by its media type, and fades it in and out. It also reports one impression and can show a
 * tooltip over the sticker. MonthlyBirthdaySticker owns the visibility flag: it turns on when the
 * sticker reports being within drawableHeight or when selectedEpochDay matches the sticker's day.
 * Sticker turns the flag off through its hide callback. AnimateSticker and ImageSticker each
 * decide when to call that callback, but only while the tooltip is disabled, so a tooltip-enabled
 * sticker stays shown once visible. TooltipPopup is composed beside the sticker in the same
 * bottom-centered Box.
 */
package works.jubilee.timetree.components.sticker.ui

import app.animation.AnimationConfig
import app.sticker2.MonthlyBirthdayStickerItem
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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import media.StickerMediaTypes
import works.jubilee.timetree.components.sticker.xt.onPlayState
import works.jubilee.timetree.components.sticker.xt.onStickerInHeight
import works.jubilee.timetree.components.sticker.xt.onVisibleState
import works.jubilee.timetree.constant.TooltipKey
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.composables.TooltipAnchor
import works.jubilee.timetree.core.composables.TooltipDefaults
import works.jubilee.timetree.core.composables.rememberTooltip
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel

/**
 * 月間誕生日スタンプ
 * Tooltipの表示判定も同時に行う
 *
 * @param modifier 省略可能なModifier
 * @param selectedEpochDay 現在選択されている日付
 * @param calendarBirthdayStickerModel 月間誕生日スタンプモデル
 * @param drawableHeight ユーザが描画可能な高さ
 * @param onTooltipHide ツールチップ非表示時に呼ばれるコールバック
 * @param onImpression スタンプ表示時に呼ばれるコールバック
 */
@Composable
fun MonthlyBirthdaySticker(
    modifier: Modifier = Modifier,
    selectedEpochDay: Long?,
    calendarBirthdayStickerModel: CalendarBirthdayStickerModel,
    drawableHeight: Float = Float.MAX_VALUE,
    onTooltipHide: (() -> Unit)? = null,
    onImpression: ((CalendarBirthdayStickerModel) -> Unit)? = null,
) {
    // Rebuilt only when the model changes by equality. The media type is mapped to two independent
    // flags, isLottie and isImage, which Sticker checks separately.
    val stickerItem = remember(calendarBirthdayStickerModel) {
        MonthlyBirthdayStickerItem(
            stickerId = calendarBirthdayStickerModel.stickerId,
            timetreeCalendarId = calendarBirthdayStickerModel.timetreeCalendarId,
            epochDay = calendarBirthdayStickerModel.epochDay,
            url = calendarBirthdayStickerModel.monthlyStickerUrl,
            isLottie = StickerMediaTypes.isLottie(calendarBirthdayStickerModel.monthlyStickerMediaType),
            isImage = StickerMediaTypes.isImage(calendarBirthdayStickerModel.monthlyStickerMediaType),
            enableTooltip = calendarBirthdayStickerModel.isShowTooltip,
        )
    }
    // Keyed on stickerItem so a new sticker starts hidden. It becomes true from the height check
    // or from the selected-day effect below, and false again only through Sticker's hide callback.
    var isVisible by remember(stickerItem) { mutableStateOf(false) }
    // Not keyed, so it survives a model change and the impression is reported at most once for the
    // life of this call site.
    var isImpressionRecorded by remember { mutableStateOf(false) }
    val baseModifier = modifier
        .onStickerInHeight(drawableHeight) {
            // Only turns visibility on; leaving the drawable height does not hide the sticker
            // here, because hiding is left to the child stickers' fade-out.
            if (!isVisible && it) {
                isVisible = true
            }
        }
    // After the first impression the visibility listener is dropped from the chain, so later
    // visibility changes no longer reach this callback.
    val mergeModifier = if (isImpressionRecorded) {
        baseModifier
    } else {
        baseModifier.onVisibleState {
            // The flag is checked again because the listener can fire more than once before
            // recomposition swaps in baseModifier.
            if (it && !isImpressionRecorded) {
                isImpressionRecorded = true
                onImpression?.invoke(calendarBirthdayStickerModel)
            }
        }
    }
    // BottomCenter aligns both the sticker and the tooltip's anchor Spacer to the box's bottom
    // edge.
    Box(modifier = mergeModifier, contentAlignment = Alignment.BottomCenter) {
        Sticker(stickerItem, drawableHeight, isVisible) {
            isVisible = false
        }
        TooltipPopup(stickerItem.enableTooltip, onTooltipHide)
    }
    // Reruns when the selection or the sticker changes. For example, with stickerItem.epochDay
    // 19500, selecting 19500 shows a hidden sticker, while null or 19501 leaves it as it is.
    LaunchedEffect(stickerItem, selectedEpochDay) {
        if (!isVisible) {
            if (selectedEpochDay != null && selectedEpochDay == stickerItem.epochDay) {
                isVisible = true
            }
        }
    }
}

/**
 * Loops the Lottie sticker while it is within drawableHeight. Once it leaves, iterations drops to
 * 1, and when progress reaches 1f the fade-out callback fires unless the tooltip is enabled.
 */
@Composable
private fun AnimateSticker(
    stickerItem: MonthlyBirthdayStickerItem,
    drawableHeight: Float,
    visible: Boolean,
    onFadeout: () -> Unit,
) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = AnimationConfig.fadeDuration),
        exit = fadeOut(animationSpec = AnimationConfig.fadeDuration),
    ) {
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.Url(stickerItem.url),
            cacheKey = stickerItem.key,
        )
        // Also keyed on visible, so each show or hide starts from not playing until the
        // onPlayState callback sets it.
        var isPlaying by remember(stickerItem.url, visible) { mutableStateOf(false) }
        var iterations by remember(stickerItem.key) { mutableIntStateOf(Int.MAX_VALUE) }
        val progress by animateLottieCompositionAsState(
            composition = composition,
            isPlaying = isPlaying,
            iterations = iterations,
        )
        LottieAnimation(
            modifier = Modifier
                .fillMaxSize()
                .onPlayState { isPlaying = it }
                .onStickerInHeight(drawableHeight) { iterations = if (it) Int.MAX_VALUE else 1 },
            composition = composition,
            progress = { progress },
            alignment = Alignment.BottomCenter,
            contentScale = ContentScale.FillWidth,
        )
        // Restarted when iterations changes, so collection starts fresh for the single-play case;
        // collectLatest drops a pending check whenever progress updates again.
        LaunchedEffect(stickerItem.key, iterations, stickerItem.enableTooltip) {
            snapshotFlow { progress }.collectLatest { progress ->
                if (progress >= 1f && !stickerItem.enableTooltip) {
                    onFadeout()
                }
            }
        }
    }
}

/**
 * Shows the image sticker. After the image has loaded and been visible, leaving drawableHeight
 * starts a 3000 ms countdown that fades the sticker out unless the tooltip is enabled.
 */
@Composable
private fun ImageSticker(
    stickerItem: MonthlyBirthdayStickerItem,
    drawableHeight: Float,
    visible: Boolean,
    onFadeout: () -> Unit,
) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = AnimationConfig.fadeDuration),
        exit = fadeOut(animationSpec = AnimationConfig.fadeDuration),
    ) {
        // These flags live inside the AnimatedVisibility content, so they are discarded once the
        // exit fade finishes and start false on the next show.
        var imageLoaded by remember { mutableStateOf(false) }
        var imageVisible by remember { mutableStateOf(false) }
        var imageHideTimer by remember { mutableStateOf(false) }
        val context = LocalContext.current
        val painter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(context).data(stickerItem.url).build(),
            onSuccess = {
                imageLoaded = true
            },
        )
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.onVisibleState {
                imageVisible = it
            }.onStickerInHeight(drawableHeight) {
                // 読み込み済みで表示中の画像が描画範囲外に出たら非表示タイマーを開始する
                if (imageLoaded && imageVisible) {
                    if (!it) {
                        // Set once and never cleared here; it reverts only when the content leaves
                        // composition.
                        imageHideTimer = true
                    }
                }
            },
            contentScale = ContentScale.FillWidth,
        )
        if (imageHideTimer && !stickerItem.enableTooltip) {
            // Keyed on Unit, so the 3000 ms delay starts once when this branch enters composition
            // and later recompositions do not restart it. If the branch leaves first, the delay is
            // cancelled.
            LaunchedEffect(Unit) {
                delay(3000L)
                onFadeout()
            }
        }
    }
}

/**
 * Picks the renderer with two separate checks: a type flagged as both would compose both, and one
 * flagged as neither draws nothing, though the caller still composes the tooltip.
 */
@Composable
private fun Sticker(
    stickerItem: MonthlyBirthdayStickerItem,
    drawableHeight: Float,
    visible: Boolean,
    onStickerHide: (() -> Unit)?,
) {
    if (stickerItem.isLottie) {
        AnimateSticker(stickerItem, drawableHeight, visible) {
            onStickerHide?.invoke()
        }
    }
    if (stickerItem.isImage) {
        ImageSticker(stickerItem, drawableHeight, visible) {
            onStickerHide?.invoke()
        }
    }
}

@Composable
private fun TooltipPopup(enableTooltip: Boolean, onTooltipHide: (() -> Unit)?) {
    // Nothing is composed when the tooltip is disabled, so no tooltip state is remembered.
    if (enableTooltip) {
        var isShowTooltip by remember { mutableStateOf(false) }
        val message = stringResource(TooltipKey.STICKER_CUSTOMIZE_MONTHLY.messageId)
        val tooltipState = rememberTooltip(
            visible = isShowTooltip,
            message, TooltipDefaults.tooltipStyleProperties(
                anchor = TooltipAnchor.Bottom,
                useAllUnderlines = true,
            ),
        ) {
            // Dismissal of the tooltip is forwarded to the caller through this trailing lambda.
            onTooltipHide?.invoke()
        }
        Spacer(
            Modifier.fillMaxSize().background(color = Color.Transparent)
                .onGloballyPositioned(tooltipState.onAnchorGloballyPositioned)
                .onGloballyPositioned { coordinates ->
                    // アンカーのX座標が画面幅の範囲内に入ったらツールチップを表示する
                    val position = coordinates.positionInWindow()
                    val rootSize = coordinates.findRootCoordinates().size
                    // Only flips false to true; this code never sets the flag back to false.
                    if (!isShowTooltip) {
                        // Inclusive range in pixels. With a root 1080 wide, x values of 0 and 1080
                        // show the tooltip, while -1 or 1081, with the anchor off to a side, do
                        // not.
                        if (position.x.toInt() in 0..rootSize.width) {
                            isShowTooltip = true
                        }
                    }
                },
        )
        tooltipState.Popup()
    }
}

@Preview
@Composable
private fun PreviewScreen() {
    // Uses the default drawableHeight of Float.MAX_VALUE and no selected day, with a PNG media
    // type so the image path is rendered.
    AppTheme {
        MonthlyBirthdaySticker(
            selectedEpochDay = null,
            calendarBirthdayStickerModel = CalendarBirthdayStickerModel(
                stickerId = "",
                timetreeCalendarId = "",
                epochDay = 1,
                monthlyStickerUrl = "https://sticker.example/sticker.json",
                monthlyStickerMediaType = StickerMediaTypes.Type.IMAGE_PNG,
            )
        )
    }
}
