/*
 * Draws a global menu as a row of equal-width buttons, each an icon above a label with an optional
 * dot badge. GlobalMenuButtonRow turns each GlobalMenuItem into a GlobalMenuButton. It passes the
 * item's icon and label resources, its notification flag from the map and a click lambda that
 * reports the item back. The row keeps one piece of shared state, the largest button height
 * measured so far, and sizes the dividers between buttons from it. Only the MySchedule item gets
 * the tooltip. The previews render one button and a two-item row under AppTheme in light and night
 * modes.
 */
package works.jubilee.timetree.ui.globalmenu

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import works.jubilee.timetree.core.compose.pxToDp
import kotlin.math.max
import app.theme.AppTextStyles
import app.theme.AppTheme
import app.calendar4.TooltipType
import works.jubilee.timetree.R
import works.jubilee.timetree.app.composables.VerticalDivider
import works.jubilee.timetree.core.composables.AnchorPlacement
import works.jubilee.timetree.core.composables.AutoSizeText
import works.jubilee.timetree.core.composables.TooltipDefaults
import works.jubilee.timetree.core.composables.tooltip
import works.jubilee.timetree.core.compose.AppTheme

/**
 * The whole box is the click target with a button role. minimumInteractiveComponentSize raises it
 * to Material's minimum touch size, and fillMaxWidth lets the caller's weight decide the width.
 */
@Composable
fun GlobalMenuButton(
    @DrawableRes icoRes: Int,
    @StringRes labelRes: Int,
    modifier: Modifier = Modifier,
    icoModifier: Modifier = Modifier,
    hasNotification: Boolean = false,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = modifier
            .minimumInteractiveComponentSize()
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(
                role = Role.Button,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The label is read once and used both as the image's content description and as the
            // visible text, so accessibility services announce the same words that are shown.
            val label = stringResource(id = labelRes)
            Image(
                modifier = icoModifier
                    .padding(top = 8.dp)
                    .align(alignment = Alignment.CenterHorizontally),
                painter = painterResource(id = icoRes),
                contentDescription = label,
                contentScale = ContentScale.Inside
            )
            AutoSizeText(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .align(Alignment.CenterHorizontally),
                text = label,
                fontSize = 10.5.sp,
                fontWeight = FontWeight.Bold,
                alignment = Alignment.Center,
                style = with(AppTextStyles) { AppTheme.typography.caption.asPrimary() },
                maxLines = when {
                    // A label with any space may wrap onto two lines, while a single word is held
                    // to one line. For example, a two-word label gets maxLines 2.
                    label.contains(' ') -> 2
                    else -> 1
                },
            )
        }
        // The badge is drawn only when requested. It sits in the top-end corner, 8dp in from the
        // edges, and zIndex 1 keeps it above the icon column.
        if (hasNotification) {
            // The Surface has no content because its own 8dp circular shape in the error color is
            // the dot.
            Surface(
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.TopEnd)
                    .size(8.dp)
                    .zIndex(1f),
                shape = CircleShape,
                color = AppTheme.colors.error
            ) {

            }
        }
    }
}

@Preview(showBackground = true)
@Preview(uiMode = UI_MODE_NIGHT_YES)
@Composable
internal fun GlobalMenuButtonPreview() {
    // Preview of one button using the print icon and label, with no badge and a no-op click.
    AppTheme {
        GlobalMenuButton(
            icoRes = R.drawable.ico_printer,
            labelRes = works.jubilee.timetree.ui.composables.R.string.menu_label_print
        )
    }
}

@Preview(showBackground = true)
@Preview(uiMode = UI_MODE_NIGHT_YES)
@Composable
internal fun GlobalMenuButtonRowPreview() {
    // Preview of a two-item row with no badges and no tooltip, so the divider sizing can be seen
    // between the items.
    AppTheme {
        GlobalMenuButtonRow(buttons = listOf(
            GlobalMenuItem.MySchedule,
            GlobalMenuItem.News
        ))
    }
}

@Composable
fun GlobalMenuButtonRow(
    buttons: List<GlobalMenuItem>,
    modifier: Modifier = Modifier,
    notifications: Map<GlobalMenuItem, Boolean> = emptyMap(),
    showTooltip: Boolean = false,
    onButtonClick: (GlobalMenuItem) -> Unit = {},
    onTooltipClick: () -> Unit = {},
) {
    Row(
        modifier = modifier.wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Tallest measured button height in px, used for the dividers
        var maxWidth by remember {
            // Starts at 0, so on the first frame the dividers have zero height until the buttons
            // report their sizes.
            mutableIntStateOf(0)
        }
        buttons.forEachIndexed { index, item ->
            val modifier = Modifier
                .weight(1f)
                .onSizeChanged {
                    // The state only grows. If buttons measure 96px and 110px, 110 is kept, and a
                    // later shrink to 100px still leaves 110. Each change to this state recomposes
                    // the row so the dividers pick up the new height.
                    maxWidth = max(maxWidth, it.height)
                }
            val itemModifier = Modifier.run {
                // The tooltip modifier goes into the icon modifier rather than the button box, so
                // the tooltip is anchored on the MySchedule icon and shown above it.
                if (item == GlobalMenuItem.MySchedule) {
                    tooltip(
                        visible = showTooltip,
                        content = stringResource(id = TooltipType.MY_SCHEDULE.messageId),
                        styleProperties = TooltipDefaults.tooltipStyleProperties(
                            anchorPlacement = AnchorPlacement.Top
                        ),
                        onClickOutsideTooltip = onTooltipClick
                    )
                } else {
                    this
                }
            }.wrapContentHeight()
            // An item that is missing from the map shows no badge.
            val showNotification = notifications.getOrDefault(item, false)
            GlobalMenuButton(
                item.iconResource,
                item.labelResource,
                modifier,
                itemModifier,
                showNotification,
                onClick = remember(onButtonClick, item) { { onButtonClick(item) } })
            // Dividers go only between buttons. Three buttons get two dividers, after index 0 and
            // index 1, and an empty list draws nothing.
            if (index < buttons.size - 1) {
                VerticalDivider(
                    modifier = Modifier.height(height = pxToDp(maxWidth))
                )
            }
        }
    }
}
