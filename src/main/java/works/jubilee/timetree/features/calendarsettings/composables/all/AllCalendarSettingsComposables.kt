/*
 * Renders groups of calendars as titled sections of toggle rows, with a preview and dummy builders
 * for each calendar subtype. CalendarList walks a list and, for each calendar, picks a
 * leading-image modifier, a content scale and an image drawer by subtype, then passes them to
 * ToggleSwitch. Each toggle reports the calendar and its new checked state through onClick. Local
 * calendars have no image, so CirclePainter draws a filled circle in their stored color. The
 * preview builds one section per subtype from the dummy builders.
 */
package works.jubilee.timetree.features.calendarsettings.composables.all

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri

import app.ui.dimen.Dimens

import resources.R

import app.image.hasTokubaiDomain

import works.jubilee.timetree.app.composables.section.SectionWithTitle
import works.jubilee.timetree.app.composables.section.ToggleSwitch
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ButtonIconDefaults
import works.jubilee.timetree.core.compose.ImageDrawer
import works.jubilee.timetree.core.compose.forButtonIcon
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.core.image.ImageUri
import works.jubilee.timetree.features.calendarsettings.domain.CalendarDisplayInfo

/**
 * Shows one section per subtype; every onClick discards the event and passes nothing back to the
 * calendars' isEnabled values.
 */
@Composable
fun CalendarListPreview() {
    AppTheme(
        Modifier.fillMaxWidth()
            .padding(16.dp, 8.dp)
    ) {
        CalendarList(
            title = "TimeTree Calendars",
            calendars = listOf(
                createDummyTTCalendar(1),
                createDummyTTCalendar(2),
                createDummyTTCalendar(3),
                createDummyTTCalendar(4),
            ),
            onClick = { _, _ -> }
        )

        CalendarList(
            title = "Access Calendar Fact",
            calendars = listOf(
                createDummyCyraNix(1),
                createDummyCyraNix(2),
                createDummyCyraNix(3),
                createDummyCyraNix(4),
            ),
            onClick = { _, _ -> }
        )

        CalendarList(
            title = "Local Phone Calendar",
            calendars = listOf(
                createDummyOSCalendar(1, Color(0xFFFF_0000)),
                createDummyOSCalendar(2, Color(0xFF00_FF00)),
                createDummyOSCalendar(3, Color(0xFF00_00FF)),
                createDummyOSCalendar(4, Color(0xFF00_00FF)),
            ),
            onClick = { _, _ -> }
        )
    }

}

/**
 * The color is stored as an ARGB Int through toArgb, and CirclePainter turns it back into a Color
 * when drawing.
 */
fun createDummyOSCalendar(id: Long, color: Color, checked: Boolean = false): CalendarDisplayInfo.LocalCalendar {
    return CalendarDisplayInfo.LocalCalendar(
        id = id,
        name = "Calendar $id",
        isEnabled = checked,
        accountDisplayName = "Google(dummy@example.com)",
        color = color.toArgb(),
    )
}

/**
 * The name is derived from the id, so id 3 becomes "Calendar 3"; checked defaults to false and
 * becomes isEnabled.
 */
fun createDummyCyraNix(id: Long, checked: Boolean = false): CalendarDisplayInfo.CyraNix {
    return CalendarDisplayInfo.CyraNix(
        id = id,
        name = "Calendar $id",
        isEnabled = checked,
        coverImageUri = "",
    )
}

/**
 * Only even ids get a cover image: ids 2 and 4 get an ImageUri, while ids 1 and 3 get null.
 */
fun createDummyTTCalendar(id: Long, checked: Boolean = false): CalendarDisplayInfo.TimeTreeCalendar {
    return CalendarDisplayInfo.TimeTreeCalendar(
        id = id,
        name = "Calendar $id",
        isEnabled = checked,
        coverImageUri = if (id % 2 == 0L) ImageUri("foo", "foo") else null,
        isNotificationEnabled = true,
        mediaContentAttachLocation = true,
    )
}

/**
 * The type parameter T keeps onClick typed to the list's subtype, so callers get back the same
 * calendar objects they passed in.
 */
@Composable
fun <T : CalendarDisplayInfo> CalendarList(
    title: String,
    calendars: List<T>,
    onClick: (T, Boolean) -> Unit,
) {
    SectionWithTitle(
        title = title,
    ) {
        // Each calendar becomes its own item in the section, in list order.
        calendars.forEach { calendar ->
            item {
                // This when has no else branch, so every subtype must be listed here. Local
                // calendars are shown at half of osCalendarCircleSize.
                val imageSize = when (calendar) {
                    is CalendarDisplayInfo.TimeTreeCalendar -> Modifier.forButtonIcon()
                    is CalendarDisplayInfo.CyraNix -> {
                        val iconModifier = Modifier.forButtonIcon()
                        // A CyraNix cover whose URI passes hasTokubaiDomain gets a white
                        // background behind the icon.
                        if (calendar.coverImageUri.toUri().hasTokubaiDomain())
                            iconModifier.background(Color.White)
                        else
                            iconModifier
                    }
                    is CalendarDisplayInfo.LocalCalendar -> Modifier.size(Dimens.osCalendarCircleSize / 2)
                }
                // The same domain check selects ContentScale.Fit, so the whole image fits inside
                // the icon bounds. Every other case uses the default button icon scale.
                val iconScale = when (calendar) {
                    is CalendarDisplayInfo.CyraNix -> if (calendar.coverImageUri.toUri().hasTokubaiDomain()) ContentScale.Fit else ButtonIconDefaults.buttonIconScale
                    else -> ButtonIconDefaults.buttonIconScale
                }
                // A TimeTree calendar without a cover passes null to imageDrawerFromUrl through
                // the safe call. The circle painter is remembered per color, so it is rebuilt only
                // when the color changes.
                val imageDrawer: ImageDrawer<*> = when (calendar) {
                    is CalendarDisplayInfo.TimeTreeCalendar -> imageDrawerFromUrl(calendar.coverImageUri?.getThumbnailUrl())
                    is CalendarDisplayInfo.CyraNix -> imageDrawerFromUrl(calendar.coverImageUri.toUri())
                    is CalendarDisplayInfo.LocalCalendar -> ImageDrawer.PainterImage(remember(calendar.color) { CirclePainter(size = Dimens.osCalendarCircleSize, color = calendar.color) })
                }
                // A null name falls back to the unspecified string resource.
                ToggleSwitch(
                    text = calendar.name ?: stringResource(R.string.unspecified),
                    checked = calendar.isEnabled,
                    onToggleChanged = { checked -> onClick(calendar, checked) },
                    leadingImage = imageDrawer,
                    leadingImageModifier = imageSize,
                    leadingContentScale = iconScale,
                )
            }
        }
    }
}

// Draws a filled circle in the given color, used as the icon of a local calendar.
private class CirclePainter(size: Dp, color: Int) : Painter() {

    /**
     * The ARGB Int is converted once, when the painter is created.
     */
    private val drawColor = Color(color)

    /**
     * The intrinsic size is a square whose side is the Dp's raw value.
     */
    override val intrinsicSize: Size = Size(size.value, size.value)

    override fun DrawScope.onDraw() {
        // With no center or radius given, drawCircle fills the largest circle centered in the draw
        // area.
        drawCircle(color = drawColor)
    }

}
