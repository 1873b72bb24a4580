/*
 * Draws a monthly ad banner in Compose: a drawable image fills a box, and a small rounded "AD"
 * pill sits over its top-start corner. The caller supplies the image, the impression thresholds
 * and three callbacks. The box's modifier chain hooks up the pixel and viewable impression
 * callbacks and the click handler. A preview shows the banner at a fixed 80dp height.
 */
package works.jubilee.timetree.components.ads.ui.ad.timetree

import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import app.resources3.DrawableIds
import app.theme3.LocalAppColors
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import works.jubilee.timetree.components.ads.R
import works.jubilee.timetree.components.ads.impression.onPixelImpression
import works.jubilee.timetree.components.ads.impression.onViewableImpression
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.dpToSp

@Composable
public fun AdsTimeTreeAdMonthlyBanner(
  modifier: Modifier = Modifier,
  image: Drawable,
  impressionRate: Float,
  impressionTime: Long,
  onPixelImpression: () -> Unit,
  onViewableImpression: () -> Unit,
  onClick: () -> Unit,
) {
  // The caller's modifier comes first, so its size and placement wrap the impression and click
  // modifiers. impressionRate and impressionTime are passed unchanged to onViewableImpression. The
  // click area is the whole box, including the AD label.
  Box(
    modifier = modifier
      .onPixelImpression(onPixelImpression)
      .onViewableImpression(
        impressionRate,
        impressionTime,
        onViewableImpression
      )
      .clickable { onClick() },
    contentAlignment = Alignment.TopStart
  ) {
    // FillWidth scales the image to the box's width and keeps its aspect ratio. A tall image is
    // cropped at the box's height, and a short one leaves empty space.
    Image(
      painter = rememberDrawablePainter(drawable = image),
      contentDescription = "",
      modifier = Modifier.fillMaxSize(),
      contentScale = ContentScale.FillWidth
    )
    // "AD" label drawn over the top-start corner of the banner
    ThemedWith(R.style.ThemeOverlay_MonthlyAdIcon_TimeTreeBanner) {
      // The first padding is applied before clip and background, so it acts as a 10dp margin from
      // the corner. The second padding sits inside the tinted pill. With lineHeight at 1.em, the
      // pill is the text height plus 2dp above and below. The primary color at 0.3 alpha lets the
      // image show through.
      Text(
        text = "AD",
        modifier = Modifier
          .align(Alignment.TopStart)
          .padding(start = 10.dp, top = 10.dp)
          .clip(RoundedCornerShape(24.dp))
          .background(LocalAppColors.current.materialColors.primary.copy(alpha = 0.3f))
          .padding(horizontal = 10.dp, vertical = 2.dp),
        color = LocalAppColors.current.materialColors.onPrimary,
        fontSize = dpToSp(10),
        fontWeight = FontWeight.Bold,
        lineHeight = 1.em
      )
    }
  }
}

/**
 * Preview only: !! throws if the logo drawable cannot be loaded. An impressionRate of 1f with
 * impressionTime 1000 feeds sample thresholds to the viewable modifier.
 */
@Composable
@Preview
private fun PreviewScreen() {
  AppTheme(themeVariant = ThemeVariant.Normal) {
    AdsTimeTreeAdMonthlyBanner(
      modifier = Modifier.requiredHeight(80.dp),
      image = AppCompatResources.getDrawable(LocalContext.current, DrawableIds.timetree_ads_logo)!!,
      impressionRate = 1f,
      impressionTime = 1000,
      onPixelImpression = {},
      onViewableImpression = {},
      onClick = {}
    )
  }
}
