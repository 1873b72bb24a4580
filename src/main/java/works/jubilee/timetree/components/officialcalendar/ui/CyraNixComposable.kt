/*
 * Compose pieces for following a calendar and listing calendar entries. CyraNixFollow is a
 * two-button row that passes cancel and follow taps to caller lambdas. CyraNixFollowedSnackbar
 * shows a confirmation whenever the timestamp it is given changes. CyraNixList draws one clickable
 * row per item, and each row combines a cover image with badges (from CoverImage) and a title and
 * description (from SummaryText). All of these functions read only their parameters, theme colors
 * and string resources, and leave state and navigation to the caller.
 */
package works.jubilee.timetree.components.officialcalendar.ui

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import app.resources4.StringResources
import app.theme3.AppTextStyles
import app.theme3.LocalAppColors
import works.jubilee.timetree.components.cyranix.model.CyraNixListModel
import works.jubilee.timetree.components.officialcalendar.OfficialCalendarStyleIds
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.dpToSp
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromUrl

@Composable
fun CyraNixFollow(onCloseClick: () -> Unit, onFollowClick: () -> Unit) {
    // Padding comes before fillMaxWidth, so the row is inset 16dp on every side. requiredHeightIn
    // keeps it at least 44dp tall even if both buttons measure shorter.
    Row(modifier = Modifier
        .padding(16.dp)
        .fillMaxWidth()
        .requiredHeightIn(min = 44.dp), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        // Both buttons use weight(1f), so they split the width left after the 12dp spacer equally.
        Button(
            onClick = onCloseClick,
            modifier = Modifier
                .wrapContentHeight()
                .weight(1f),
            shape = RoundedCornerShape(26.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = LocalAppColors.current.materialColors.surface
            ),
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 8.dp)
        ) {
            // The cancel label uses the secondary text style on a surface-colored button. This
            // makes it read as the weaker choice next to the primary-colored follow button.
            Text(
                text = stringResource(id = StringResources.global_cancel),
                style = with(AppTextStyles) { LocalTextStyle.current.asSecondary(false) }
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Button(
            onClick = onFollowClick,
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight(),
            shape = RoundedCornerShape(26.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = LocalAppColors.current.materialColors.primary
            ),
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 8.dp)
        ) {
            Text(
                text = stringResource(id = StringResources.pubcal_follow),
                style = with(AppTextStyles) { LocalTextStyle.current.asOnPrimary(AppTextStyles.Weight.Bold) }
            )
        }
    }
}

@Composable
fun CyraNixFollowedSnackbar(followedAt: Long) {
    // remember keeps one host across recompositions. Without it, each recomposition would create a
    // new host and lose the snackbar that is queued or showing.
    val snackbarHostState = remember { SnackbarHostState() }
    // The message is resolved here because stringResource is composable and cannot be called
    // inside the LaunchedEffect coroutine.
    val followedMessage = stringResource(id = StringResources.pubcal_follow_done)
    // The effect is keyed on followedAt, so it runs on first composition and again only when the
    // value changes. Recomposing with the same value shows nothing new. A new value cancels the
    // running coroutine before it launches the next showSnackbar.
    LaunchedEffect(followedAt) {
        snackbarHostState.showSnackbar(message = followedMessage, duration = SnackbarDuration.Short)
    }
    // wrapContentHeight(Alignment.Bottom) pins the host to the bottom of whatever height its
    // parent offers.
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.Bottom)
    )
}

@Composable
fun CyraNixList(items: List<CyraNixListModel>, onClick: (Long, Boolean) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Every item is composed at once inside a plain Column, in list order. An empty list
        // yields an empty column.
        items.forEach { item ->
            Row(modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick(item.id, item.isManager) }
                .padding(horizontal = 12.dp, vertical = 4.dp)
                .padding(4.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                CoverImage(coverUrl = item.coverUrl, isNew = item.isNew, isManager = item.isManager)
                SummaryText(title = item.title, description = item.description)

            }
        }
    }
}

@Composable
private fun CoverImage(coverUrl: String, isNew: Boolean, isManager: Boolean) {
    // The outer clip rounds only the bottom corners, so the manager band drawn along the bottom
    // follows that curve. The image itself is rounded on all four corners.
    Box(modifier = Modifier
        .width(88.dp)
        .height(66.dp)
        .clip(RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp)), contentAlignment = Alignment.TopStart) {
        // The cover URL string is parsed into a Uri and handed to imageDrawerFromUrl. Crop scaling
        // then fills the 88x66dp area.
        val drawer = imageDrawerFromUrl(Uri.parse(coverUrl))
        Image(
            drawer,
            modifier = Modifier
                .width(88.dp)
                .height(66.dp)
                .clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.Crop
        )
        // The new badge is a 16dp circle in the background color with an 8dp error-colored dot
        // centered inside. That leaves a (16 - 8) / 2 = 4dp ring around the dot. The offset shifts
        // the badge 4dp right and 4dp up from the top-end corner.
        if (isNew) {
            Box(modifier = Modifier
                .size(16.dp)
                .offset(x = 4.dp, y = -4.dp)
                .background(LocalAppColors.current.materialColors.background, CircleShape)
                .align(alignment = Alignment.TopEnd)) {
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .background(LocalAppColors.current.materialColors.error, CircleShape)
                        .align(Alignment.Center)
                )
            }
        }
        // Managers get a 14dp strip across the bottom of the cover, tinted with the primary color
        // at 20% alpha. The strip carries the organizer label.
        if (isManager) {
            ThemedWith(OfficialCalendarStyleIds.ThemeOverlay_TextPrimaryAccent) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(14.dp)
                    .background(LocalAppColors.current.materialColors.primary.copy(alpha = 0.2f))
                    .align(Alignment.BottomCenter), contentAlignment = Alignment.TopStart) {
                    // A single line with lineHeight 0.sp and ellipsis keeps the label inside the
                    // 14dp strip. The shadow's blurRadius takes 4.dp.value, which is the raw float
                    // 4, not a density-scaled pixel count.
                    Text(text = stringResource(id = StringResources.global_menu_public_calendar_list_item_organizer),
                         modifier = Modifier.align(Alignment.Center),
                         lineHeight = 0.sp,
                         overflow = TextOverflow.Ellipsis,
                         maxLines = 1,
                         style = TextStyle(
                             color = LocalAppColors.current.materialColors.onPrimary,
                             fontSize = 10.dpToSp(),
                             fontWeight = FontWeight.W800,
                             shadow = Shadow(color = LocalAppColors.current.materialColors.primary.copy(alpha = 0.5f), blurRadius = 4.dp.value)))
                }
            }
        }
    }
}

@Composable
private fun SummaryText(title: String, description: String) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The title is capped at one ellipsized line. The 16dp start padding separates it from the
        // 88dp cover.
        Text(text = title,
             modifier = Modifier.padding(top = 4.dp, start = 16.dp),
             fontWeight = FontWeight.W700,
             style = with(AppTextStyles) { MaterialTheme.typography.subtitle2.asPrimary() },
             overflow = TextOverflow.Ellipsis,
             maxLines = 1
        )
        // An empty description skips both the text and its 6dp spacer, so title-only rows are
        // shorter. A non-empty description shows up to two ellipsized lines.
        if (description.isNotEmpty()) {
            Spacer(modifier = Modifier.height(6.dp))
            Text(text = description,
                 modifier = Modifier.padding(start = 16.dp),
                 style = with(AppTextStyles) { MaterialTheme.typography.overline.asSecondary() },
                 letterSpacing = 0.5.sp,
                 overflow = TextOverflow.Ellipsis, maxLines = 2)
        }
    }
}
