package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources3.DrawableIds
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource

// Date and date-content composables of the public event detail screen, which lay out
// a title and subtitle and the start and end dates with an arrow.

@Composable
private fun Date(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    fontWeight: FontWeight,
    alignment: Alignment
) {
    // The box spans its whole slot, so the alignment pushes the narrower column against the arrow
    // side.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = alignment
    ) {
        // Wrapping the width lets Start alignment line up the subtitle and title on one left edge
        // inside the pinned column.
        Column(
            modifier = Modifier.wrapContentWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // kiitos-ignore
            subtitle?.let {
                Text(
                    // kiitos-ignore
                    text = it,
                    modifier = Modifier,
                    style = AppTheme.typography.body2.merge(fontWeight = fontWeight),
                )
            }
            // kiitos-ignore
            title?.let {
                // A null subtitle or title is simply omitted, with no placeholder left behind.
                Text(
                    // kiitos-ignore
                    text = it,
                    modifier = Modifier.padding(top = 2.dp),
                    style = AppTheme.typography.h5.merge(fontWeight = fontWeight),
                )
            }
        }
    }
}

@Composable
private fun DateContent(
    modifier: Modifier = Modifier,
    text: String? = null,
    endTitle: String? = null,
    endSubtitle: String? = null,
    startTitle: String? = null,
    startSubtitle: String? = null,
    iconColor: Color
) {
    // kiitos-ignore
    if (text != null) {
        // A non-null text is shown alone only when both titles are null. Otherwise text itself is
        // never drawn, only the end subtitle and end title, and the start values are dropped.
        if (endTitle == null && startTitle == null) {
            Text(
                text = text,
                modifier = modifier.fillMaxWidth(),
                fontSize = 22.sp,
                fontWeight = FontWeight.W900,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
        } else {
            // kiitos-ignore
            endSubtitle?.let {
                // The caller's modifier is passed to each Text here, so it applies to both lines.
                Text(
                    text = it,
                    modifier = modifier.fillMaxWidth(),
                    style = AppTheme.typography.body2.merge(fontWeight = FontWeight.W700),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                )
            }
            // kiitos-ignore
            endTitle?.let {
                Text(
                    text = it,
                    modifier = modifier.fillMaxWidth(),
                    style = AppTheme.typography.h5.merge(
                        fontSize = 28.sp,
                        fontWeight = FontWeight.W900,
                    ),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                )
            }
        }
    } else {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The end values fill the leading slot and the start values the trailing one. Both
            // halves use weight(1f), so they split the width evenly and the arrow stays centered.
            Date(
                modifier = Modifier.weight(1f),
                title = endTitle,
                subtitle = endSubtitle,
                fontWeight = FontWeight.W900,
                alignment =  Alignment.CenterEnd,
            )
            // The arrow takes a fixed 80dp (48dp icon plus 16dp on each side), and the two
            // weighted halves share what remains.
            Image(
                painter = imageDrawerFromResource(id = DrawableIds.ic_arrow_date),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .size(48.dp),
                colorFilter = ColorFilter.tint(color = iconColor),
            )
            Date(
                modifier = Modifier.weight(1f),
                title = startTitle,
                subtitle = startSubtitle,
                fontWeight = FontWeight.W300,
                alignment = Alignment.CenterStart,
            )
        }
    }
}
