package works.jubilee.timetree.tortanor.ui.edit

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import drawables.Drawables
import app.resources4.StringResources
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme

/**
 * Lays out the all-day switch, a grid of title, date and time columns, and the no-end switch.
 * Every row is 52dp tall so the three columns stay lined up row by row. This is stateless: the
 * switches show only the values passed in, so callers must feed the new state back.
 */
@Composable
private fun DateSection(
    modifier: Modifier = Modifier,
    isAllDay: Boolean,
    startDate: String,
    endDate: String,
    startTime: String,
    endTime: String,
    isEndBeforeStartAt: Boolean,
    isWithoutEndAt: Boolean,
    color: Color,
    onAllDayClicked: (Boolean) -> Unit,
    onStartDateClicked: () -> Unit,
    onEndDateClick: () -> Unit,
    onStartTimeClick: () -> Unit,
    onEndTimeClick: () -> Unit,
    onWithoutEndAtClick: (Boolean) -> Unit,
) {
    Column(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(end = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painterResource(Drawables.ic_allday),
                contentDescription = null,
                modifier = Modifier.width(52.dp),
                tint = color,
            )
            Text(
                text = stringResource(StringResources.all_day),
                style = AppTheme.typography.body1.asPrimary(),
                fontWeight = FontWeight.Medium,
            )
            // Pushes the switch to the trailing edge of the row.
            Spacer(modifier = Modifier.weight(1f))
            Switch(
                checked = isAllDay,
                onCheckedChange = { onAllDayClicked(it) },
                colors = SwitchDefaults.colors(checkedThumbColor = color),
            )
        }

        Row(
            modifier = Modifier
                .padding(end = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Sizing to the widest title keeps the date column starting at the same x for both the
            // start and end rows.
            Column(
                modifier = Modifier
                    .width(IntrinsicSize.Max),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The 52dp start inset matches the 52dp-wide icon above, so this title lines up
                // with the all-day label.
                Row(
                    modifier = Modifier
                        .height(52.dp)
                        .padding(start = 52.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(StringResources.public_event_date_start_section_title),
                        style = AppTheme.typography.body1.asPrimary(),
                        fontWeight = FontWeight.Medium,
                    )
                }
                // The end row hides whenever isWithoutEndAt is true, whatever isAllDay is. The
                // titles, dates and times columns must all use this same condition or their rows
                // drift out of line.
                AnimatedVisibility(visible = !isWithoutEndAt) {
                    // end date title
                    Row(
                        modifier = Modifier
                            .height(52.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(StringResources.public_event_date_end_section_title),
                            style = AppTheme.typography.body1.asPrimary(),
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }

            // Weight lets the date buttons take whatever width is left after the titles and the
            // time column.
            Column(
                modifier = Modifier
                    .width(IntrinsicSize.Max)
                    .weight(1f)
                    .padding(start = 32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    modifier = Modifier
                        .height(52.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // A 46dp height with 6dp vertical padding leaves a 34dp button, centred in its
                    // 52dp row.
                    ActionButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(46.dp)
                            .padding(vertical = 6.dp),
                        text = startDate,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        shape = RoundedCornerShape(6.dp),
                        onClick = onStartDateClicked,
                    )
                }

                AnimatedVisibility(visible = !isWithoutEndAt) {
                    Box(
                        modifier = Modifier
                            .height(52.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The end date and end time buttons take clicks only while
                        // isEndBeforeStartAt is true.
                        ActionButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(46.dp)
                                .padding(vertical = 6.dp),
                            text = endDate,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            shape = RoundedCornerShape(6.dp),
                            enabled = isEndBeforeStartAt,
                            onClick = onEndDateClick,
                        )
                    }
                }
            }

            // This gap sits outside the animation, so it appears and vanishes at once while the
            // time column animates.
            if (!isAllDay) {
                Spacer(modifier = Modifier.width(8.dp))
            }

            // All-day events have no times, so the whole time column is removed.
            AnimatedVisibility(visible = !isAllDay) {
                Column(
                    modifier = Modifier
                        .width(IntrinsicSize.Max),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Box(
                        modifier = Modifier
                            .height(52.dp)
                            .align(Alignment.End),
                        contentAlignment = Alignment.Center,
                    ) {
                        ActionButton(
                            modifier = Modifier
                                .height(46.dp)
                                .fillMaxWidth()
                                .padding(vertical = 6.dp),
                            text = startTime,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            shape = RoundedCornerShape(6.dp),
                            onClick = onStartTimeClick,
                        )
                    }

                    AnimatedVisibility(visible = !isWithoutEndAt) {
                        Box(
                            modifier = Modifier
                                .height(52.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            ActionButton(
                                modifier = Modifier
                                    .height(46.dp)
                                    .fillMaxWidth()
                                    .padding(vertical = 6.dp),
                                text = endTime,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                shape = RoundedCornerShape(6.dp),
                                enabled = isEndBeforeStartAt,
                                onClick = onEndTimeClick,
                            )
                        }
                    }
                }
            }
        }

        // The no-end switch shows only for timed events. If isWithoutEndAt is already true when
        // all-day is turned on, the end row stays hidden and its switch is no longer reachable
        // here.
        AnimatedVisibility(visible = !isAllDay) {
            // period
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .padding(start = 52.dp, end = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(StringResources.public_event_without_end_date_section_title),
                    style = AppTheme.typography.body1.asPrimary(),
                    fontWeight = FontWeight.Medium,
                )
                Switch(
                    checked = isWithoutEndAt,
                    onCheckedChange = { onWithoutEndAtClick(it) },
                    colors = SwitchDefaults.colors(checkedThumbColor = color),
                )
            }
        }
    }
}
