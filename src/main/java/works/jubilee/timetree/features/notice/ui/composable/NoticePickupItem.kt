/*
 * Renders one pickup notice as a full-width tappable row: an image from the item's drawable, its
 * message as bold text, and a trailing chevron. Any tap on the row calls onClick, which does
 * nothing by default. A preview composable shows a sample widget item.
 */
package works.jubilee.timetree.features.notice.ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import notice.NoticePickupItem
import notice.NoticePickupType
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.features.notice.R
import app.theme3.LocalAppColors
import util.fromHtml
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.stringResource

@Composable
fun NoticePickupItem(
    item: NoticePickupItem,
    onClick: () -> Unit = {},
) {
    // Clickable comes before padding, so the 16dp side padding is still part of the touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(4.dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This spacer and the one after the text both have weight 1f, so they split the leftover
        // width equally. That centres the image and text group before the chevron; with 100dp left
        // over, each gets 50dp.
        Spacer(Modifier.weight(1f))

        // Coil loads the drawable resource through an async painter. ContentScale.Inside only
        // shrinks a larger image to fit the 96dp box and never enlarges a smaller one.
        Image(
            painter = rememberAsyncImagePainter(item.drawable),
            contentDescription = null,
            modifier = Modifier.size(96.dp),
            contentScale = ContentScale.Inside,
        )

        Spacer(Modifier.width(16.dp))

        // The message string resource is passed through fromHtml, and only the toString() form of
        // that result reaches Text.
        Text(
            text = fromHtml(stringResource(item.message)).toString(),
            color = LocalAppColors.current.textPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body1,
        )

        Spacer(Modifier.weight(1f))
        Spacer(Modifier.width(16.dp))

        Icon(
            imageVector = Icons.Default.ChevronRight,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = LocalAppColors.current.iconTintPrimary,
        )
    }
}

@Preview
@Composable
private fun NoticePickupItemPreview() {
    // Shows a widget-type item with the default no-op click.
    AppTheme {
        NoticePickupItem(
            item = NoticePickupItem(
                type = NoticePickupType.WIDGET,
                drawable = R.drawable.pv_widget,
                message = R.string.os_top_pickup_calendar_actor_add_widget_1,
            ),
        )
    }
}
