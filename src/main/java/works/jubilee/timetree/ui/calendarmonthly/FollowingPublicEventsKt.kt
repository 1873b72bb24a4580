/*
 * Renders a day's public events as a scrollable list under a fixed heading and the caller's date
 * title, where tapping a row opens that event's detail screen. One composable lays out the header
 * column and then a LazyColumn with one row per list element. Each row holds a time column, a
 * colored divider, the title with an optional note line, and a thumbnail or fallback icon. A tap
 * does not start the screen itself: it builds an Intent and passes it to the caller's onClick,
 * which decides how to launch it. A preview feeds three sample instances.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ColorResources
import app.resources3.DrawableIds
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import app.resources4.StringResources
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.db.PublicEventInstance
import app.analytics.AnalyticsEvent
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivity
import works.jubilee.timetree.util.DateTimeUtils

/**
 * The context is used both to build the detail Intent and to format times, and zoneId sets the
 * local clock that times are shown in. An empty list still draws the heading and date title,
 * followed by an empty list area.
 */
@Composable
fun FollowingPublicEventsView(
    context: Context,
    dateTitle: String,
    zoneId: ZoneId,
    onClick: (Intent) -> Unit,
    publicEventInstances: List<PublicEventInstance>,
) {
    Column(
        modifier = Modifier.wrapContentWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(28.dp))
        Text(
            text = stringResource(id = StringResources.common_public_calendar),
            fontWeight = FontWeight.Black,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
        )
        Text(
            text = dateTitle,
            color = LocalAppColors.current.iconTintSub,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(20.dp))

        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Rows are built by index over the list size, and each row's click lambda captures its
            // own instance, so a tap always opens the event that was drawn in that row.
            items(publicEventInstances.size) { index ->
                val instance = publicEventInstances[index]
                // The 8dp spacer here and the one after the row give 16dp between neighbouring
                // rows, and 8dp before the first row and after the last.
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .clickable {
                            // The referer is passed into the Intent with the instance's two ids,
                            // so the detail screen receives the source along with which event to
                            // load.
                            val detailReferer = AnalyticsEvent.PublicEventDetailOpen.DetailReferer.DailyBottomSheet
                            onClick(
                                PublicEventDetailActivity.createIntent(
                                    context,
                                    instance.norroTiaId,
                                    instance.publicEventId,
                                    detailReferer,
                                ),
                            )
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The fixed 52 by 32dp box keeps every divider at the same x position, whether
                    // the row shows the all-day label or two times. End alignment pushes the text
                    // against the divider.
                    Column(
                        modifier = Modifier
                            .width(52.dp)
                            .height(32.dp),
                        horizontalAlignment = Alignment.End,
                        verticalArrangement = Arrangement.Center,
                    ) {
                        // All-day rows show only the label, so their startAt and endAt values are
                        // never read here.
                        if (instance.allDay) {
                            Text(
                                text = stringResource(id = StringResources.all_day),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.W500,
                                textAlign = TextAlign.End,
                                lineHeight = 12.sp,
                            )
                        } else {
                            // Keep the wall-clock time of the zone but express it as UTC millis
                            val start = Instant.ofEpochMilli(instance.startAt).atZone(zoneId)
                                .withZoneSameLocal(ZoneOffset.UTC).millis
                            // For example, with zoneId at UTC+9, an instant at 00:00 UTC is 09:00
                            // local. It is then re-expressed as 09:00 UTC millis, and that shifted
                            // value is what formatTime receives.
                            Text(
                                text = DateTimeUtils.formatTime(context, start),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.W500,
                                textAlign = TextAlign.End,
                                lineHeight = 12.sp,
                            )
                            Spacer(modifier = Modifier.height(3.dp))
                            // The end time goes through the same conversion as the start, so both
                            // values share one frame. The end is drawn in the lighter secondary
                            // color beneath the start.
                            val end = Instant.ofEpochMilli(instance.endAt).atZone(zoneId)
                                .withZoneSameLocal(ZoneOffset.UTC).millis
                            Text(
                                text = DateTimeUtils.formatTime(context, end),
                                color = colorResource(id = ColorResources.sub_text_light),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.End,
                                lineHeight = 12.sp,
                            )
                        }
                    }
                    // Color(Int) reads the instance's color value as a packed ARGB int. The 32dp
                    // height matches the time column, so the bar spans the same height as the
                    // times beside it.
                    VerticalDivider(
                        thickness = 2.dp,
                        color = Color(instance.color),
                        modifier = Modifier
                            .padding(horizontal = 9.dp)
                            .height(32.dp),
                    )
                    // A whitespace-only note counts as absent, so the note line appears only for
                    // visible text. hasNote is true only when note is non-null, so the !! below
                    // never sees null.
                    val hasNote = !instance.note.isNullOrBlank()
                    // This column and the thumbnail split the row width left after the time
                    // column, the divider padding and the trailing spacer in a 0.9 to 0.1 ratio by
                    // weight.
                    Column(
                        modifier = Modifier
                            .wrapContentHeight()
                            .weight(0.9f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = instance.title,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W700,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            lineHeight = 18.sp,
                        )
                        if (hasNote) {
                            // Lines are joined with spaces so a multi-line note fits into one
                            // ellipsized line. For example, "a\nb" is shown as "a b".
                            Text(
                                text = instance.note!!.lines().joinToString(" "),
                                color = colorResource(id = ColorResources.sub_text_light),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                lineHeight = 16.sp,
                            )
                        }
                    }
                    // A non-empty thumbnail URL is loaded through imageDrawerFromUrl with the
                    // fallback icon given as both drawable arguments, then clipped to 4dp rounded
                    // corners and center-cropped.
                    if (instance.norroTiaThumbnail.isNotNullAndNotEmpty()) {
                        works.jubilee.timetree.core.compose.Image(
                            imageDrawerFromUrl(
                                Uri.parse(instance.norroTiaThumbnail),
                                DrawableIds.no_pubcal_icon,
                                DrawableIds.no_pubcal_icon,
                            ),
                            Modifier
                                .width(32.dp)
                                .height(24.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .weight(0.1f),
                            contentScale = ContentScale.Crop,
                        )
                    } else {
                        // A null or empty thumbnail shows the same fallback icon directly, at the
                        // same size but without the rounded clip.
                        Image(
                            painter = painterResource(id = DrawableIds.no_pubcal_icon),
                            modifier = Modifier
                                .width(32.dp)
                                .height(24.dp)
                                .weight(0.1f),
                            contentDescription = "",
                        )
                    }
                    // This fixed trailing gap keeps the thumbnail off the row's end edge.
                    Spacer(modifier = Modifier.width(14.dp))
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}

/**
 * All three sample instances pass true in the fourth argument, so the preview exercises the
 * all-day label and never the time branch. Only the first gets a trailing "test note" argument, so
 * only that row shows a note line.
 */
@Preview
@Composable
private fun PreviewFollowingPublicEventsView() {
    val publicEventInstances = listOf(
        PublicEventInstance(
            1L,
            "2",
            "test event",
            true,
            1716336000000L,
            1716336000000L,
            15790320,
            1234L,
            "test note",
        ),
        PublicEventInstance(
            2L,
            "2",
            "test event2",
            true,
            1716336000000L,
            1716336000000L,
            16776960,
            1234L,
        ),
        PublicEventInstance(
            3L,
            "3",
            "test event3",
            true,
            1716336000000L,
            1716336000000L,
            15790320,
            1234L,
        ),
    )
    AppTheme {
        // With zoneId set to UTC, the wall-clock shift above leaves instants unchanged. onClick
        // drops the Intent, so taps in the preview do nothing.
        FollowingPublicEventsView(
            context = LocalContext.current,
            dateTitle = "5月22日 水曜日",
            zoneId = ZoneOffset.UTC,
            onClick = {},
            publicEventInstances = publicEventInstances,
        )
    }
}
