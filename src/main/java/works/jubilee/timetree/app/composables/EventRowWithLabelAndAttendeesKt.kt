/*
 * Draws an event row with a colored label strip on the left, a title and optional subtitle in the
 * middle, and attendee icons on the right. The row passes its title and subtitle straight to
 * EventDescription, which draws them inside a weighted column. The row takes its height from its
 * children's intrinsic sizes, so the label and the column can fill that height.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material.Text
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.asAnnotatedString

@Composable
fun EventDescription(
    eventTitle: CharSequence,
    eventDescription: CharSequence? = null,
) {

    Text(
        text = eventTitle.asAnnotatedString(),
        style = with(AppTextStyles) { AppTheme.typography.body2.asPrimary() },
        fontWeight = FontWeight.Black,

        )

    // The subtitle is skipped when it is null or zero-length. The row always passes a subtitle, so
    // an empty one leaves only the bold title.
    if (!eventDescription.isNullOrEmpty()) {
        Text(
            text = eventDescription.asAnnotatedString(),
            style = with(AppTextStyles) { AppTheme.typography.caption.asSecondary() },
            fontWeight = FontWeight.Bold,
        )
    }

}

@Composable
fun EventRowWithLabelAndAttendees(
    title: CharSequence,
    subtitle: CharSequence,
    labelColor: Long,
    modifier: Modifier = Modifier,
    labelWidth: Dp = 4.dp,
    attendees: List<NotificationPopupItem> = listOf(),
) {
    // IntrinsicSize.Min sets the row height to the tallest child's minimum intrinsic height.
    // Without it, fillMaxHeight in the column would have no bounded height to fill.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Color(Long) reads labelColor as packed ARGB, so 0xFFFF0000 gives opaque red.
        EventLabel(
            color = Color(labelColor),
            width = labelWidth,
        )
        // weight(1f) gives the column all width left after the unweighted label and attendee icons
        // are measured.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Center,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(start = 8.dp),
        ) {
            EventDescription(title, subtitle)
        }
        AttendeeProfileIconsRow(
            attendees = attendees,
            modifier = Modifier.padding(horizontal = 8.dp),
        )
    }
}
