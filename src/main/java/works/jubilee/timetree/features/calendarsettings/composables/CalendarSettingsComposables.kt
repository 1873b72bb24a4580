/*
 * Builds Compose pieces for a calendar settings screen: a chevron button with an optional remote
 * trailing icon, a single-choice list of calendar view types, a new-activities row with a badge,
 * and a schedule-share section with a footer note. None of these composables changes settings
 * itself. Choices and clicks go back to the caller through the callbacks passed in. In the
 * calendar type list, choosing a premium-only type while premium is disabled opens the
 * subscription prompt instead of selecting that type. A preview shows that list on MONTHLY with
 * premium off.
 */
package works.jubilee.timetree.features.calendarsettings.composables

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTextStyles.Companion.asSecondary
import app.theme.AppTheme as AppThemeValues
import works.jubilee.timetree.app.composables.BadgeCount
import works.jubilee.timetree.app.composables.section.ButtonWithChevron
import works.jubilee.timetree.app.composables.section.Section
import works.jubilee.timetree.app.composables.section.SectionDefaults
import works.jubilee.timetree.app.composables.section.SectionWithTitle
import works.jubilee.timetree.app.composables.section.SingleSelectionButton
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ButtonIconDefaults
import works.jubilee.timetree.core.compose.forButtonIcon
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.data.state.CalendarTypeInfo
import works.jubilee.timetree.data.state.CalendarViewType
import coil3.size.Scale

@Composable
fun ButtonWithEndIconAndChevron(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    iconUri: Uri? = null,
    onClick: () -> Unit,
) {
    // The modifier parameter is not applied to the button itself. It is extended with
    // forButtonIcon and used only for the trailing image. When iconUri is null, no trailing image
    // is built and the button shows only text and chevron.
    ButtonWithChevron(
        text = text,
        enabled = enabled,
        trailingImage = iconUri?.let { imageDrawerFromUrl(it, scale = Scale.FILL) },
        trailingImageModifier = modifier.forButtonIcon(),
        trailingContentScale = ButtonIconDefaults.buttonIconScale,
        onClick = onClick,
    )
}

@Composable
fun CalendarTypeSection(
    currentCalendarType: CalendarViewType,
    onCalendarTypeSelected: (newCalendarType: CalendarViewType) -> Unit,
    showPremiumSubscription: () -> Unit,
    isPremiumEnabled: Boolean,
) {
    SectionWithTitle(StringResources.calendar_settings_calendar_type_title) {
        // currentCalendarType is the selection the options block starts with. Its callback is
        // onCalendarTypeSelected, and each option reaches it through the callback parameter below.
        options(initialSelection = currentCalendarType, onOptionSelected = onCalendarTypeSelected) {
            // Each type in calendarTypes becomes one option, in list order. The label uses the
            // string resource when info.title is nonzero, else titleString, else an empty string.
            // The premium icon appears only when the type is premium-only and premium is disabled.
            // For example, a premium-only type with isPremiumEnabled false shows the icon, and the
            // same type with true shows none.
            CalendarTypeInfo.calendarTypes.forEach { info ->
                option(info.calendarType) { selected, type, callback ->
                    SingleSelectionButton(
                        text = if (info.title != 0) stringResource(info.title) else info.titleString
                            ?: "",
                        value = type,
                        selected = selected,
                        trailingImage =
                            if (!info.isPremiumFeature || isPremiumEnabled) null
                            else imageDrawerFromResource(DrawableIds.ic_premium_filled),
                        trailingColorFilter = ColorFilter.tint(AppThemeValues.colors.accent),
                        onClick = {
                            // Show premium subscription if not premium user
                            if (info.isPremiumFeature && !isPremiumEnabled) {
                                showPremiumSubscription()
                                // This returns from the click lambda only, so callback is skipped
                                // and the locked type never reaches onCalendarTypeSelected.
                                return@SingleSelectionButton
                            }
                            callback(info.calendarType)
                        }
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun CalendarTypeSectionPreview() {
    AppTheme {
        // The preview uses no-op callbacks and premium disabled, so premium-only types render with
        // their premium icon.
        CalendarTypeSection(
            currentCalendarType = CalendarViewType.MONTHLY,
            onCalendarTypeSelected = {},
            showPremiumSubscription = {},
            isPremiumEnabled = false,
        )
    }
}

@Composable
fun NewActivitiesSection(
    showNewActivitiesBadge: Boolean,
    onClick: () -> Unit,
) {
    // The 16dp top padding separates this section from whatever sits above it.
    Section(
        modifier = Modifier
            .padding(top = 16.dp),
    ) {
        item {
            // BadgeCount is always composed. showNewActivitiesBadge only sets its visible flag,
            // and the 8dp end padding keeps the badge clear of the chevron.
            ButtonWithChevron(
                text = stringResource(StringResources.calendar_settings_new_activities),
                endContent = {
                    BadgeCount(
                        modifier = Modifier.padding(end = 8.dp),
                        visible = showNewActivitiesBadge,
                        text = stringResource(StringResources.common_new),
                    )
                },
                onClick = { onClick() },
            )
        }
    }
}

@Composable
fun ShareScheduleSection(
    onClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionWithTitle(title = stringResource(StringResources.calendar_settings_schedule_share_section_title)) {
            item {
                // Only the end padding is narrowed to 8dp. Start, top and bottom keep the
                // SectionDefaults values.
                ButtonWithChevron(
                    text = stringResource(StringResources.schedule_share_start_label),
                    onClick = onClick,
                    contentPadding = PaddingValues(
                        start = SectionDefaults.defaultHorizontalContentPadding,
                        top = SectionDefaults.defaultVerticalContentPadding,
                        end = 8.dp,
                        bottom = SectionDefaults.defaultVerticalContentPadding,
                    ),
                )
            }
        }
        // The footer sits below the section inside the Column. It is centered as a block, with an
        // 8dp gap above and 16dp insets on each side. Its lines stay start-aligned in the
        // secondary caption style.
        Text(
            text = stringResource(StringResources.calendar_settings_schedule_share_section_footer_description),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 8.dp)
                .padding(horizontal = 16.dp),
            textAlign = TextAlign.Start,
            style = AppThemeValues.typography.caption.asSecondary()
        )
    }
}
