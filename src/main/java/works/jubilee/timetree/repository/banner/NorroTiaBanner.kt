/*
 * Draws a tappable banner card: a green rounded strip with a white tile on the left showing up to
 * four calendar images in a two-by-two grid, and two lines of white text on the right. A
 * remembered list of four loading flags is shared between the image painters' success callbacks
 * and the progress spinner: each successful load clears its slot, and the spinner is drawn while
 * any slot is still true. The card's green switches to its dark variant when the system is in dark
 * theme.
 */
package works.jubilee.timetree.repository.banner

import B0.clip
import B5.rememberAsyncImagePainter
import F.Arrangement
import F.Column
import F.Row
import F.Spacer
import Li.Dimen
import N.RoundedCornerShape
import Pi.ColorRes
import R5.ImageRequest
import R5.allowHardware
import Si.AppTheme
import T0.ContentScale
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import a1.colorResource
import a1.dimensionResource
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import ui.runtime.mutableStateListOf
import ui.runtime.remember
import j1.FontWeight
import r1.dp
import r1.sp
import works.jubilee.timetree.publiccalendarrecommendlist.domain.CalendarItem
import works.jubilee.timetree.core.compose.Image
import androidx.compose.foundation.isSystemInDarkTheme
import x0.Alignment

/**
 * Only the first four calendars are used and only their imageUrl is read; onClick runs for taps
 * anywhere on the card.
 */
@Composable
fun NorroTiaBanner(
    calendars: List<CalendarItem>,
    onClick: () -> Unit = ::noOp,
) {
    // Because clickable is applied after padding, taps in the outer 8dp margin don't reach
    // onClick; the total height comes from the banner_height dimension resource.
    Surface(
        modifier = Modifier
            .height(dimensionResource(Dimen.banner_height))
            .padding(8.dp)
            .clickable(
                onClick = {
                    onClick()
                }
            )
    ) {
        // Clipping before background makes the green fill follow the 12dp rounded corners; the
        // dark-theme check picks green_dark or green each time this recomposes.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(
                    colorResource(
                        if (isSystemInDarkTheme())
                            ColorRes.green_dark
                        else ColorRes.green
                    )
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // The width wraps to the fixed 136dp tile, with a 2dp inset on the start, top and
            // bottom but none at the end, so the tile sits directly against the text column.
            Column(
                modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxHeight()
                    .padding(
                        start = 2.dp,
                        top = 2.dp,
                        end = 0.dp,
                        bottom = 2.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The tile is clipped to 10dp corners before its white background, so the images
                // inside are cut to the same rounded shape.
                Box(
                    modifier = Modifier
                        .width(136.dp)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(10.dp))
                        .background(colorResource(ColorRes.white)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // One flag per image slot; a slot turns false once its image has loaded
                    val loading = remember { mutableStateListOf(true, true, true, true) }
                    // The spinner is an earlier child of the Box than the image grid, so loaded
                    // images are drawn over it.
                    if (loading.contains(true)) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .size(32.dp)
                                .align(Alignment.Center),
                            color = colorResource(ColorRes.green),
                            strokeWidth = 2.dp
                        )
                    }

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // windowed(2, 2) drops an incomplete last window, so 4 calendars give two
                        // rows, 3 give one row of two, and 1 gives none; each row has weight 1f,
                        // so the rows split the tile height equally.
                        calendars
                            .take(4)
                            .windowed(2, 2)
                            .forEachIndexed { rowIndex, pair ->
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(1f),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // The slot index is rowIndex * 2 + columnIndex, so row 1,
                                    // column 0 clears slot 2; with at most two rows of two, it
                                    // stays within the four flags. Hardware bitmaps are turned off
                                    // for each request, and Crop fills each half-row cell.
                                    pair.forEachIndexed { columnIndex, calendar ->
                                        Image(
                                            painter = rememberAsyncImagePainter(
                                                model = ImageRequest.Builder(LocalContext.current)
                                                    .data(calendar.imageUrl)
                                                    .allowHardware(false)
                                                    .build(),
                                                onSuccess = {
                                                    loading[rowIndex * 2 + columnIndex] = false
                                                }
                                            ),
                                            contentDescription = null,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .weight(1f)
                                                .background(colorResource(ColorRes.transparent)),
                                            contentScale = ContentScale.Crop
                                        )
                                    }
                                }
                            }
                    }
                }
            }

            // Weight 1f gives the text column all the width left after the 136dp tile, and its
            // 12dp and 16dp padding keeps the text off the card edges.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(horizontal = 12.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A small 10sp bold label sits above the main message.
                Text(
                    text = "DayGrove 公開カレンダー",
                    color = colorResource(ColorRes.white),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 12.sp
                )
                // A 2dp gap separates the label from the message.
                Spacer(modifier = Modifier.height(2.dp))
                // The body1 style from AppTheme supplies the base text style, while the bold
                // weight and the 18sp line height set here override it.
                Text(
                    text = "カレンダーをフォローして大事なイベント情報をいつでも確認！",
                    color = colorResource(ColorRes.white),
                    fontWeight = FontWeight.Bold,
                    lineHeight = 18.sp,
                    style = AppTheme.typography.body1
                )
            }
        }
    }
}

/**
 * The default for onClick, so callers can leave it out and tapping then does nothing.
 */
private fun noOp() {

}
