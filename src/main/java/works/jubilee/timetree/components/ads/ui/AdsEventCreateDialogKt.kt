/*
 * Builds a Compose dialog that previews an advertised event and lets the user choose the reminder
 * mode, target calendar and label before confirming. AdsEventCreateDialog lays out an optional top
 * image, a scrolling InfoView and a confirm button, with a close button drawn over the card.
 * InfoView stacks the summary, ReminderView and one or two OptionView rows. ReminderView keeps its
 * own on/off state and reports each change through onReminderToggle via toggleReminder and
 * updateReminderState. Every other choice is handed back through the caller's click callbacks.
 */
package works.jubilee.timetree.components.ads.ui

import android.graphics.drawable.Drawable
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.resources5.Styles
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith

/**
 * Tapping the close button, tapping the card outside a child that consumes the click, or
 * dismissing the dialog all call the same onClose. onConfirm is wired only to the button drawn
 * over the bottom of the info area.
 */
@Composable
fun AdsEventCreateDialog(
    title: String,
    image: Drawable?,
    dates: List<String>,
    advertiserImage: Drawable?,
    advertiserName: String,
    calendarName: String,
    isShowLabel: Boolean,
    labelName: String,
    labelHint: String,
    labelColor: Int,
    isAllDayReminder: Boolean,
    onReminderToggle: (Boolean) -> Unit,
    onCalendarClick: () -> Unit,
    onLabelClick: () -> Unit,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
) {
    // onDismissRequest fires on back press or an outside tap, so those paths reach onClose too.
    Dialog(onDismissRequest = onClose) {
        ThemedWith(Styles.ThemeOverlay_New) {
            // A new Drawable is made from the shared constant state so this dialog has its own
            // instance. It is created once per composition, so a later image argument is not
            // picked up. A null image or a drawable without constant state gives null, which
            // selects the plain layout below.
            val drawableImage = remember { image?.constantState?.newDrawable() }
            val interactionSource = remember { MutableInteractionSource() }

            // The clickable comes before the 64dp padding, so the vertical margins also close the
            // dialog. There is no ripple because indication is null. The background is transparent
            // only when there is an image, which lets the rounded corners clip the image itself.
            Box(
                modifier = Modifier
                    .width(336.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClose,
                    )
                    .padding(vertical = 64.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(if (drawableImage != null) Color.Transparent else AppTheme.colors.background)
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // With no image, a 20dp spacer stands in for it. With an image, the aspect
                    // ratio keeps its proportions at full width. For example, a 1200×600 drawable
                    // gives a ratio of 2.0, so at 336dp wide it is 168dp tall.
                    if (drawableImage == null) {
                        Spacer(modifier = Modifier.height(20.dp))
                    } else {
                        AdsTopImage(
                            Modifier
                                .fillMaxWidth()
                                .aspectRatio(drawableImage.intrinsicWidth.toFloat() / drawableImage.intrinsicHeight),
                            drawableImage,
                        )
                    }

                    // The children are stacked and aligned to the bottom centre, so the confirm
                    // button is drawn on top of the bottom of InfoView's scroll column rather than
                    // below it.
                    Box(
                        modifier = Modifier.background(AppTheme.colors.background),
                        contentAlignment = Alignment.BottomCenter,
                    ) {
                        InfoView(
                            title = title,
                            dates = dates,
                            image = advertiserImage,
                            advertiserName = advertiserName,
                            calendarName = calendarName,
                            isShowLabel = isShowLabel,
                            labelName = labelName,
                            labelHint = labelHint,
                            labelColor = labelColor,
                            isAllDayReminder = isAllDayReminder,
                            onReminderToggle = onReminderToggle,
                            onCalendarClick = onCalendarClick,
                            onLabelClick = onLabelClick,
                        )

                        AdsEventCreateButton(onConfirm)
                    }
                }

                // Drawn last in the outer Box, so it sits above the image and content. The flag
                // tells it whether an image is present.
                AdsCloseButton(drawableImage != null, onClose)
            }
        }
    }
}

/**
 * Lays out the scrollable body. Its height wraps its content, and the column scrolls when that
 * content is taller than the space the dialog allows.
 */
@Composable
private fun InfoView(
    title: String,
    dates: List<String>,
    image: Drawable?,
    advertiserName: String,
    calendarName: String,
    isShowLabel: Boolean,
    labelName: String,
    labelHint: String,
    labelColor: Int,
    isAllDayReminder: Boolean,
    onReminderToggle: (Boolean) -> Unit,
    onCalendarClick: () -> Unit,
    onLabelClick: () -> Unit,
) {
    // Holds the scroll position across recompositions and starts at the top.
    val scrollState = remember { ScrollState(0) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AdsSummaryView(title, dates, image, advertiserName)

        ThemedWith(Styles.ThemeOverlay_BorderOnVariant) {
            Divider()
        }

        ReminderView(
            isAllDay = isAllDayReminder,
            color = labelColor,
            onToggle = onReminderToggle,
        )

        OptionView(
            iconRes = DrawableIds.ic_set_cal,
            color = labelColor,
            title = calendarName,
            onClick = onCalendarClick,
        )

        // The label row appears only when isShowLabel is true. The calendar row above is always
        // shown.
        if (isShowLabel) {
            OptionView(
                iconRes = DrawableIds.ic_label,
                color = labelColor,
                title = labelName,
                subtitle = labelHint,
                onClick = onLabelClick,
            )
        }

        // This button's click does nothing. It ends the scroll column, so the column's bottom
        // holds button-sized content under the real button drawn over it by the enclosing Box.
        AdsEventCreateButton({})
    }
}

/**
 * Draws one row with a tinted icon, a single line of text and a trailing chevron. The whole row,
 * including its padding, is clickable. color is an ARGB int passed to Color.
 */
@Composable
private fun OptionView(
    iconRes: Int,
    color: Int,
    title: String,
    subtitle: String = "",
    onClick: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .background(AppTheme.colors.background)
            .clickable(onClick = onClick)
            .padding(start = 16.dp, end = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.padding(top = 10.dp, end = 16.dp, bottom = 10.dp).size(20.dp),
            tint = Color(color),
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // When the title is empty, the subtitle is shown in the secondary text colour instead.
            // For example, labelName "" with a hint shows the hint. If both are empty, the row
            // shows blank text.
            val isEmpty = title.isEmpty()
            Text(
                text = if (isEmpty) subtitle else title,
                modifier = Modifier.weight(1F).padding(top = 12.dp, end = 8.dp, bottom = 12.dp),
                color = if (isEmpty) AppTheme.colors.textSecondary else AppTheme.colors.textPrimary,
                fontWeight = FontWeight.W500,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.body2,
            )

            Icon(
                painter = painterResource(DrawableIds.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier.padding(vertical = 12.dp).size(20.dp),
                tint = AppTheme.colors.iconTintSecondary,
            )
        }
    }
}

/**
 * Shows the reminder row. The text depends on isAllDay, but the switch position comes only from
 * local state and is not set from isAllDay.
 */
@Composable
private fun ReminderView(
    isAllDay: Boolean,
    color: Int,
    onToggle: (Boolean) -> Unit,
) {
    // Starts unchecked on first composition and survives recomposition. It is the only source of
    // the switch's checked value.
    val checked = remember { mutableStateOf(false) }
    val onCheckedChange: (Boolean) -> Unit = { isChecked ->
        updateReminderState(checked, onToggle, isChecked)
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .background(AppTheme.colors.background)
            .clickable { toggleReminder(onCheckedChange, checked) }
            .padding(start = 16.dp, end = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = DrawableIds.ic_reminder),
            contentDescription = null,
            modifier = Modifier.padding(top = 10.dp, end = 16.dp, bottom = 10.dp).size(20.dp),
            tint = Color(color),
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(
                    if (isAllDay) StringResources.ads_event_create_dialog_reminder_allday
                    else StringResources.ads_event_create_dialog_reminder_normal
                ),
                modifier = Modifier.weight(1F).padding(top = 12.dp, end = 8.dp, bottom = 12.dp),
                fontWeight = FontWeight.W500,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = with(AppTextStyles) { AppTheme.typography.body2.asPrimary() },
            )

            // The switch itself takes no input; the whole row toggles it.
            Switch(
                checked = checked.value,
                onCheckedChange = null,
                modifier = Modifier.wrapContentWidth(),
                enabled = true,
                colors = SwitchDefaults.colors(checkedThumbColor = Color(color)),
            )
        }
    }
}

/**
 * Flips the current value and passes it on. For example, when checked is false, it calls
 * onCheckedChange(true).
 */
private fun toggleReminder(
    onCheckedChange: (Boolean) -> Unit,
    checked: MutableState<Boolean>,
) {
    onCheckedChange(!checked.value)
}

/**
 * Updates the local state before calling the caller's callback, so the switch shows the new value
 * even if onToggle does nothing.
 */
private fun updateReminderState(
    checked: MutableState<Boolean>,
    onToggle: (Boolean) -> Unit,
    isChecked: Boolean,
) {
    checked.value = isChecked
    onToggle(isChecked)
}
