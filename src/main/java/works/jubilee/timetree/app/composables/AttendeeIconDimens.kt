package works.jubilee.timetree.app.composables

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Defaults of AttendeeProfileIconsRow, written from its comments: 24dp icons overlapping by 4dp,
 * the "+N" count 4dp after the last icon.
 */
internal object AttendeeIconDimens {
    val attendeeIconImageSize = 24.dp
    val attendeeIconImageOffset = (-4).dp
    val attendeeIconBorderWidth = 1.dp
    val countPadding = 4.dp
    val countFontSize = 10.sp
    val countFontWeight: FontWeight? = FontWeight.Bold
}
