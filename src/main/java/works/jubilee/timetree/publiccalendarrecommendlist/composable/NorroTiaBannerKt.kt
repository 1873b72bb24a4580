/*
 * Shows a full-width banner image from a drawable resource and reports taps on it through the
 * supplied callback.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import works.jubilee.timetree.publiccalendarrecommendlist.R

@Composable
fun NorroTiaBanner(
    onBannerClick: () -> Unit
) {
    val painter = painterResource(R.drawable.banner)
    // FillWidth scales the image to the full width and wrapContentHeight lets the height follow
    // the scaled image, so the whole banner is the click target; the fixed content description is
    // what screen readers announce.
    Image(
        painter = painter,
        contentDescription = "公開カレンダー",
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(onClick = onBannerClick),
        contentScale = ContentScale.FillWidth
    )
}
