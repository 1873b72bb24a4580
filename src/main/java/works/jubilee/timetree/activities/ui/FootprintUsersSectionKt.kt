/*
 * Shows a horizontal strip of user avatars, each with an optional last-access badge beneath it.
 * FootprintUsersSection lays the list out in a lazy row and hands each user to FootprintUserItem.
 * FootprintUserItem draws a ring whose color depends on isActive and reports taps back with the
 * tapped user.
 */
package works.jubilee.timetree.activities.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.footprint.FootprintUser
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromProfileIconUrl

@Composable
fun FootprintUsersSection(modifier: Modifier = Modifier, footprintUsers: List<FootprintUser>, onFootprintUserClick: (FootprintUser) -> Unit) {
  // An empty list emits nothing at all, so the section takes up no space.
  if (footprintUsers.isNotEmpty()) {
    androidx.compose.foundation.layout.Column(modifier = modifier,
    verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
    horizontalAlignment = androidx.compose.ui.Alignment.Start, ) {
      // The row's 12dp content padding plus each item's 4dp side padding puts the outer avatars
      // 16dp from the edges and adjacent items 8dp apart. Centered arrangement only shows when the
      // items are narrower than the row.
      androidx.compose.foundation.lazy.LazyRow(modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
      contentPadding = androidx.compose.foundation.layout.PaddingValues(
          horizontal = 12.dp
      ),
      horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Center, ) {
        items(footprintUsers) { footprintUser ->
          FootprintUserItem(modifier = androidx.compose.ui.Modifier.padding(horizontal = 4.dp),
          user = footprintUser,
          onClick = onFootprintUserClick)
        }
      }
    }
  }
}

/**
 * Mixes active and inactive users so both ring colors appear in the preview.
 */
@androidx.compose.ui.tooling.preview.Preview(name = "FootprintUsersSection")
@androidx.compose.runtime.Composable
fun FootprintUsersSectionPreview() {
  works.jubilee.timetree.core.compose.AppTheme {
    FootprintUsersSection(modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
    footprintUsers = listOf(FootprintUser(id = 1, name = "Alice", iconUrl = "", isActive = true),
    FootprintUser(id = 2, name = "Bob", iconUrl = "", isActive = false),
    FootprintUser(id = 3, name = "にゃんこ", iconUrl = "", isActive = true)),
    onFootprintUserClick = {})
  }
}

@Composable
private fun FootprintUserItem(modifier: Modifier, user: FootprintUser, onClick: (FootprintUser) -> Unit) {
  // The 44dp minimum width keeps narrow items aligned with the badge below, which is at least as
  // wide.
  androidx.compose.foundation.layout.Column(modifier = modifier.widthIn(min = 44.dp),
  verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
  horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally, ) {
    // The 1dp status ring is drawn over the outer edge of the 2dp background-colored border,
    // leaving a thin gap between the ring and the picture. The click handler passes the whole user
    // to the caller.
    Image(imageDrawerFromProfileIconUrl(user.name,
    user.iconUrl,
    id = user.id),
    androidx.compose.ui.Modifier.size(36.dp).border(width = 1.dp,
    color = if (user.isActive) AppTheme.colors.accent else AppTheme.colors.inactive,
    shape = androidx.compose.foundation.shape.CircleShape).border(width = 2.dp,
    color = AppTheme.colors.background,
    shape = androidx.compose.foundation.shape.CircleShape).clickable(onClick = {
      onClick(user)
    }).clip(androidx.compose.foundation.shape.CircleShape),
    contentScale = androidx.compose.ui.layout.ContentScale.Crop, )
    // Without an access text the badge stays invisible but keeps its space
    androidx.compose.material.Text(text = user.lastAccessedAtText ?: "", modifier = (if (user.lastAccessedAtText == null) androidx.compose.ui.Modifier.alpha(0f) else androidx.compose.ui.Modifier).clip(androidx.compose.foundation.shape.RoundedCornerShape(50)).background(color = AppTheme.colors.surface).border(width = 0.33.dp,
    color = AppTheme.colors.border,
    shape = androidx.compose.foundation.shape.RoundedCornerShape(50)).padding(3.dp).widthIn(min = 44.dp), color = AppTheme.colors.textPrimary,
    fontSize = 8.sp,
    fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
    textAlign = androidx.compose.ui.text.style.TextAlign.Center,
    lineHeight = 12.sp, )
  }
}
