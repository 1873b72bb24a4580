/*
 * Draws a tappable banner that promotes public calendars: a tile of calendar images on the left
 * and two fixed lines of white promo text on the right, over a green background that switches
 * shade in dark theme. The caller supplies the calendars and one click callback for the whole
 * banner, and the image tile is built from each calendar's imageUrl. A preview feeds in four
 * sample calendars.
 */
package works.jubilee.timetree.repository.banner

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ColorResources
import app.resource.DimensionRes
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTia

/**
 * Calendars are laid out in pairs, so only complete pairs appear. An empty list, or a single
 * calendar, shows no images, only the spinner on white.
 */
@Composable
fun NorroTiaBanner(
    calendars: List<RecommendedNorroTia>,
    onClick: () -> Unit = {}
) {
    // Modifier order matters here. The height from banner_height includes the 8dp padding on every
    // side, and because padding comes before clickable, that outer margin does not react to taps.
    // Only the inner area calls onClick.
    Surface(
        modifier = Modifier
            .height(dimensionResource(id = DimensionRes.banner_height))
            .padding(8.dp)
            .clickable(onClick = onClick),
    ) {
        // Clipping before background gives the green fill its 12dp rounded corners. The row then
        // holds the image tile, sized by its content, followed by the text column, which takes the
        // rest.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(
                    colorResource(
                        if (isSystemInDarkTheme()) {
                            // isSystemInDarkTheme is read at composition, so the shade follows the
                            // system setting, not an app-level theme flag.
                            ColorResources.green_dark
                        } else {
                            ColorResources.green
                        }
                    )
                ),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The 2dp inset on the start, top and bottom only lets a thin green rim show around
            // the white tile, while its end edge meets the text column directly.
            Column(
                modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxHeight()
                    .padding(start = 2.dp, top = 2.dp, bottom = 2.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The tile has a fixed width of 136dp, and its height is whatever the banner has
                // left after padding. Children of a Box stack in order, so the spinner added first
                // sits beneath the image grid.
                Box(
                    modifier = Modifier
                        .width(136.dp)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(10.dp))
                        .background(
                            colorResource(id = ColorResources.white)
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The spinner stays centred behind the images and is never removed. It shows
                    // wherever no image covers it.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(32.dp)
                            .align(Alignment.Center),
                        color = colorResource(id = ColorResources.green),
                        strokeWidth = 2.dp
                    )
                    // windowed(2, 2) drops a trailing partial window. With 4 calendars there are 2
                    // rows, but with 3 calendars there is 1 row and the third calendar is not
                    // shown. Each row has weight 1f, so the rows split the tile height equally.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Two calendar images per row
                        calendars.windowed(2, 2).forEach { calendars ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.Start,
                            ) {
                                // Each image has weight 1f inside its row, so a pair splits the
                                // 136dp width into two 68dp cells, and ContentScale.Crop fills
                                // each cell without distortion.
                                calendars.forEach { calendar ->
                                    Image(
                                        imageDrawer = imageDrawerFromUrl(Uri.parse(calendar.imageUrl)),
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .weight(1f)
                                            .background(colorResource(id = ColorResources.transparent)),
                                        contentScale = ContentScale.Crop
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // weight(1f) gives this column all the width left after the tile, so long text wraps
            // instead of pushing the tile aside.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(horizontal = 12.dp, vertical = 16.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // The small label uses explicit size and line height, while the message below
                // takes body1 typography with only its weight and line height changed.
                Text(
                    text = "Kalendo 公開カレンダー",
                    color = colorResource(id = ColorResources.white),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 12.sp
                )
                // This keeps a fixed 2dp gap between the label and the message.
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = "カレンダーをフォローして大事なイベント情報をいつでも確認！",
                    color = colorResource(id = ColorResources.white),
                    fontWeight = FontWeight.Bold,
                    lineHeight = 18.sp,
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}

/**
 * The preview renders with showBackground so the 8dp outer padding is visible against a plain
 * backdrop.
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    // isPreview is passed so AppTheme can run outside a device context, as the preview tooling
    // requires.
    AppTheme(isPreview = true) {
        // Four identical samples give exactly two full rows, which exercises the 2×2 grid. An odd
        // count would hide the last image.
        NorroTiaBanner(
            calendars = listOf(
                RecommendedNorroTia.sample(
                    id = 99,
                    imageUrl = "https://images.example/images/public_calendar_image/41704fa7-9e2a-48d2-b384-49efad32a72f.jpg",
                    name = "作業とか勉強とか集中できる音楽",
                ),
                RecommendedNorroTia.sample(
                    id = 99,
                    imageUrl = "https://images.example/images/public_calendar_image/41704fa7-9e2a-48d2-b384-49efad32a72f.jpg",
                    name = "作業とか勉強とか集中できる音楽",
                ),
                RecommendedNorroTia.sample(
                    id = 99,
                    imageUrl = "https://images.example/images/public_calendar_image/41704fa7-9e2a-48d2-b384-49efad32a72f.jpg",
                    name = "作業とか勉強とか集中できる音楽",
                ),
                RecommendedNorroTia.sample(
                    id = 99,
                    imageUrl = "https://images.example/images/public_calendar_image/41704fa7-9e2a-48d2-b384-49efad32a72f.jpg",
                    name = "作業とか勉強とか集中できる音楽",
                ),
            )
        )
    }
}
