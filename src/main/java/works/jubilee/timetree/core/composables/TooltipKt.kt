/*
 * Draws a themed speech-bubble tooltip with an arrow inside a Compose Popup and places it next to
 * an anchor composable. Both entry points, the deprecated rememberTooltip and Modifier.tooltip,
 * keep the anchor's bounds and the tooltip's measured size in state. An onGloballyPositioned
 * callback on the anchor updates those bounds and, when the placement is Unspecified, picks Top or
 * Bottom from where the anchor sits vertically on screen. Once the popup reports a nonzero size,
 * they derive an OffsetParams (popup offset plus the arrow's horizontal offset), which
 * TooltipPopup hands to Popup and TooltipWithArrow; before that, OffsetParams.Uninitialized is
 * used.
 */
package works.jubilee.timetree.core.composables

import android.net.Uri
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import app.theme.AppTheme
import kotlin.math.max
import resources.R
import works.jubilee.timetree.core.compose.ButtonIconDefaults
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.imageDrawerFromUrl

/**
 * Stacks arrow and bubble in a Column. For Bottom placement the arrow goes above the bubble,
 * because the tooltip sits below the anchor. For Top it goes below the bubble, and for any other
 * placement no arrow is drawn.
 */
@Composable
internal fun TooltipWithArrow(
    onClick: () -> Unit,
    modifier: Modifier,
    tooltipAlign: AnchorPlacement,
    tooltipLabelAlign: TextAlign,
    tooltipShape: Shape,
    theme: TooltipTheme,
    arrowOffsetX: Dp,
    arrowSize: DpSize,
    imageUrl: Uri?,
    content: String,
    contentPadding: PaddingValues,
    contentTextStyle: TextStyle,
    hasShadow: Boolean,
) {
    ThemedWith(theme.themeResId) {
        // The shadow sits on the outer modifier so it covers arrow and bubble together; clip =
        // false keeps the arrow, which lies outside tooltipShape, from being cut off.
        val modifierShadow = if (hasShadow) {
            modifier.shadow(
                elevation = 8.dp,
                shape = tooltipShape,
                clip = false,
                ambientColor = Color.Black.copy(alpha = 0.3f),
                spotColor = Color.Black.copy(alpha = 0.3f)
            )
        } else {
            modifier
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifierShadow
        ) {
            if (tooltipAlign == AnchorPlacement.Bottom) {
                ArrowImage(arrowSize, arrowOffsetX, tooltipAlign, AppTheme.colors.primary)
            }
            // Clipping before clickable and background keeps the ripple and fill inside
            // tooltipShape; padding comes last so it insets only the image and text.
            Row(
                modifier = Modifier
                    .clip(tooltipShape)
                    .clickable(onClick = onClick)
                    .background(AppTheme.colors.primary)
                    .padding(contentPadding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The avatar is shown only for a non-null Uri, and the same drawable serves as
                // placeholder and error image; it takes 36dp plus an 8dp gap before the text.
                imageUrl?.let {
                    Image(
                        imageDrawer = imageDrawerFromUrl(imageUrl, R.drawable.ic_noimage, R.drawable.ic_noimage),
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(36.dp),
                        contentScale = ButtonIconDefaults.buttonIconScale
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }
                Text(
                    text = content,
                    textAlign = tooltipLabelAlign,
                    style = contentTextStyle
                )
            }
            if (tooltipAlign == AnchorPlacement.Top) {
                ArrowImage(arrowSize, arrowOffsetX, tooltipAlign, AppTheme.colors.primary)
            }
        }
    }
}

/**
 * One drawable serves both directions: it is mirrored vertically (scale y = -1) for every
 * placement except Top, shifted by arrowOffsetX from the column's start edge, forced to exactly
 * arrowSize regardless of parent constraints, and tinted to match the bubble background.
 */
@Composable
private fun ArrowImage(arrowSize: DpSize, arrowOffsetX: Dp, tooltipAlign: AnchorPlacement, color: Color) {
    Image(
        painterResource(R.drawable.tooltip_arrow),
        contentDescription = "",
        modifier = Modifier
            .scale(1f, if (tooltipAlign == AnchorPlacement.Top) 1f else -1f)
            .offset(x = arrowOffsetX)
            .requiredSize(arrowSize),
        contentScale = ContentScale.FillBounds,
        colorFilter = ColorFilter.tint(color)
    )
}

/**
 * Hosts the bubble in a Popup and reports the Box's measured coordinates back through
 * onTooltipGloballyPointed, so the caller can recompute offsetParams from the real size.
 */
@Composable
private fun TooltipPopup(
    visible: Boolean,
    imageUrl: Uri?,
    content: String,
    styleProperties: TooltipStyleProperties,
    tooltipAlign: AnchorPlacement,
    hasShadow: Boolean,
    offsetParams: OffsetParams,
    onTooltipGloballyPointed: (LayoutCoordinates) -> Unit,
    onClickOutsideTooltip: () -> Unit,
    onClickTooltip: () -> Unit,
) {
    val tooltipMargin = styleProperties.margin().value
    val theme = styleProperties.theme().value
    // Animates between 0 and 1 whenever visible flips, so the popup fades instead of appearing or
    // disappearing at once.
    val alpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        label = "alphaPopup"
    )
    // Keep the popup while the fade-out animation is running
    if (visible || alpha > 0f) {
        // onDismissRequest forwards to onClickOutsideTooltip; whether outside taps trigger it
        // depends on the dismissOnClickOutside style flag.
        Popup(
            offset = offsetParams.tooltipOffset,
            onDismissRequest = { onClickOutsideTooltip() },
            properties = PopupProperties(
                focusable = styleProperties.hasFocus().value,
                dismissOnClickOutside = styleProperties.dismissOnClickOutside().value,
            )
        ) {
            // The reported size includes the margin padding and the arrow, because both are inside
            // this Box; requiredWidthIn caps the width at the style's maxWidth.
            Box(
                modifier = Modifier
                    .alpha(alpha)
                    .onGloballyPositioned(onTooltipGloballyPointed)
                    .requiredWidthIn(max = styleProperties.maxWidth().value),
                contentAlignment = Alignment.TopStart
            ) {
                // The margin is applied as padding inside the measured Box, which is why both
                // callers subtract margin when computing arrowOffsetX.
                TooltipWithArrow(
                    onClick = { onClickTooltip() },
                    modifier = Modifier.padding(tooltipMargin),
                    tooltipAlign = tooltipAlign,
                    tooltipLabelAlign = styleProperties.labelAlign().value,
                    tooltipShape = styleProperties.shape().value,
                    theme = theme,
                    arrowOffsetX = offsetParams.arrowOffsetX,
                    arrowSize = styleProperties.arrowSize().value,
                    imageUrl = imageUrl,
                    content = content,
                    contentPadding = styleProperties.contentPadding().value,
                    contentTextStyle = styleProperties.labelTextStyle().value,
                    hasShadow = hasShadow
                )
            }
        }
    }
}

/**
 * Used only by rememberTooltip. Chooses Top when the anchor's center is below the screen's center,
 * so the tooltip opens toward the roomier half; e.g. screen height 2000px and anchor center y
 * 1500px gives Top. An explicit Top or Bottom is left untouched.
 */
private fun onTooltipPositioned(
    tooltipAlign: AnchorPlacement,
    screenBounds: Rect,
    setTooltipAlign: (AnchorPlacement) -> Unit,
    setAnchorBounds: (Rect) -> Unit,
    coordinates: LayoutCoordinates
) {
    val boundsInWindow = coordinates.boundsInWindow()
    if (tooltipAlign == AnchorPlacement.Unspecified) {
        val isTopAlign = screenBounds.center.y < boundsInWindow.center.y
        setTooltipAlign(if (isTopAlign) AnchorPlacement.Top else AnchorPlacement.Bottom)
    }
    setAnchorBounds(coordinates.boundsInWindow())
}

@Deprecated("Use Modifier.tooltip instead")
@Composable
fun rememberTooltip(
    visible: Boolean,
    imageUrl: Uri? = null,
    content: String,
    styleProperties: TooltipStyleProperties = TooltipDefaults.tooltipStyleProperties(),
    hasShadow: Boolean = false,
    onClickOutsideTooltip: () -> Unit,
    onClickTooltip: () -> Unit = onClickOutsideTooltip
): Tooltip {
    val align = styleProperties.align().value
    // Keyed on align so a style change resets it; Unspecified starts as Top until the first
    // positioning callback decides.
    val (tooltipAlign, setTooltipAlign) = remember(align) {
        mutableStateOf(if (align == AnchorPlacement.Unspecified) AnchorPlacement.Top else align)
    }
    val (anchorBounds, setAnchorBounds) = remember { mutableStateOf(Rect(Offset.Zero, Size.Zero)) }
    val (tooltipSize, setTooltipSize) = remember { mutableStateOf(IntSize.Zero) }
    val localDensity = LocalDensity.current
    // Screen size comes from the configuration in dp and is converted to px, giving a rectangle
    // with its origin at 0,0 for clamping.
    val screenHeightPx = with(localDensity) { LocalConfiguration.current.screenHeightDp.dp.toPx() }
    val screenWidthPx = with(localDensity) { LocalConfiguration.current.screenWidthDp.dp.toPx() }
    val screenBounds = Rect(0f, 0f, screenWidthPx, screenHeightPx)
    val density = LocalDensity.current
    val margin = styleProperties.margin().value
    val arrowSize = styleProperties.arrowSize().value
    // Recomputed whenever screen bounds, tooltip size or anchor bounds change; a zero size means
    // the popup has not been measured yet.
    val offsetParams = remember(screenBounds, tooltipSize, anchorBounds) {
        if (tooltipSize == IntSize.Zero) {
            OffsetParams.Uninitialized
        } else {
            // Center the tooltip on the anchor, clamped to the screen
            val left = anchorBounds.center.x - tooltipSize.width / 2
            val width = tooltipSize.width.toFloat()
            val offsetX = if (left + width >= screenBounds.width) {
                max(screenBounds.width - width, 0f)
            } else {
                max(left, 0f)
            }
            // Top lifts the popup by its own height so it ends above the anchor; Bottom pushes it
            // down by the anchor's height.
            val offsetY = if (tooltipAlign == AnchorPlacement.Top) {
                -tooltipSize.height
            } else {
                anchorBounds.height.toInt()
            }
            // Distance from the popup's left edge to the anchor center, in dp, minus half the
            // arrow width and the margin padding. E.g. 150px at density 2 is 75dp; with a 16dp
            // arrow and 8dp margin the result is 59dp.
            val arrowOffsetX = with(density) { (anchorBounds.center.x - offsetX).toDp() } - arrowSize.width / 2 - margin
            OffsetParams(IntOffset(offsetX.toInt(), offsetY), arrowOffsetX)
        }
    }
    // Remembered per align; forwards each anchor layout pass to onTooltipPositioned, which writes
    // the bounds and, if needed, the placement state.
    val onPositioned = remember(align) {
        { coordinates: LayoutCoordinates ->
            onTooltipPositioned(
                tooltipAlign = align,
                screenBounds = screenBounds,
                setTooltipAlign = setTooltipAlign,
                setAnchorBounds = setAnchorBounds,
                coordinates = coordinates
            )
        }
    }
    // The popup reports its size through setTooltipSize, and that state change triggers the offset
    // computation above.
    return Tooltip(onPositioned) {
        val onTooltipGloballyPointed = remember(setTooltipSize) {
            { coordinate: LayoutCoordinates -> setTooltipSize(coordinate.size) }
        }
        TooltipPopup(
            visible = visible,
            imageUrl = imageUrl,
            content = content,
            styleProperties = styleProperties,
            tooltipAlign = tooltipAlign,
            hasShadow = hasShadow,
            offsetParams = offsetParams,
            onTooltipGloballyPointed = onTooltipGloballyPointed,
            onClickOutsideTooltip = onClickOutsideTooltip,
            onClickTooltip = onClickTooltip
        )
    }
}

/**
 * Built with composed so each anchor using this modifier gets its own remembered state and its own
 * popup.
 */
@Composable
fun Modifier.tooltip(
    visible: Boolean,
    imageUrl: Uri? = null,
    content: String,
    styleProperties: TooltipStyleProperties = TooltipDefaults.tooltipStyleProperties(),
    hasShadow: Boolean = false,
    onClickOutsideTooltip: () -> Unit,
    onClickTooltip: () -> Unit = onClickOutsideTooltip,
): Modifier = composed {
    val align = styleProperties.align().value
    var tooltipAlign by remember(align) {
        mutableStateOf(if (align == AnchorPlacement.Unspecified) AnchorPlacement.Top else align)
    }
    // Window bounds serve only as a recompute key, bounds in parent drive the offsets, and the
    // parent's window bounds convert offsets to screen space for clamping.
    var anchorWindowBounds by remember { mutableStateOf(Rect(Offset.Zero, Size.Zero)) }
    var anchorBounds by remember { mutableStateOf(Rect(Offset.Zero, Size.Zero)) }
    var anchorParentBounds by remember { mutableStateOf(Rect(Offset.Zero, Size.Zero)) }
    var targetSize by remember { mutableStateOf(Size.Zero) }
    val localDensity = LocalDensity.current
    val screenHeightPx = with(localDensity) { LocalConfiguration.current.screenHeightDp.dp.toPx() }
    val screenWidthPx = with(localDensity) { LocalConfiguration.current.screenWidthDp.dp.toPx() }
    val screenBounds = Rect(0f, 0f, screenWidthPx, screenHeightPx)
    val density = LocalDensity.current
    val margin = styleProperties.margin().value
    val arrowAlign = styleProperties.arrowAlign().value
    val arrangement = styleProperties.arrangement().value
    val arrowSize = styleProperties.arrowSize().value
    // Keyed on anchorWindowBounds so moving the anchor on screen recomputes offsets even when its
    // position in the parent is unchanged.
    val offsetParams = remember(screenBounds, targetSize, anchorWindowBounds) {
        if (targetSize == Size.Zero) {
            OffsetParams.Uninitialized
        } else {
            // Left puts the tooltip's center at the anchor's left edge plus arrangement.margin;
            // Center aligns both centers, e.g. anchor left 100, width 200, tooltip 300 gives 100 -
            // 150 + 100 = 50.
            var offsetX = when (arrangement) {
                is PopupAlignment.Left ->
                    anchorBounds.left - targetSize.width / 2 + with(density) { arrangement.margin.toPx() }
                PopupAlignment.Center ->
                    anchorBounds.left - targetSize.width / 2f + anchorBounds.width / 2f
            }
            // Keep the tooltip inside the screen horizontally
            if (anchorParentBounds.left + offsetX + targetSize.width >= screenBounds.width) {
                offsetX = anchorParentBounds.width - targetSize.width + screenBounds.width - anchorParentBounds.right
            } else if (anchorParentBounds.left + offsetX < 0f) {
                offsetX = -anchorParentBounds.left
            }
            // Top places the tooltip's bottom on the anchor's top edge; Bottom places its top on
            // the anchor's bottom edge, both in the parent's coordinates.
            val offsetY = if (tooltipAlign == AnchorPlacement.Top) {
                anchorBounds.top - targetSize.height
            } else {
                anchorBounds.bottom
            }
            // Left points the arrow at the anchor's left edge shifted by arrowAlign.margin, Center
            // at the anchor's center; both subtract half the arrow width and the popup margin.
            val arrowOffsetX = when (arrowAlign) {
                is DialogAlignment.Left ->
                    with(density) { (anchorBounds.left - offsetX).toDp() } - arrowSize.width / 2 - margin +
                        arrowAlign.margin
                DialogAlignment.Center ->
                    with(density) { (anchorBounds.left - offsetX + anchorBounds.width / 2f).toDp() } -
                        arrowSize.width / 2f - margin
            }
            // Offsets are truncated to whole pixels for IntOffset.
            OffsetParams(IntOffset(offsetX.toInt(), offsetY.toInt()), arrowOffsetX)
        }
    }
    val onPositioned = remember(align) {
        { coordinates: LayoutCoordinates ->
            val boundsInWindow = coordinates.boundsInWindow()
            // Same rule as onTooltipPositioned: an anchor in the lower half of the screen gets the
            // tooltip above it.
            if (align == AnchorPlacement.Unspecified) {
                tooltipAlign = if (screenBounds.center.y < boundsInWindow.center.y) {
                    AnchorPlacement.Top
                } else {
                    AnchorPlacement.Bottom
                }
            }
            // With no parent coordinates the bounds fall back to an empty rect, which keeps the
            // tooltip hidden by the check below.
            anchorParentBounds = coordinates.parentCoordinates?.boundsInWindow() ?: Rect(Offset.Zero, Size.Zero)
            anchorWindowBounds = coordinates.boundsInWindow()
            anchorBounds = coordinates.boundsInParent()
        }
    }
    // Keeps the tooltip hidden until the anchor has been laid out inside a parent with nonzero
    // size, so it never shows with placeholder offsets.
    val tooltipVisible = if (anchorParentBounds.size == Size.Zero) false else visible
    val currentTooltipAlign = tooltipAlign
    val onTooltipGloballyPointed = remember {
        { coordinate: LayoutCoordinates -> targetSize = coordinate.size.toSize() }
    }
    // The popup is emitted while the modifier composes, so it exists alongside the anchor without
    // wrapping its content.
    TooltipPopup(
        visible = tooltipVisible,
        imageUrl = imageUrl,
        content = content,
        styleProperties = styleProperties,
        tooltipAlign = currentTooltipAlign,
        hasShadow = hasShadow,
        offsetParams = offsetParams,
        onTooltipGloballyPointed = onTooltipGloballyPointed,
        onClickOutsideTooltip = onClickOutsideTooltip,
        onClickTooltip = onClickTooltip
    )
    // The modifier handed back to the anchor only records its positions; everything else happens
    // through the state set in onPositioned.
    onGloballyPositioned(onPositioned)
}
