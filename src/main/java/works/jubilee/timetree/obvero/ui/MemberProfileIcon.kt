/*
 * Draws a 128 dp circular member avatar over a filled circle. A remote image takes precedence over
 * a drawable resource. A preview shows the fallback icon on a custom background.
 */
package works.jubilee.timetree.obvero.ui

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.size.Size
import app.resources3.DrawableIds
import app.theme.AppTheme as ThemeTokens
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.dpInPx
import works.jubilee.timetree.core.compose.imageDrawerFromPainter
import works.jubilee.timetree.core.compose.imageDrawerFromUrl

/**
 * imageUri wins over iconResId, a null iconResId falls back to ic_noimage, and backgroundColor is
 * a packed ARGB Int, with null using the theme's layer2 color.
 */
@Composable
fun MemberProfileIcon(
  modifier: Modifier = Modifier,
  @DrawableRes iconResId: Int? = null,
  backgroundColor: Int? = null,
  imageUri: Uri? = null,
) {
  // Clipping comes before the background, so the fill stays circular. Photos are cropped to fill
  // the circle, while icons are scaled with Inside, which only shrinks them.
  return Image(
    imageDrawer = imageUri?.let {
      // The requested pixel size matches the 128 dp size modifier.
      imageDrawerFromUrl(
        it,
        size = Size(dpInPx(128), dpInPx(128)),
      )
    } ?: imageDrawerFromPainter(painterResource(iconResId ?: DrawableIds.ic_noimage)),
    modifier = modifier
      .size(128.dp)
      .clip(CircleShape)
      .background(
        backgroundColor?.let { Color(it) } ?: ThemeTokens.colors.layer2,
        CircleShape,
      ),
    contentScale = if (imageUri == null) ContentScale.Inside else ContentScale.Crop,
  )
}

/**
 * The Long literal needs toInt because backgroundColor takes an ARGB Int.
 */
@Preview
@Composable
fun MemberProfileIconPreview() {
  AppTheme {
    MemberProfileIcon(
      iconResId = DrawableIds.ic_noimage,
      backgroundColor = 0xFF_00FFFF.toInt(),
    )
  }
}
