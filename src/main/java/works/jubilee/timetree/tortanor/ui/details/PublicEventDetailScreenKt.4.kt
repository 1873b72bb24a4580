package works.jubilee.timetree.tortanor.ui.details

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

@Composable
private fun CalendarContent(
    calendarName: String,
    imageUrl: Uri?,
    tintColor: Color,
    onTap: () -> Unit,
) {
    // clickable comes before padding, so the 16dp side insets are also tappable, and the ripple
    // covers the whole row. heightIn keeps the row at least 52dp tall, even with one line of text.
    Row(
        modifier =
            Modifier
                .clickable(onClick = onTap)
                .fillMaxWidth()
                .heightIn(min = 52.dp)
                .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
    ) {
        Image(
            painter = imageDrawerFromResource(DrawableIds.ic_cal_monthly),
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(tintColor),
        )

        // weight(1f) makes the name take all leftover width, so the optional image and the chevron
        // always sit at the end. It also means the spacedBy centering never takes effect; only the
        // 12dp gaps do.
        Text(
            text = calendarName,
            modifier = Modifier.weight(1f),
            style = AppTextStyles.asPrimary(AppTheme.typography.body2),
        )

        // The calendar image is shown only when the calendar has one.
        imageUrl?.let {
            // The clip follows the size modifiers, so the 6dp corners are cut at the 32x24 bounds.
            Image(
                painter = imageDrawerFromUrl(url = it),
                modifier =
                    Modifier
                        .width(32.dp)
                        .height(24.dp)
                        .clip(RoundedCornerShape(6.dp)),
            )
        }

        // ContentScale.None draws the chevron at its own size inside the 20dp box. A null
        // contentDescription marks it as decorative.
        Image(
            painter = imageDrawerFromResource(DrawableIds.ic_chevron_right),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            contentScale = ContentScale.None,
            colorFilter = ColorFilter.tint(AppTheme.colors.iconTintSecondary),
        )
    }
}
