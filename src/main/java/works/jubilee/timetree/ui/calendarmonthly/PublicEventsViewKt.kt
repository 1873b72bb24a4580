/*
 * Shows a list of public calendar event instances under a header made of a fixed public-calendar
 * title and the caller's date title. FollowingPublicEventsView lays out the header and hands its
 * LazyColumn scope to populateList, which adds one row per PublicEventInstance. Each row shows an
 * all-day label or a start and end time, a divider in the event colour, the title with a one-line
 * note, and a thumbnail. A tap builds a detail-screen Intent and passes it to onClick without
 * starting it, so the caller decides how to navigate.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.net.Uri
import app.analytics.AnalyticsEvent
import app.image.hasTokubaiDomain
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.resources5.ColorRes
import app.theme.AppTheme
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.core.datetime.getMillis
import works.jubilee.timetree.db.PublicEventInstance
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivity
import works.jubilee.timetree.util.TimeTreeDateUtils

/**
 *  @param dateTitle Display to the center top of the screen.
 */
@Composable
fun FollowingPublicEventsView(context: Context,
                              dateTitle: String,
                              zoneId: ZoneId,
                              onClick: (Intent) -> Unit,
                              publicEventInstances: List<PublicEventInstance>,
) {

    // Wrapping the width and centring children keeps both header lines centred above the list.
    Column(
        modifier = Modifier.wrapContentWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(28.dp))

        Text(
            text = stringResource(StringResources.common_public_calendar),
            fontWeight = FontWeight.Black,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
        )
        Text(
            text = dateTitle,
            color = AppTheme.colors.iconTintSub,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(20.dp))

        // populateList gets this LazyColumn's scope as `this`, so the call must stay inside this
        // content lambda.
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
        ) {
            populateList(
                list = publicEventInstances,
                context = context,
                onClick = onClick,
                zoneId = zoneId,
                lazyListScope = this
            )
        }

    }

}

/**
 * Not composable itself: it only registers items, and the composables run inside each item lambda.
 * An empty list adds no items, so only the header shows.
 */
private fun populateList(
    list: List<PublicEventInstance>,
    context: Context,
    onClick: (Intent) -> Unit,
    zoneId: ZoneId,
    lazyListScope: LazyListScope
) {

    // With a null key, items are keyed by position, so if the list is reordered, rows are matched
    // by index rather than by event.
    lazyListScope.items(
        items = list,
        key = null,
    ) { instance ->
        instance.run {
            // Together with the spacer at the end of the item, adjacent rows end up 16dp apart.
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .clickable {
                        // The Intent is built only when the row is tapped, using the context
                        // passed in by the caller.
                        onClick(
                            PublicEventDetailActivity.createIntent(
                                context = context,
                                norroTiaId = norroTiaId,
                                publicEventId = publicEventId,
                                referer = AnalyticsEvent.PublicEventDetailOpen.DetailReferer.DailyBottomSheet
                            )
                        )
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start

            ) {
                // The fixed 52x32dp end-aligned box keeps times of different widths flush against
                // the divider.
                Column(
                    modifier = Modifier
                        .width(52.dp)
                        .height(32.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End
                ) {

                    // All-day events show one label in place of the start and end times.
                    if (allDay) {

                        Text(
                            text = stringResource(StringResources.all_day),
                            fontWeight = FontWeight.W500,
                            fontSize = 10.sp,
                            textAlign = TextAlign.End,
                            lineHeight = 12.sp,
                        )

                    } else {

                        // The epoch is placed in zoneId, and its wall-clock time is then
                        // relabelled as UTC, so getMillis yields millis that encode that local
                        // time as a UTC instant. For example, 00:00 UTC viewed in a UTC+9 zoneId
                        // becomes 09:00 UTC before it reaches formatTime.
                        val startText = Instant.ofEpochMilli(startAt)
                            .atZone(zoneId)
                            .withZoneSameLocal(ZoneOffset.UTC)
                            .let { dateTime ->
                                getMillis(dateTime).run {
                                    TimeTreeDateUtils.formatTime(context, this)
                                }
                            }


                        Text(
                            text = startText,
                            fontWeight = FontWeight.W500,
                            fontSize = 10.sp,
                            textAlign = TextAlign.End,
                            lineHeight = 12.sp
                        )

                        Spacer(modifier = Modifier.height(3.dp))

                        // Uses the same conversion as the start time so both labels use the same
                        // time basis. It is drawn lighter and in the sub-text colour.
                        val endText = Instant.ofEpochMilli(endAt)
                            .atZone(zoneId)
                            .withZoneSameLocal(ZoneOffset.UTC)
                            .let { dateTime ->
                                getMillis(dateTime).run {
                                    TimeTreeDateUtils.formatTime(context, this)
                                }
                            }

                        Text(
                            text = endText,
                            color = colorResource(ColorRes.sub_text_light),
                            fontWeight = FontWeight.Normal,
                            fontSize = 10.sp,
                            textAlign = TextAlign.End,
                            lineHeight = 12.sp
                        )

                    }

                }

                // Color(Int) reads the instance's colour as a packed ARGB value.
                VerticalDivider(
                    modifier = Modifier
                        .padding(horizontal = 9.dp)
                        .height(32.dp),
                    thickness = 2.dp,
                    color = Color(color)
                )

                // True only for a non-null, non-blank note. This guard is what makes the note!!
                // below safe to reach.
                val hasNote = note.isNullOrBlank().not()
                // Weights 0.9 and 0.1 split the width left after the fixed time box, divider
                // padding and trailing spacer between this text column and the thumbnail.
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .weight(0.9f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Long titles are cut to one line with an ellipsis.
                    Text(
                        text = title,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        lineHeight = 18.sp
                    )

                    if (hasNote) {
                        // Line breaks are replaced with spaces, so "a\nb" shows as "a b" on one
                        // ellipsized line.
                        Text(
                            text = note!!.lines().joinToString(" "),
                            color = colorResource(ColorRes.sub_text_light),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            lineHeight = 16.sp
                        )
                    }

                }

                // A null thumbnail skips parsing and falls through to the local icon branch.
                val uri = norroTiaThumbnail
                    ?.let(Uri::parse)

                if (uri != null) {

                    // The same no_pubcal_icon drawable is passed as the placeholder and as the
                    // next argument.
                    val imageDrawer = imageDrawerFromUrl(
                        uri = uri,
                        placeHolder = DrawableIds.no_pubcal_icon,
                        DrawableIds.no_pubcal_icon
                    )

                    // Declared var so a background can be appended conditionally. Because clip
                    // comes first, that background is also clipped to the rounded corners.
                    var imageModifier = Modifier
                        .width(32.dp)
                        .height(24.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .weight(0.1f)

                    // For URIs matched by hasTokubaiDomain, the image gets a white backing and Fit
                    // scaling (set below) instead of Crop, so the whole image shows on white.
                    if (hasTokubaiDomain(uri))
                        imageModifier = imageModifier.background(Color.White)


                    Image(
                        drawer = imageDrawer,
                        modifier = imageModifier,
                        contentScale = if (hasTokubaiDomain(uri)) ContentScale.Fit else ContentScale.Crop
                    )

                } else {

                    // This fallback keeps the same 32x24dp size and 0.1 weight, so rows with and
                    // without thumbnails line up.
                    Image(
                        painter = painterResource(id = DrawableIds.no_pubcal_icon),
                        contentDescription = "",
                        modifier = Modifier
                            .width(32.dp)
                            .height(24.dp)
                            .weight(0.1f)
                    )

                }

                // Trailing gap between the thumbnail and the row's end edge.
                Spacer(modifier = Modifier.width(14.dp))

            }

            // Bottom half of the 16dp gap between rows.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
