/*
 * Draws one pickup notice as a full-width tappable row: an image loaded asynchronously, a bold
 * message built from a string resource run through fromHtml, and a trailing chevron. Two weighted
 * spacers split the spare width, centring the image and message in the space left before the
 * chevron.
 */
package works.jubilee.timetree.features.notice.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import notice.NoticePickupItem
import app.theme.AppTheme
import works.jubilee.timetree.util.AndroidCompatUtils as HtmlText

/**
 * onClick defaults to a no-op, so the row still shows press feedback on tap even when no action is
 * passed.
 */
@Composable
fun NoticePickupItem(
    item: NoticePickupItem,
    onClick: () -> Unit = {}
) {
    // clickable comes before padding and clip, so the touch area spans the full width including
    // the 16dp side padding, while the rounded clip applies only inside that padding.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(4.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Splits the spare width equally with the weighted spacer after the message: with 40dp
        // spare, each gets 20dp.
        Spacer(modifier = Modifier.weight(1f))
        // Inside scales a larger image down to fit 96dp but never enlarges a smaller one.
        Image(
            painter = rememberAsyncImagePainter(item.drawable),
            contentDescription = null,
            modifier = Modifier.size(96.dp),
            contentScale = ContentScale.Inside
        )
        Spacer(modifier = Modifier.width(16.dp))
        // The fromHtml result is converted to a String before display.
        Text(
            HtmlText.fromHtml(stringResource(item.message)).toString(),
            color = AppTheme.colors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = AppTheme.typography.body1,
        )
        Spacer(modifier = Modifier.weight(1f))
        // This fixed gap and the chevron sit after the last weighted spacer, so the chevron stays
        // at the row's end.
        Spacer(modifier = Modifier.width(16.dp))
        Icon(
            imageVector = Icons.Default.ChevronRight,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = AppTheme.colors.iconTintPrimary
        )
    }
}
