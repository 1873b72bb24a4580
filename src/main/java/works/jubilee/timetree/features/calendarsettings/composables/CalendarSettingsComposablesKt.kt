/*
 * Compose pieces for the calendar settings screen, each drawn inside the shared section
 * containers. A button wrapper adds an optional image loaded from a URI beside the chevron. The
 * calendar type section draws one single-selection button per entry of
 * CalendarTypeInfo.calendarTypes and sends premium-only choices to a subscription prompt while
 * premium is off. The new-activities section is one chevron row with a badge. State stays with
 * callers: each composable reads flags and reports taps through callbacks.
 */
package works.jubilee.timetree.features.calendarsettings.composables

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.size.Scale
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme3.LocalAppColors
import works.jubilee.timetree.app.composables.BadgeCount
import works.jubilee.timetree.app.composables.section.Section
import works.jubilee.timetree.app.composables.section.ButtonWithChevron
import works.jubilee.timetree.app.composables.section.SectionScope
import works.jubilee.timetree.app.composables.section.SectionWithTitle
import works.jubilee.timetree.app.composables.section.SingleSelectionButton
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ButtonIconDefaults
import works.jubilee.timetree.core.compose.forButtonIcon
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.data.state.CalendarTypeInfo

@Composable
public fun SectionScope.ButtonWithEndIconAndChevron(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    endImageUri: Uri? = null,
    onClick: () -> Unit,
) {
    // A null endImageUri passes no end image; otherwise the image is loaded from the URI with
    // Scale.FILL, and the icon modifier is paired with the default button icon scale.
    ButtonWithChevron(
        enabled = enabled,
        onClick = onClick,
        text = text,
        endImage = endImageUri?.let { imageDrawerFromUrl(it, scale = Scale.FILL) },
        modifier = modifier.forButtonIcon(),
        buttonIconScale = ButtonIconDefaults.buttonIconScale,
    )
}

@Composable
internal fun CalendarTypeSection(
    currentCalendarType: CalendarType,
    onCalendarTypeSelected: (CalendarType) -> Unit,
    showPremiumSubscription: () -> Unit,
    isPremiumEnabled: Boolean,
) {
    SectionWithTitle(title = StringResources.calendar_settings_calendar_type_title) {
        // The options scope compares each option's value with currentCalendarType to mark the
        // checked button, and it hands that option the onSelected callback.
        options(selectedValue = currentCalendarType, onSelected = onCalendarTypeSelected) {
            // Buttons follow the list order, and their text comes from the title resource unless
            // it is 0. A title of 0 falls back to titleString, and if that is null the text is
            // empty.
            CalendarTypeInfo.calendarTypes.forEach { calendarTypeInfo ->
                option(value = calendarTypeInfo.calendarType) { isSelected, calendarType, onSelected ->
                    SingleSelectionButton(
                        text = if (calendarTypeInfo.title != 0) stringResource(calendarTypeInfo.title) else (calendarTypeInfo.titleString ?: ""),
                        value = calendarType,
                        checked = isSelected,
                        endImage = if (calendarTypeInfo.isPremiumFeature && !isPremiumEnabled) {
                            // The premium icon uses the same test as the click handler, so a
                            // button that shows it opens the subscription prompt instead of
                            // selecting.
                            imageDrawerFromResource(DrawableIds.ic_premium_filled)
                        } else {
                            // Free types, or any type once premium is enabled, get no end image.
                            null
                        },
                        colorFilter = ColorFilter.tint(LocalAppColors.current.accent),
                        onClick = {
                            // Premium-only types open the subscription prompt instead of being selected
                            if (calendarTypeInfo.isPremiumFeature && !isPremiumEnabled) {
                                showPremiumSubscription()
                            } else {
                                // Passes calendarTypeInfo.calendarType, which is also the value
                                // this option was registered with.
                                onSelected(calendarTypeInfo.calendarType)
                            }
                        },
                    )
                }
            }
        }
    }
}

@Composable
@Preview
private fun CalendarTypeSectionPreview() {
    // The preview has premium enabled, so no premium icons appear and Normal is checked.
    AppTheme(isPreview = true) {
        Column {
            CalendarTypeSection(
                currentCalendarType = CalendarType.Normal,
                onCalendarTypeSelected = { },
                showPremiumSubscription = {},
                isPremiumEnabled = true,
            )
        }
    }
}

@Composable
internal fun NewActivitiesSection(
    showNewActivitiesBadge: Boolean,
    onClick: () -> Unit,
) {
    Section(modifier = Modifier.padding(top = 16.dp)) {
        item {
            // The badge takes showNewActivitiesBadge directly as its count, is labelled with the
            // common "new" string and is inset 8dp from the end.
            ButtonWithChevron(
                onClick = onClick,
                text = stringResource(StringResources.calendar_settings_new_activities),
                endContent = {
                    BadgeCount(
                        count = showNewActivitiesBadge,
                        title = stringResource(StringResources.common_new),
                        modifier = Modifier.padding(end = 8.dp)
                    )
                }
            )
        }
    }
}
