package works.jubilee.timetree.app.composables

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.ui.calendarmonthly.dpToPx
import works.jubilee.timetree.core.compose.pxToDp
import app.ui.shape.MoonShape
import app.theme.AppTextStyles
import app.theme.AppTheme as ThemeTokens
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.squeezed
import works.jubilee.timetree.data.app.calendar.ObveRoMap
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.model.EventAttendee
import kotlin.math.ceil
import kotlin.math.min

/**
 * Renders a horizontal row of profile icons with optional "+N" overflow count.
 *
 * The overflow count depends on the [maxShown] parameter.
 * If the param is null, then the max number of users shown will
 * be dynamically calculated based on the constraints.
 *
 * If the param has a value, when the number of attendees exceeds that
 * number, the overflow count "bubble" is displayed if [showCount] is true.
 *
 * TODO: This component currently makes a lot of assumptions about the icon size. Should make that an attribute too.
 */
@Composable
public fun AttendeeProfileIconsRow(
    attendees: List<NotificationPopupItem>,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    attendeeIconImageSize: Dp = AttendeeIconDimens.attendeeIconImageSize,
    attendeeIconImageOffset: Dp = AttendeeIconDimens.attendeeIconImageOffset,
    maxShown: Int? = 3,
    countPadding: Dp = AttendeeIconDimens.countPadding,
    countFontSize: TextUnit = AttendeeIconDimens.countFontSize,
    countFontWeight: FontWeight? = AttendeeIconDimens.countFontWeight,
    showCount: Boolean = true,
) {
    // An empty list or a limit of zero renders nothing at all, not even the outer Box, so the
    // modifier is not applied.
    if (attendees.isEmpty() || maxShown == 0) return
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // A non-null limit uses a fixed icon count. Null switches to a count derived from the
        // measured width.
        if (maxShown != null) {
            AttendeeProfileIconsRowFixed(
                attendees = attendees,
                horizontalArrangement = horizontalArrangement,
                attendeeIconImageSize = attendeeIconImageSize,
                attendeeIconImageOffset = attendeeIconImageOffset,
                maxShown = maxShown,
                countPadding = countPadding,
                countFontSize = countFontSize,
                countFontWeight = countFontWeight,
                showCount = showCount,
            )
        } else {
            AttendeeProfileIconsRowVariable(
                attendees = attendees,
                horizontalArrangement = horizontalArrangement,
                attendeeIconImageSize = attendeeIconImageSize,
                attendeeIconImageOffset = attendeeIconImageOffset,
                countPadding = countPadding,
                countFontSize = countFontSize,
                countFontWeight = countFontWeight,
                showCount = showCount,
            )
        }
    }
}

@Composable
fun AttendeeProfileIconsRowPreview() {
    AppTheme {
        // @formatter:off
        Column(Modifier.padding(32.dp), verticalArrangement = Arrangement.spacedBy(24.dp)) {
            // Lists of 1 to 4 attendees exercise both the under-limit and the over-limit paths of
            // the default maxShown of 3.
            listOf(1, 2, 3, 4).forEach { index ->
                val attendees = List(index) { NotificationPopupItem.ImageItem(it.toLong(), "", Uri.EMPTY) }
                // Partial widths for using the row style
                val secondWidth = (400 - 34 * 3).dp
                val thirdWidth = (400 - 36 * 3).dp
                Row {
                    AttendeeProfileIconsRow(attendees, Modifier.width(if (index == 1) secondWidth else if (index == 2) thirdWidth else 400.dp))
                    Spacer(Modifier.width(12.dp))
                    AttendeeProfileIconsRow(attendees, Modifier.wrapContentSize())
                }
                Row {
                    // the row style example
                    AttendeeProfileIconsRow(attendees, Modifier
                            .weight(1f), maxShown = 3)
                    Spacer(Modifier.width(12.dp))
                    AttendeeProfileIconsRow(attendees, Modifier
                            .requiredWidth(secondWidth), maxShown = 3)
                    Spacer(Modifier.width(12.dp))
                    AttendeeProfileIconsRow(attendees, Modifier
                            .requiredWidth(thirdWidth), maxShown = 3)
                    Spacer(Modifier.width(12.dp))
                    // the fixed widths example
                    AttendeeProfileIconsRow(attendees, Modifier.wrapContentSize())
                    Spacer(Modifier.width(12.dp))
                    AttendeeProfileIconsRow(attendees, Modifier.wrapContentSize(), maxShown = 3)
                }
            }
            // Four attendees against a limit of 3 show the "+1" bubble in the fixed mode next to
            // the width-driven mode.
            val fourAttendees = List(4) { NotificationPopupItem.ImageItem(it.toLong(), "", Uri.EMPTY) }
            Row {
                AttendeeProfileIconsRow(fourAttendees, Modifier
                        .weight(1f))
                Spacer(Modifier.width(12.dp))
                AttendeeProfileIconsRow(fourAttendees, Modifier
                        .width(400.dp), maxShown = 3)
                Spacer(Modifier.width(12.dp))
                AttendeeProfileIconsRow(fourAttendees, Modifier.wrapContentSize(), maxShown = 3)
            }
        }
        // @formatter:on
    }
}


/**
 * Renders a horizontal row of profile icons with optional "+N" overflow count.
 *
 * This component provides a flexible way to display user avatars with the following features:
 * - Truncation when there are more attendees than [maxShown]
 * - Customizable icon size, spacing, and styling
 * - Stable order that doesn't change when new attendees are added to the end of the list
 *
 * @param attendees The list of user profile data to display as icons
 * @param modifier The modifier to apply to the row container
 * @param horizontalArrangement How to arrange items horizontally in the row
 * @param attendeeIconImageSize The size of each profile icon (defaults to [AttendeeIconDimens.attendeeIconImageSize])
 * @param attendeeIconImageOffset The horizontal spacing between icons (defaults to [AttendeeIconDimens.attendeeIconImageOffset])
 * @param maxShown The maximum number of icons to display before showing "+N".
 * @param countPadding The padding between the last icon and the "+N" overflow indicator
 * @param countFontSize The font size for the "+N" overflow indicator
 * @param countFontWeight The font weight for the "+N" overflow indicator
 * @param showCount Whether to show the "+N" overflow indicator when there are more attendees than can be displayed
 */
@Composable
private fun AttendeeProfileIconsRowFixed(
    attendees: List<NotificationPopupItem>,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    attendeeIconImageSize: Dp = AttendeeIconDimens.attendeeIconImageSize,
    attendeeIconImageOffset: Dp = AttendeeIconDimens.attendeeIconImageOffset,
    maxShown: Int = 3,
    countPadding: Dp = AttendeeIconDimens.countPadding,
    countFontSize: TextUnit = AttendeeIconDimens.countFontSize,
    countFontWeight: FontWeight? = AttendeeIconDimens.countFontWeight,
    showCount: Boolean = true,
) {
    val iconSizePx = attendeeIconImageSize.dpToPx()
    val attendeeIconImageOffsetPx = attendeeIconImageOffset.dpToPx()
    // This is the width of the visible icons: count icons plus count - 1 gaps, where a negative
    // offset makes them overlap. For example, 3 icons of 24px at -4px give 72 - 8 = 64px.
    val totalSize = remember(attendees, maxShown, iconSizePx, attendeeIconImageOffsetPx) {
        val count = min(maxShown, attendees.size)
        val width = (iconSizePx * count + attendeeIconImageOffsetPx * (count - 1))
        width.toInt()
    }
    // Unbounded wrapping lets the icons and count keep their full width even when the incoming
    // constraint is narrower.
    Row(
        modifier = modifier.wrapContentWidth(unbounded = true),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // offset moves icons without changing their measured size. Without this explicit width,
        // the Box would only be one icon wide and later content would overlap the icons.
        Box(
            modifier = Modifier.width(totalSize.pxToDp()),
            contentAlignment = Alignment.CenterStart
        ) {
            attendees.take(maxShown)
                .forEachIndexed { index, user ->
                    ThemedWith(themeVariant = ThemeVariant.Variant) {
                        var iconModifier = Modifier
                            .requiredSize(attendeeIconImageSize)
                            .offset(x = (attendeeIconImageSize + attendeeIconImageOffset) * index)
                        // Overlapping icons are cut out so that the previous icon stays visible
                        if (attendeeIconImageOffsetPx < 0) {
                            iconModifier = iconModifier.clip(
                                MoonShape(
                                    isFullMoon = index == 0,
                                    offset = -(attendeeIconImageSize + attendeeIconImageOffset),
                                    transparentBorderSize = AttendeeIconDimens.attendeeIconBorderWidth,
                                )
                            )
                        }
                        ProfileIcon(
                            modifier = iconModifier,
                            size = 24.dp,
                            profileIconData = user
                        )
                    }
                }
        }
        // The count appears only when icons were truncated. For example, 5 attendees with maxShown
        // 3 give "+2".
        if (showCount && attendees.size > maxShown) {
            Text(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterVertically)
                    .padding(start = countPadding),
                text = "+${attendees.size - maxShown}",
                lineHeight = countFontSize,
                fontSize = countFontSize,
                fontWeight = countFontWeight,
                maxLines = 1,
                style = with(AppTextStyles) { ThemeTokens.typography.caption.asSecondary() }.squeezed(),
            )
        }
    }
}

@Composable
private fun AttendeeProfileIconsRowVariable(
    attendees: List<NotificationPopupItem>,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    attendeeIconImageSize: Dp = AttendeeIconDimens.attendeeIconImageSize,
    attendeeIconImageOffset: Dp = AttendeeIconDimens.attendeeIconImageOffset,
    countPadding: Dp = AttendeeIconDimens.countPadding,
    countFontSize: TextUnit = AttendeeIconDimens.countFontSize,
    countFontWeight: FontWeight? = AttendeeIconDimens.countFontWeight,
    showCount: Boolean = true,
) {
    var parentWidth by remember { mutableIntStateOf(0) }
    val attendeeIconImageSizePx: Float = attendeeIconImageSize.dpToPx()
    val attendeeIconImageOffsetPx = attendeeIconImageOffset.dpToPx()
    val countPaddingPx = countPadding.dpToPx()

    // Reset when the number of attendees changes
    var maxShown by remember(attendees.size) { mutableIntStateOf(0) }

    var profileIconRowWidth by remember { mutableIntStateOf(0) }

    val textMeasurer = rememberTextMeasurer()
    val counterStyle = with(AppTextStyles) { ThemeTokens.typography.caption.asSecondary() }
        .squeezed()
        .copy(
            fontSize = countFontSize,
            fontWeight = countFontWeight,
            lineHeight = countFontSize,
        )

    // This reruns only when the measured width, the attendee count or the pixel sizes change. The
    // attendees list itself is not a key.
    LaunchedEffect(parentWidth, attendees.size, attendeeIconImageSizePx, attendeeIconImageOffsetPx) {
        val totalIconWidth = (attendeeIconImageSizePx * attendees.size + attendeeIconImageOffsetPx * (attendees.size - 1)).toInt()
        // Before the first size callback the parent width is 0. Nothing is shown until a real
        // width arrives.
        val (maxVisibleProfilesUpdate, profileRowWidthUpdate) = if (parentWidth == 0) {
            0 to 0
        } else if (totalIconWidth <= parentWidth) {
            attendees.size to totalIconWidth
        } else {
            val moreCountStringWidth = textMeasurer.measure(
                text = "+${attendees.size - maxShown}",
                style = counterStyle
            ).size.width

            // Overflow is measured against the width left after reserving room for the "+N" text
            // and its padding. For example, with 24px icons, a -4px offset and 10 attendees, the
            // total is 204px. With a parent of 100px and 20px text plus 4px padding, 76px remain,
            // so diff is 128px.
            val diff = totalIconWidth - (parentWidth - (if (moreCountStringWidth > 0) moreCountStringWidth + countPaddingPx.toInt() else 0))
            // Each hidden icon frees one step of icon size plus offset. In the example a step is
            // 20px, so ceil(128 / 20) = 7 icons are hidden and 3 stay visible.
            val numberOfVisibleProfiles = ceil(
                diff / (attendeeIconImageSizePx + attendeeIconImageOffsetPx)
            ).toInt()
            // Clamping keeps the visible count between 0 and attendees.size when the overflow
            // exceeds the whole list or the step produces an out-of-range result.
            val coercedMax = (attendees.size - numberOfVisibleProfiles).coerceIn(0, attendees.size)
            // This recomputes the row width for the visible icons so the Box reserves only that
            // space. In the example, 3 * 24 + 2 * -4 = 64px, which fits inside the 76px available.
            val width = (attendeeIconImageSizePx * coercedMax + attendeeIconImageOffsetPx * (coercedMax - 1))
            coercedMax to width.toInt()
        }
        maxShown = maxVisibleProfilesUpdate
        profileIconRowWidth = profileRowWidthUpdate
    }
    // fillMaxWidth makes onSizeChanged report the full available width. The visible count is
    // computed from that width.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged { parentWidth = it.width },
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.width(profileIconRowWidth.pxToDp()),
            contentAlignment = Alignment.CenterStart
        ) {
            attendees.take(maxShown).forEachIndexed { index, user ->
                ThemedWith(themeVariant = ThemeVariant.Variant) {
                    var iconModifier = Modifier
                        .requiredSize(attendeeIconImageSize)
                        .offset(x = attendeeIconImageSize.plus(attendeeIconImageOffset) * index)
                    // Overlapping icons are cut out so that the previous icon stays visible
                    if (attendeeIconImageOffsetPx < 0f) {
                        iconModifier = iconModifier.clip(
                            MoonShape(
                                isFullMoon = index == 0,
                                offset = -(attendeeIconImageSize + attendeeIconImageOffset),
                                transparentBorderSize = AttendeeIconDimens.attendeeIconBorderWidth,
                            )
                        )
                    }
                    ProfileIcon(
                        modifier = iconModifier,
                        size = 24.dp,
                        profileIconData = user
                    )
                }
            }
        }

        // The count stays hidden until the row has been measured, so no "+N" flashes while
        // maxShown is still 0.
        if (showCount && parentWidth > 0 && attendees.size > maxShown) {
            Text(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterVertically)
                    .padding(start = countPadding),
                text = "+${attendees.size - maxShown}",
                maxLines = 1,
                style = counterStyle,
            )
        }
    }
}

/**
 * Converts a list of [EventAttendee]s to [NotificationPopupItem]s.
 */
@Composable
public fun rememberProfileIcons(
    membersByCalendarId: MembersByCalendarId,
    calendarId: Long,
    attendees: List<EventAttendee>,
): List<NotificationPopupItem> = remember (membersByCalendarId, calendarId, attendees){
    // Attendees with no matching member are dropped. If the calendar id is absent, the result is
    // an empty list.
    attendees.mapNotNull {
        membersByCalendarId[calendarId]?.get(it)
    }
        .map { it.profileIconData() }
}

@Composable
public fun rememberProfileIcons(
    obveRoMap: ObveRoMap = ObveRoMap(),
    attendees: List<EventAttendee>,
    creatorIconPath: String? = null
): List<NotificationPopupItem> = remember (obveRoMap, attendees, creatorIconPath){
    buildList<NotificationPopupItem> {
        // The creator icon, when given a non-empty path, is always placed first, ahead of the
        // attendees, with id 0 and an empty string.
        if(!creatorIconPath.isNullOrEmpty()) {
            add(
                NotificationPopupItem.ImageItem(
                    0L,
                    "",
                    Uri.parse(creatorIconPath),
                    NotificationPopupItem.PopupBadge.None
                )
            )
        }

        // Attendees missing from obveRoMap are skipped, so the result can be shorter than
        // the input.
        addAll (attendees.mapNotNull {
            obveRoMap[it]
        }
            .map { it.profileIconData() })
    }
}
