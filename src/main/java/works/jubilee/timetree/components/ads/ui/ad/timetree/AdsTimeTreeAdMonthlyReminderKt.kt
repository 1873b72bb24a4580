/*
 * Shows a monthly reminder ad as one clickable image with the same pixel and viewable impression
 * hooks as the banner. Unlike the banner, it takes no impression thresholds and draws no AD label.
 * A preview renders it at 80dp height.
 */
package works.jubilee.timetree.components.ads.ui.ad.timetree

import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import works.jubilee.timetree.components.ads.impression.onPixelImpression
import works.jubilee.timetree.components.ads.impression.onViewableImpression
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant

@Composable
public fun AdsTimeTreeAdMonthlyReminder(
  modifier: Modifier = Modifier,
  image: Drawable,
  onPixelImpression: () -> Unit,
  onViewableImpression: () -> Unit,
  onClick: () -> Unit,
) {
  val painter = rememberDrawablePainter(drawable = image)
  // The viewable thresholds are fixed at 1f and 1000L here, where the banner takes them as
  // parameters. The caller's modifier is applied first, ahead of the impression and click
  // modifiers.
  Image(
    painter = painter,
    contentDescription = null,
    modifier = modifier
      .onPixelImpression(onPixelImpression)
      .onViewableImpression(
        1f,
        1000L,
        onViewableImpression
      )
      .clickable { onClick() },
    contentScale = ContentScale.FillWidth
  )
}

@Composable
@Preview
private fun PreviewScreen() {
  AppTheme(themeVariant = ThemeVariant.Normal) {
    // The preview's !! throws if the logo drawable cannot be loaded.
    AdsTimeTreeAdMonthlyReminder(
      modifier = Modifier.requiredHeight(80.dp),
      image = AppCompatResources.getDrawable(LocalContext.current, DrawableIds.timetree_ads_logo)!!,
      onPixelImpression = {},
      onViewableImpression = {},
      onClick = {}
    )
  }
}
