/*
 * Shows a horizontal row of user avatars, each with a small last-access label underneath, followed
 * by a thick divider. The public section walks the list and hands each user, along with the shared
 * click callback, to a private item composable. Tapping an avatar passes that user back through
 * the callback. The preview renders only the theme, with no section inside it.
 */
package works.jubilee.timetree.activities.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.FootprintUser
import app.theme3.LocalAppColors
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromProfileIconUrl

@Composable
fun FootprintUsersSection(modifier: Modifier = Modifier, footprintUsers: List<FootprintUser>, onFootprintUserClick: (FootprintUser) -> Unit) {
    // An empty list renders nothing at all, not even the divider, so the section takes no space.
    if (footprintUsers.isNotEmpty()) {
        Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            LazyRow(modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(horizontal = 12.dp), horizontalArrangement = Arrangement.Center) {
                // Items are looked up by index. The 4dp padding on each item plus the row's 12dp
                // content padding puts the outermost avatars 16dp from the row edges.
                items(footprintUsers.size) { index -> FootprintUserItem(Modifier.padding(horizontal = 4.dp), footprintUsers[index], onFootprintUserClick) }
            }
            HorizontalDivider(thickness = 8.dp)
        }
    }
}

/**
 * The preview body is empty, so it shows only the themed background and none of this section's UI.
 */
@Preview(showBackground = false) @Composable
fun FootprintUsersSectionPreview() { AppTheme(isPreview = true) {} }

@Composable
private fun FootprintUserItem(modifier: Modifier, user: FootprintUser, onFootprintUserClick: (FootprintUser) -> Unit) {
    // The 44dp minimum width keeps items evenly sized even though the avatar is only 36dp wide.
    Column(modifier.widthIn(min = 44.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The first border draws over the second, so the 1dp accent or inactive ring covers the
        // outer half of the 2dp background-coloured ring. This leaves a 1dp gap between the ring
        // and the cropped picture.
        Image(
            imageDrawerFromProfileIconUrl(user.name, user.iconUrl, id = user.id),
            Modifier
            .size(36.dp)
            .border(1.dp, if (user.isActive) LocalAppColors.current.accent else LocalAppColors.current.inactive, CircleShape)
            .border(2.dp, LocalAppColors.current.materialColors.background, CircleShape)
            .clickable { onFootprintUserClick(user) }
            .clip(CircleShape),
            contentScale = ContentScale.Crop)
        // RoundedCornerShape(50) means 50 percent corners, which makes the label a pill. Clipping
        // before the background makes the surface fill follow that pill shape.
        Text(
            user.lastAccessedAtText ?: "",
            Modifier
            // Invisible when there is no text, so the item keeps its height
            .let { if (user.lastAccessedAtText == null) it.alpha(0f) else it }
            .clip(RoundedCornerShape(50))
            .background(LocalAppColors.current.materialColors.surface)
            .border(.33.dp, LocalAppColors.current.border, RoundedCornerShape(50))
            .padding(3.dp)
            .widthIn(min = 44.dp),
            LocalAppColors.current.textPrimary,
            fontSize = 8.sp,
            lineHeight = 12.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center)
    }
}
