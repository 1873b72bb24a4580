/*
 * Shows a full-width banner image that reports taps to the caller, plus a themed preview that
 * renders it with an empty click handler.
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
import androidx.compose.ui.tooling.preview.Preview
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.publiccalendarrecommendlist.R

/**
 * The banner keeps no state and acts on no tap itself; each click goes to onBannerClick, so the
 * caller decides what a tap does.
 */
@Composable
fun NorroTiaBanner(
    onBannerClick: () -> Unit,
) {
    // FillWidth scales the drawable to the full width while keeping its aspect ratio, and
    // wrapContentHeight lets the height follow that scaled size.
    Image(
        painter = painterResource(id = R.drawable.banner),
        contentDescription = "公開カレンダー",
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(
                onClick = { onBannerClick() }
            ),
        contentScale = ContentScale.FillWidth
    )
}

@Preview
@Composable
private fun Preview() {
    AppTheme(isPreview = true) {
        NorroTiaBanner(onBannerClick = {})
    }
}
