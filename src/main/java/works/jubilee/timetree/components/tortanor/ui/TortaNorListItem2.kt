/*
 * Renders one event list entry as a tappable block: a coloured label stripe, a title, a date, an
 * optional location and an optional cover image, followed by a row of outlined action buttons and
 * an optional divider. TortaNorListItemContent lays out the block and hands the buttons to
 * TortaNorListItemActionButtonRow, which builds the interested button and two plain buttons on the
 * shared ActionButton style. The caller supplies the interested flag, tooltip visibility and
 * divider visibility. The only local state is the icon scale animation, and every tap goes back to
 * the caller through callbacks. Tapping interested while not yet interested plays haptic feedback
 * and a bounce animation before the callback runs.
 */
package works.jubilee.timetree.components.tortanor.ui

import android.view.HapticFeedbackConstants
import android.view.View
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTheme as DesignTheme
import works.jubilee.timetree.core.compose.AppTheme
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import works.jubilee.timetree.app.composables.BorderWidth
import works.jubilee.timetree.app.composables.EventLabel
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.core.composables.tooltip
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Passes only the event id to the handler, so callers identify the tapped entry by id rather than
 * by the whole model.
 */
private fun notifyItemClick(onClick: (String) -> Unit, item: TortaNorListItem.EventUiModel) {
    onClick(item.id)
}

@Composable
private fun TextDate(date: String) {
    Text(
        date,
        color = DesignTheme.colors.textSecondary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = DesignTheme.typography.caption
    )
}

/**
 * An empty location emits nothing at all, so no blank caption line is reserved under the date.
 */
@Composable
private fun TextLocation(location: String) {
    if (location.isNotEmpty()) {
        Text(
            location,
            color = DesignTheme.colors.textSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = DesignTheme.typography.caption
        )
    }
}

/**
 * The title may wrap to two lines before it is cut with an ellipsis, unlike the single-line date
 * and location captions.
 */
@Composable
private fun TextTitle(title: String) {
    Text(
        title,
        color = DesignTheme.colors.textPrimary,
        fontWeight = FontWeight.W700,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = DesignTheme.typography.body2
    )
}

/**
 * Places the buttons left to right with 8dp gaps: interested, then share, then the schedule
 * button. Note that onCopyToShareEventClick is wired to the schedule button, not to the share
 * button.
 */
@Composable
fun TortaNorListItemActionButtonRow(
    isInterested: Boolean,
    isVisibleInterestedTooltip: Boolean,
    modifier: Modifier = Modifier,
    onInterestedClick: () -> Unit,
    onCopyToShareEventClick: () -> Unit,
    onShareClick: () -> Unit,
    onTooltipDismissRequest: () -> Unit
) {
    Row(
        modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        InterestedActionButton(
            isInterested = isInterested,
            isVisibleInterestedTooltip = isVisibleInterestedTooltip,
            onTooltipDismissRequest = onTooltipDismissRequest,
            onInterestedClick = onInterestedClick,
        )

        TortaNorListItemActionButton(
            text = stringResource(StringResources.pubcal_menu_share),
            painter = painterResource(DrawableIds.ic_share),
            onClick = onShareClick,
        )
        TortaNorListItemActionButton(
            text = stringResource(StringResources.public_event_menu_schedule),
            painter = painterResource(DrawableIds.ic_add_schedule),
            onClick = onCopyToShareEventClick
        )
    }
}

/**
 * Hosts the content with a local interested flag that flips on each interested tap, so the filled
 * icon and bounce can be tried without outside state. The other callbacks do nothing.
 */
@Composable
fun TortaNorListItemPreviewScreen() {
    // remember keeps the flag across recompositions; without it every recomposition would reset it
    // to false.
    val isInterested = remember { mutableStateOf(false) }
    AppTheme {
        Surface {
            TortaNorListItemContent(
                item = TortaNorListItem.EventUiModel("1", "title", "date", Color.Blue.value.toInt(), "location", "error"),
                labelColor = Color.Green,
                isInterested = isInterested.value,
                isVisibleInterestedTooltip = false,
                isVisibleBorder = true,
                onClick = { },
                onInterestedClick = { isInterested.value = !isInterested.value },
                onShareClick = { },
                onCopyToShareEventClick = { },
                onTooltipDismissRequest = { },
            )
        }
    }
}

/**
 * Gives every action button the same pill style: 46dp corner radius, thin border and background
 * fill. The caller's icon slot comes first, then a 4dp gap and the bold caption.
 */
@Composable
private fun ActionButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable() () -> Unit
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(46.dp),
        border = BorderStroke(BorderWidth.Thin.thickness, DesignTheme.colors.border),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = DesignTheme.colors.background,
            contentColor = DesignTheme.colors.textPrimary,
        ),
        contentPadding = PaddingValues(horizontal = 13.dp, vertical = 9.dp)
    ) {
        content()
        Spacer(Modifier.width(4.dp))
        Text(
            text = text,
            color = DesignTheme.colors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = DesignTheme.typography.caption
        )
    }
}

/**
 * The cover is drawn only for a non-empty URL. Coil loads it asynchronously, and it is cropped
 * into a fixed 112 by 84 dp rounded box, with 12dp start padding separating it from the text
 * column.
 */
@Composable
private fun ImageCover(
    coverUrl: String,
) {
    if (coverUrl.isNotEmpty()) {
        Image(
            painter = rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).data(coverUrl).build()),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 12.dp)
                .width(112.dp)
                .height(84.dp)
                .clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * The Animatable starts at scale 1 and is remembered per button, so it survives recomposition. The
 * coroutine scope is tied to the composition and runs the bounce. The tooltip is attached through
 * the modifier; a tap outside it calls onTooltipDismissRequest, but showing or hiding it stays the
 * caller's choice.
 */
@Composable
private fun InterestedActionButton(
    isInterested: Boolean,
    isVisibleInterestedTooltip: Boolean,
    onTooltipDismissRequest: () -> Unit,
    onInterestedClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val scope = rememberCoroutineScope()
    val scale = remember { Animatable(1f) }
    // The host View is captured during composition because the click handler, which runs outside
    // composition, needs it for haptic feedback.
    val view = LocalView.current

    ActionButton(
        text = stringResource(StringResources.public_event_interested),
        modifier = modifier.tooltip(
            visible = isVisibleInterestedTooltip,
            content = stringResource(StringResources.interested_public_event_tooltip),
            onClickOutsideTooltip = onTooltipDismissRequest,
        ),
        onClick = {
            onInterestedTapped(
                isInterested = isInterested,
                view = view,
                onInterestedClick = onInterestedClick,
                scale = scale,
                scope = scope
            )
        },
        content = {
            Image(
                painter = painterResource(
                    if (isInterested)
                        DrawableIds.ic_interested_filled
                    else
                        DrawableIds.ic_interested
                ),
                contentDescription = stringResource(StringResources.public_event_interested),
                modifier = Modifier
                    .size(16.dp)
                    .scale(scale.value)
            )
        }
    )
}

/**
 * Feedback and the bounce run only when isInterested is false, that is, on the tap that turns
 * interest on; un-marking just calls the callback. The callback runs on every tap without waiting
 * for the animation, because launch returns at once.
 */
private fun onInterestedTapped(
    isInterested: Boolean,
    view: View,
    scope: CoroutineScope,
    scale: Animatable<Float, AnimationVector1D>,
    onInterestedClick: () -> Unit
) {
    // isInterested is the value captured at the last recomposition, before onInterestedClick
    // changes it.
    if (!isInterested) {
        view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
        animateInterestedScale(scope, scale)
    }
    onInterestedClick()
}

// Bounces the icon: grow, shrink, overshoot, then spring back to normal size.
private fun animateInterestedScale(
    scope: CoroutineScope,
    scale: Animatable<Float, AnimationVector1D>
) {
    // The steps run one after another in one coroutine: three 100ms tweens to 1.3, 0.7 and 1.1,
    // about 300ms in total, then a soft spring back to 1. A tap during the bounce starts another
    // coroutine. Its animateTo cancels the running one, so the scale carries on from its current
    // value.
    scope.launch {
        scale.animateTo(
            targetValue = 1.3f,
            animationSpec = tween(100)
        )
        scale.animateTo(
            targetValue = 0.7f,
            animationSpec = tween(100),
        )
        scale.animateTo(
            targetValue = 1.1f,
            animationSpec = tween(100),
        )
        scale.animateTo(1f, spring(stiffness = 200f))
    }
}

/**
 * Used for the share and schedule buttons. The 16dp icon matches the interested icon's size.
 * Material Icon tints it with the current content colour, unlike the interested Image, which keeps
 * the drawable's own colours.
 */
@Composable
private fun TortaNorListItemActionButton(
    text: String,
    painter: Painter,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    ActionButton(
        text = text,
        modifier = modifier,
        onClick = onClick,
        content = {
            Icon(
                painter = painter,
                contentDescription = "",
                modifier = Modifier.size(16.dp),
            )
        }
    )
}

/**
 * The whole column reports the item id when tapped. The action buttons sit inside it but handle
 * their own taps, so pressing a button fires only that button's callback.
 */
@Composable
internal fun TortaNorListItemContent(
    item: TortaNorListItem.EventUiModel?,
    labelColor: Color,
    isInterested: Boolean,
    isVisibleInterestedTooltip: Boolean,
    isVisibleBorder: Boolean,
    onClick: (String) -> Unit,
    onInterestedClick: () -> Unit,
    onShareClick: () -> Unit,
    onCopyToShareEventClick: () -> Unit,
    onTooltipDismissRequest: () -> Unit,
) {
    // Returning early on a null item also skips the spacer and divider, so nothing at all is
    // emitted.
    if (item == null) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { notifyItemClick(onClick, item) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height. The cover's
        // 84dp usually sets that height when it is present, and the inner column's fillMaxHeight
        // then gives the weighted spacer room to push the date and location down.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A 2dp stripe in labelColor, followed by a 10dp gap before the text.
            EventLabel(color = labelColor, width = 2.dp)
            Spacer(modifier = Modifier.width(10.dp))
            // weight(1f) gives the text column all the width left after the stripe, the gap and
            // the optional cover.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TextTitle(item.title)
                // The spacer takes up any height left between the title and the captions. When
                // there is no cover the row height follows the text, so the spacer shrinks to
                // nothing.
                Spacer(modifier = Modifier.weight(1f))
                TextDate(item.date)
                TextLocation(item.location)
            }
            ImageCover(item.coverUrl)
        }
        TortaNorListItemActionButtonRow(
            isInterested = isInterested,
            isVisibleInterestedTooltip = isVisibleInterestedTooltip,
            onInterestedClick = onInterestedClick,
            onShareClick = onShareClick,
            onCopyToShareEventClick = onCopyToShareEventClick,
            onTooltipDismissRequest = onTooltipDismissRequest,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        // The 8dp bottom spacing is always added. The divider appears only when isVisibleBorder is
        // true, so each caller decides per item.
        Spacer(Modifier.height(8.dp))
        if (isVisibleBorder) {
            HorizontalDivider()
        }
    }
}
