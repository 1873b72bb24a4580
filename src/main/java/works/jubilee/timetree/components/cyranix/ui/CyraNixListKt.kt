/*
 * Renders a vertical list of rows, each showing a cover image beside a title and an optional
 * description, and reports row clicks to the caller. CyraNixList walks the models in order and
 * hands each one to CyraNixItem. CyraNixItem splits the model between CoverImage and SummaryText.
 * CoverImage layers two optional overlays on the picture: a dot at the top end for new entries and
 * a label band along the bottom for managers. Two preview functions build sample models inside the
 * app theme.
 */
package works.jubilee.timetree.components.cyranix.ui

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.image.hasTokubaiDomain
import app.resources4.StringResources
import app.resources.StyleResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.components.cyranix.model.CyraNixListModel
import works.jubilee.timetree.core.compose.AppTheme as ComposeAppTheme
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.dpToSp
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.core.compose.Image

@Composable
public fun CyraNixItem(
  model: CyraNixListModel,
  modifier: Modifier = Modifier,
  onClick: ((id: Long) -> Unit)? = null,
) {
  // The clickable modifier is added only when a callback is supplied, so a row built without
  // onClick has no click handling at all.
  val finalModifier = if (onClick != null) {
    modifier.clickable { onClick(model.id) }
  } else {
    modifier
  }
  Row(
    modifier = finalModifier,
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start,
  ) {
    // The parsed Uri drives the image load, and also the background and scaling choices inside
    // CoverImage.
    CoverImage(
      uri = Uri.parse(model.coverUrl),
      isNew = model.isNew,
      isManager = model.isManager,
    )
    SummaryText(
      title = model.title,
      description = model.description,
    )
  }
}

/**
 * Shows a single item that has both the new dot and the manager label enabled.
 */
@Composable
public fun CyraNixItemPreview() {
  ComposeAppTheme {
    CyraNixItem(
      CyraNixListModel(
        1,
        "Title",
        "Description",
        "https://via.placeholder.com/150",
        isNew = true,
        isManager = true,
      ),
    )
  }
}

@Composable
public fun CyraNixList(
  items: List<CyraNixListModel>,
  onItemClick: (index: Int, id: Long) -> Unit = { _, _ -> },
) {
  Column(
    modifier = Modifier
      .padding(horizontal = 16.dp)
      .fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,

  ) {
    // The index passed to onItemClick is 1-based: the first item reports (1, its id) and the third
    // reports (3, its id). Each row fills the width and gets 8.dp of vertical padding, so
    // neighbouring rows end up 16.dp apart.
    items.forEachIndexed { index, item ->
      CyraNixItem(
        modifier = Modifier
          .fillMaxWidth()
          .padding(vertical = 8.dp),
        model = item,
        onClick = { onItemClick(index + 1, item.id) },
      )
    }
  }
}

/**
 * The samples cover every combination the row layout reacts to: new or not, manager or not, a
 * short description, a long one-line title with a long description, and a two-line title.
 */
@Composable
public fun CyraNixListPreview() {
  val items = listOf(
    CyraNixListModel(
      id = 1,
      title = "Title",
      description = "Description",
      coverUrl = "https://via.placeholder.com/150",
      isNew = true,
      isManager = true,
    ),
    CyraNixListModel(
      id = 2,
      title = "Title",
      description = "Description",
      coverUrl = "https://via.placeholder.com/150",
      isNew = false,
      isManager = false,
    ),
    CyraNixListModel(
      id = 3,
      title = "Calendar name",
      description = "Descriptiondescriptiondescriptiondescriptiondescriptiondescriptiondescriptiondescription",
      coverUrl = "https://via.placeholder.com/150",
      isNew = false,
      isManager = true,
    ),
    CyraNixListModel(
      id = 4,
      title = "Calendar name\nSecond line",
      description = "Descriptiondescriptiondescriptiondescriptiondescriptiondescriptiondescriptiondescriptiondescriptiondescriptiondescription",
      coverUrl = "https://via.placeholder.com/150",
      isNew = false,
      isManager = true,
    ),
  )
  ComposeAppTheme {
    Surface {
      CyraNixList(
        items = items,
      )
    }
  }
}

@Composable
private fun CoverImage(
  uri: Uri,
  isNew: Boolean,
  isManager: Boolean,
) {
  // When isNew is true, the top-end corner of the clip is left square, so that corner, where the
  // dot is aligned, is not rounded off by this clip.
  Box(
    modifier = Modifier
      .width(88.dp)
      .height(66.dp)
      .clip(
        RoundedCornerShape(
          topStart = 12.dp,
          topEnd = if (isNew) 0.dp else 12.dp,
          bottomStart = 12.dp,
          bottomEnd = 12.dp,
        ),
      )
      .run {
        // A white background is applied only when hasTokubaiDomain is true. These images are
        // scaled with Fit, so any space the picture leaves inside the 88x66 box shows white.
        if (uri.hasTokubaiDomain()) {
          this.background(Color.White)
        } else {
          this
        }
      },
    contentAlignment = Alignment.TopStart,
  ) {
    // The image applies its own 12.dp rounded clip and a 0.33.dp border. This keeps all four of
    // the picture's corners rounded even when the outer box has a square top-end corner. Images
    // for which hasTokubaiDomain is false are cropped to fill the whole box.
    Image(
      imageDrawer = imageDrawerFromUrl(uri),
      modifier = Modifier
        .width(88.dp)
        .height(66.dp)
        .clip(RoundedCornerShape(12.dp))
        .border(
          width = 0.33.dp,
          color = AppTheme.colors.border,
          shape = RoundedCornerShape(12.dp),
        ),
      contentScale = if (uri.hasTokubaiDomain()) ContentScale.Fit else ContentScale.Crop,
    )
    // A 16.dp circle in the background colour holds a centred 8.dp circle in the error colour,
    // which draws a ringed dot. The dot is aligned to the top end and shifted 4.dp right and 4.dp
    // up.
    if (isNew) {
      Box(
        modifier = Modifier
          .size(16.dp)
          .offset(
            x = 4.dp,
            y = -4.dp,
          )
          .background(
            color = AppTheme.colors.background,
            shape = CircleShape,
          )
          .align(Alignment.TopEnd),
      ) {
        Box(
          modifier = Modifier
            .size(8.dp)
            .background(
              color = AppTheme.colors.error,
              shape = CircleShape,
            )
            .align(Alignment.Center),

        )
      }
    }
    // The label band is 14.dp tall, spans the full width and sits at the bottom centre. It uses
    // the primary colour at 20% alpha, and its content is composed inside the ThemedWith overlay.
    if (isManager) {
      ThemedWith(
        themeRes = StyleResources.ThemeOverlay_TextPrimaryAccent,
      ) {
        Box(
          modifier = Modifier
            .fillMaxWidth()
            .height(14.dp)
            .background(
              color = AppTheme.colors.primary.copy(alpha = 0.2f),
            )
            .align(Alignment.BottomCenter),
        ) {
          // The label is limited to one ellipsized line. Its size comes from dpToSp(10) rather
          // than an sp literal, and it carries a shadow in the primary colour at 50% alpha with a
          // 4.0f blur radius.
          Text(
            text = stringResource(StringResources.global_menu_public_calendar_list_item_organizer),
            modifier = Modifier.align(Alignment.Center),
            lineHeight = 0.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
              color = AppTheme.colors.onPrimary,
              fontSize = dpToSp(10),
              fontWeight = FontWeight.W800,
              shadow = Shadow(
                color = AppTheme.colors.primary.copy(alpha = 0.5f),
                blurRadius = 4.0f,
              ),
            ),
          )
        }
      }
    }
  }
}

@Composable
private fun SummaryText(
  title: String,
  description: String,
) {
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // The title is limited to two lines, with the overflow ellipsized. The 16.dp start padding
    // separates it from the cover image.
    Text(
      text = title,
      modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(start = 16.dp),
      style = with(AppTextStyles) { AppTheme.typography.subtitle2.asPrimary() },
      fontWeight = FontWeight.W700,
      overflow = TextOverflow.Ellipsis,
      maxLines = 2,
      lineHeight = 18.sp,
    )
    // The description is composed only when it is non-empty. With an empty description the column
    // holds just the title, and the row centres that title vertically against the image. A
    // description is limited to three ellipsized lines with a 12.sp line height.
    if (description.isNotEmpty()) {
      Text(
        text = description,
        modifier = Modifier
          .fillMaxWidth()
          .wrapContentHeight()
          .padding(start = 16.dp, top = 4.dp),
        style = with(AppTextStyles) { AppTheme.typography.overline.asSecondary() },
        letterSpacing = 0.4.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        lineHeight = 12.sp,
      )
    }
  }
}
