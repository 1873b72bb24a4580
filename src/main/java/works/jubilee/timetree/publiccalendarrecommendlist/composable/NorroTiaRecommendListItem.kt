/*
 * Draws one row of a recommended list from a RecommendedNorroTia: a cropped image, the name with
 * an optional description, and a follow button. The button's colors and label depend on
 * isFollowing. The composable keeps no state of its own: it reads everything from item and passes
 * that same item back through the two callbacks. The caller must recompose with a new item for the
 * button to change. Preview renders one sample item with callbacks that do nothing.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.composable

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme3.AppTextStyles.Companion.asPrimary
import app.theme3.AppTextStyles.Companion.asSecondary
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTia

/**
 * A tap anywhere on the row except the button goes to onImageClick, because the clickable modifier
 * sits on the whole Row. The Button handles its own taps and calls onFollowClick instead.
 */
@Composable
public fun NorroTiaRecommendListItem(
  item: RecommendedNorroTia,
  onImageClick: (RecommendedNorroTia) -> Unit,
  onFollowClick: (RecommendedNorroTia) -> Unit,
) {
  // clickable comes before padding, so the padded margin is tappable too. The height is fixed at
  // 90dp, so with 12dp vertical padding each child gets 66dp.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .height(90.dp)
      .clickable { onImageClick(item) }
      .padding(horizontal = 16.dp, vertical = 12.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    // The image takes 88dp by the full 66dp inner height. ContentScale.Crop fills that box
    // whatever the source aspect ratio, and the clip rounds what is drawn.
    Image(
      imageDrawer = imageDrawerFromUrl(uri = Uri.parse(item.imageUrl)),
      modifier = Modifier
        .testTag("NorroTiaRecommendListItem_LogoImage")
        .width(88.dp)
        .fillMaxHeight()
        .clip(RoundedCornerShape(12.dp)),
      contentScale = ContentScale.Crop,
    )
    Spacer(modifier = Modifier.width(12.dp))
    // weight(1f) gives this column all the width left after the image, both 12dp spacers and the
    // button, so long text is ellipsized instead of pushing the button out.
    Column(
      modifier = Modifier
        .weight(1f)
        .fillMaxHeight(),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.Start
    ) {
      Text(
        modifier = Modifier.testTag("NorroTiaRecommendListItem_TitleText"),
        text = item.name,
        style = MaterialTheme.typography.subtitle2.asPrimary(),
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
      )
      // An empty description drops both the text and its 2dp spacer, so Arrangement.Center centers
      // the title alone.
      if (item.description.isNotEmpty()) {
        Spacer(modifier = Modifier.height(2.dp))
        Text(
          modifier = Modifier.testTag("NorroTiaRecommendListItem_DescText"),
          text = item.description,
          style = MaterialTheme.typography.overline.asSecondary(),
          fontWeight = FontWeight.W400,
          overflow = TextOverflow.Ellipsis,
          maxLines = 3,
        )
      }
    }
    Spacer(modifier = Modifier.width(12.dp))
    // A followed item gets the outline color as its background, with textPrimary for its text on
    // the next branch. An unfollowed item uses the theme's primary and onPrimary pair.
    val buttonColor = if (item.isFollowing) {
      LocalAppColors.current.outline
    } else {
      LocalAppColors.current.materialColors.primary
    }
    val buttonTextColor = if (item.isFollowing) {
      LocalAppColors.current.textPrimary
    } else {
      LocalAppColors.current.materialColors.onPrimary
    }

    // Every elevation is zero, so the button stays flat when pressed, hovered, focused or
    // disabled. align(CenterVertically) overrides the Row's Top alignment for this child only.
    Button(
      modifier = Modifier
        .testTag("NorroTiaRecommendListItem_FollowButton")
        .widthIn(min = ButtonDefaults.MinWidth)
        .height(32.dp)
        .align(Alignment.CenterVertically),
      onClick = { onFollowClick(item) },
      elevation = ButtonDefaults.elevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp,
        disabledElevation = 0.dp,
        hoveredElevation = 0.dp,
        focusedElevation = 0.dp
      ),
      shape = RoundedCornerShape(16.dp),
      colors = ButtonDefaults.buttonColors(
        backgroundColor = buttonColor,
        contentColor = buttonTextColor
      )
    ) {
      val string = if (item.isFollowing) {
        stringResource(id = StringResources.pubcal_recommended_calendars_follow_button_following)
      } else {
        stringResource(id = StringResources.pubcal_recommended_calendars_follow_button_follow)
      }
      // offset moves the drawn label up 2dp without changing the size it takes in the button's
      // layout.
      Text(
        modifier = Modifier.offset(
          y = (-2).dp
        ),
        text = string,
        style = MaterialTheme.typography.caption,
        fontWeight = FontWeight.SemiBold
      )
    }
  }
}

/**
 * Private and called from nowhere else in this file. It shows the unfollowed state with no-op
 * callbacks.
 */
@Composable
private fun Preview() = AppTheme(isPreview = true) {
  NorroTiaRecommendListItem(
    item = RecommendedNorroTia.sample(
      id = 0L,
      name = "サンプルカレンダー",
      description = "サンプルカレンダーの説明です。",
      imageUrl = "https://images.example/uploads/picture/sample.png",
      isFollowing = false,
    ),
    onImageClick = {},
    onFollowClick = {},

    )
}
