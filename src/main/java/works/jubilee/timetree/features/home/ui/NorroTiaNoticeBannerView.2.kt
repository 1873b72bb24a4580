package works.jubilee.timetree.features.home.ui

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources3.DrawableIds
import app.theme.AppTheme
import androidx.compose.ui.graphics.Color
import graphics.ColorFilter
import foundationlayout.Arrangement
import foundationlayout.Row
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.shape.RoundedCornerShape
import uilayout.ContentScale
import material.Text
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import alignment.Alignment
import draw.clip
import unit.dp
import unit.sp
import foundation.border

// An image URL takes precedence over text; with neither, nothing is shown.
@Composable
internal fun NorroTiaNoticeBanner(
  modifier: Modifier = Modifier,
  imageUrl: String?,
  text: String?,
  onClick: () -> Unit,
  onCloseClick: () -> Unit,
) {
  // Image URL is checked first, so text is ignored whenever a URL exists; when both are null the
  // banner renders nothing.
  when {
    imageUrl != null -> {
      ImageBanner(
        modifier = modifier,
        imageUrl = imageUrl,
        onClick = onClick,
        onCloseClick = onCloseClick,
      )
    }

    text != null -> {
      TextBanner(modifier, text, onClick, onCloseClick)
    }
  }
}

@Composable
private fun ImageBanner(
  modifier: Modifier = Modifier,
  imageUrl: String,
  onClick: () -> Unit,
  onCloseClick: () -> Unit,
) {
  // Caller modifier comes first, so its size and padding wrap the 1dp rounded border and the click
  // area.
  Box(
    modifier = modifier.then(
      Modifier
        .border(1.dp, color = AppTheme.colors.layer3, RoundedCornerShape(12.dp))
        .clickable(onClick = onClick)
    ),
    contentAlignment = Alignment.Center,
  ) {
    // FillHeight matches the image height to the box, so width may overflow or fall short.
    Image(
      painter = imageDrawerFromUrl(Uri.parse(imageUrl)),
      modifier = Modifier
        .fillMaxSize(),
      contentScale = ContentScale.FillHeight,
    )
    // Drawn after the image so it sits on top; its own clickable takes the tap, so onClick doesn't
    // fire.
    Image(
      imageDrawerFromResource(DrawableIds.ic_close_circle_2),
      modifier = Modifier
        .padding(top = 8.dp, end = 8.dp)
        .size(16.dp)
        .align(Alignment.TopEnd)
        .clickable(onClick = onCloseClick)
    )
  }
}

@Composable
private fun TextBanner(
  modifier: Modifier = Modifier,
  text: String,
  onClick: () -> Unit,
  onCloseClick: () -> Unit,
) {
  Box(
    modifier = modifier
      .then(
        Modifier
          .clickable(onClick = onClick)
          .clip(RoundedCornerShape(12.dp))
      ),
    contentAlignment = Alignment.Center,
  ) {
    // FillBounds stretches the background to the banner's size whatever its aspect ratio; the tint
    // recolours it.
    Image(
      painter = imageDrawerFromResource(DrawableIds.public_calendar_banner_bg),
      colorFilter = ColorFilter.tint(AppTheme.colors.error),
      contentScale = ContentScale.FillBounds,
      modifier = Modifier.fillMaxSize()
    )
    Row(
      modifier = Modifier
        .fillMaxSize()
        .padding(start = 12.dp, end = 8.dp)
        .padding(vertical = 8.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Image(
        painter = imageDrawerFromResource(DrawableIds.public_calendar_warning_banner_logo),
        modifier = Modifier.size(52.dp)
      )
      // weight(1f) gives the text the width left after the 52dp logo and 16dp close icon, so long
      // text wraps.
      Text(
        text = text,
        style = AppTheme.typography.caption.copy(lineHeight = 16.sp),
        color = Color.White,
        fontWeight = FontWeight.W900,
        modifier = Modifier
          .padding(horizontal = 10.dp, vertical = 8.dp)
          .weight(1f)
      )
      // Pinned to the row's top, inside the 8dp padding, rather than centred.
      Image(
        imageDrawerFromResource(DrawableIds.ic_close_circle_2),
        modifier = Modifier
          .size(16.dp)
          .align(Alignment.Top)
          .clickable(onClick = onCloseClick)
      )
    }
  }
}
