/*
 * Lays out one row of a daily event list, with a time column, a colored label strip, the title and
 * subtitle, attendee icons and an optional corner badge. The time column shows one all-day text or
 * a start and end time, chosen by the EventTime variant. An outer Box stacks the badge over the
 * Row, so the badge can sit above the row's top edge without changing the row's layout. The row's
 * height comes from intrinsic measurement, so the middle column can stretch to match its tallest
 * sibling.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources4.StringResources
import app.resources5.Styles
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTextStyles.Companion.asSecondary
import app.theme.AppTheme
import java.util.Locale
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.asAnnotatedString
import works.jubilee.timetree.core.compose.squeezed
import works.jubilee.timetree.core.datetime.DateSkeleton

/**
 * Base version of an event row.
 *
 * @param title title for the event
 * @param subtitle optional subtitle
 * @param badgeText the text to show as the badge, or no badge if null or empty
 * @param labelColor base color for the label
 * @param eventTime when this event is held
 */
@Composable
fun EventRowForDaily(
    modifier: Modifier = Modifier,
    title: CharSequence,
    subtitle: CharSequence? = null,
    badgeText: CharSequence? = null,
    labelColor: Color,
    locale: Locale? = LocalComposeHelpers.current.currentLocale(),
    labelWidth: Dp = 4.dp,
    eventTime: EventTime,
    attendees: List<NotificationPopupItem>? = emptyList(),
) {
    // The badge is placed after the Row in this Box, so it draws on top of the row and aligns to
    // the top end on its own.
    Box(contentAlignment = Alignment.TopStart) {
        // The caller's modifier goes first, so its settings wrap the outside of these.
        // IntrinsicSize.Min sets the row height from the children's minimum intrinsic heights,
        // which gives fillMaxHeight in the text column a bounded height to fill. The row is at
        // least 52dp tall, with 8dp of padding above and below.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .heightIn(min = 52.dp)
                .padding(vertical = 8.dp, horizontal = 0.dp),
            verticalAlignment = Alignment.CenterVertically

        ) {
            // widthIn comes before padding, so the 60dp minimum includes the 16dp start padding.
            // That leaves at least 44dp for the time text.
            Box(
                modifier = Modifier
                    .widthIn(min = 60.dp)
                    .align(Alignment.CenterVertically)
                    .padding(start = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Allday is matched by equality and Timed by type check. The smart cast in the
                // Timed branch gives access to start and end.
                when (eventTime) {
                    EventTime.Allday -> {
                        Text(
                            modifier = Modifier.align(Alignment.CenterEnd),
                            text = stringResource(StringResources.all_day),
                            textAlign = TextAlign.End,
                            style = AppTheme.typography.overline.asPrimary().squeezed()
                        )
                    }

                    is EventTime.Timed -> {
                        // Start and end times are stacked and right-aligned, with the start time
                        // in the primary style and the end time in the secondary style. If locale
                        // is null, both times are formatted with the device default locale.
                        Column(
                            modifier = Modifier.align(Alignment.CenterEnd),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.End
                        ) {
                            // start time
                            Text(
                                text = LocalComposeHelpers.current.formatDateTime(
                                    dateTime = eventTime.start,
                                    skeleton = DateSkeleton.TIME_SKELETON,
                                    forLocale = locale ?: Locale.getDefault()
                                ),
                                style = AppTheme.typography.overline.asPrimary().squeezed()
                            )
                            // This Spacer has no size of its own, so its top padding makes a 2dp
                            // gap between the two times.
                            Spacer(modifier = Modifier.padding(top = 2.dp))
                            // end time
                            Text(
                                text = LocalComposeHelpers.current.formatDateTime(
                                    dateTime = eventTime.end,
                                    skeleton = DateSkeleton.TIME_SKELETON,
                                    forLocale = locale ?: Locale.getDefault()
                                ),
                                style = AppTheme.typography.overline.asSecondary().squeezed()
                            )
                        }
                    }
                }
            }
            // labelWidth defaults to 4dp, and the label sits 8dp after the time column.
            EventLabel(
                modifier = Modifier.padding(start = 8.dp),
                color = labelColor,
                width = labelWidth
            )
            // weight(1f) gives this column all the width left after the time column, the label and
            // the attendee icons are measured. fillMaxHeight then stretches it to the row's
            // intrinsic height.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(start = 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                EventDescription(eventTitle = title, eventDescription = subtitle)
            }
            // attendees may be null despite its empty default, and orEmpty turns null into an
            // empty list.
            AttendeeProfileIconsRow(attendees = attendees.orEmpty(), Modifier.padding(start = 8.dp, end = 16.dp))
        }
        // Both null and an empty sequence skip the badge entirely.
        if (!badgeText.isNullOrEmpty()) {
            ThemedWith(themeRes = Styles.ThemeOverlay_PrimaryEmphasis) {
                // offset moves the badge 8dp above the Box's top edge, partly outside its bounds,
                // without changing the measured size. The 12dp end padding keeps it in from the
                // right edge.
                Surface(
                    modifier = Modifier
                        .offset(y = (-8).dp)
                        .padding(end = 12.dp)
                        .heightIn(min = 16.dp)
                        .align(alignment = Alignment.TopEnd),
                    shape = RoundedCornerShape(16.dp),
                    color = AppTheme.colors.primary,
                    elevation = 1.dp
                ) {
                    // fontSize 8.sp overrides the size in the overline style, and the padding adds
                    // 6dp on each side and 1dp above and below the text.
                    Text(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(vertical = 1.dp, horizontal = 6.dp),
                        text = badgeText.asAnnotatedString(),
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.overline.squeezed(),
                        fontSize = 8.sp,
                    )
                }
            }
        }
    }
}
