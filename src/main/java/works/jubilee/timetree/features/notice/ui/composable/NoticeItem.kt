/*
 * Draws one notice as a full-width clickable row, with the title and description on the left and a
 * chevron on the right. Each text is cut to one line with an ellipsis. Tapping anywhere in the row
 * passes the item to onClick, which does nothing by default.
 */
package works.jubilee.timetree.features.notice.ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import notice.NoticeItem

@Composable
fun NoticeItem(
    item: NoticeItem,
    onClick: (NoticeItem) -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(item) }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width left after the 16dp spacer and the 24dp
        // icon, so long text is ellipsized instead of pushing the chevron out.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = item.title,
                color = AppTheme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.body1
            )
            Text(
                text = item.description,
                color = AppTheme.colors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.body2
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        Icon(
            Icons.Default.ChevronRight,
            null,
            modifier = Modifier.size(24.dp),
            tint = AppTheme.colors.iconTintPrimary
        )
    }
}
