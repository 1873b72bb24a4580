/*
 * Renders a memorial-days settings panel inside a caller's Column: a centered title, show/hide
 * toggle rows for holidays and annual events, a divider, and one checkbox row per country. The
 * composable keeps no setting state of its own. Every selected value arrives as a parameter and
 * every change leaves through a callback, so the screen only changes after the caller updates its
 * inputs and recomposes. The preview feeds it two countries, with holidays shown and events
 * hidden.
 */
package works.jubilee.timetree.ui.globalsetting

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme3.AppTextStyles
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.composables.Checkbox
import works.jubilee.timetree.core.composables.ToggleButtonGroup
import works.jubilee.timetree.core.composables.ToggleButtonOption
import works.jubilee.timetree.domain.usersetting.Country

/**
 * The ColumnScope receiver is what allows the title to use align(Alignment.CenterHorizontally).
 * With the default lambdas, every country reads as disabled and all taps and toggles do nothing.
 */
@Composable
fun ColumnScope.MemorialDaysCountrySelectionScreen(
    holidayCountryEntries: List<Country.DisplayOption>,
    showHolidays: Boolean,
    showEvents: Boolean,
    isHolidayEnabled: (Country.DisplayOption) -> Boolean = { false },
    onChangeShowHolidaySetting: (Boolean) -> Unit = {},
    onChangeShowEventsSetting: (Boolean) -> Unit = {},
    onChangeShowHolidayForCountry: (Country.DisplayOption, Boolean) -> Unit = { _, _ -> },
) {
    Text(
        text = stringResource(StringResources.memorialday_management),
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(24.dp),
        style = AppTextStyles.asPrimary(MaterialTheme.typography.body1),
    )
    // All items scroll together in this order: the holiday toggle row, the annual-event toggle
    // row, the divider, then one row per entry of holidayCountryEntries.
    LazyColumn {
        item {
            Row(
                modifier = Modifier
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // fillMaxWidth(0.5f) gives the label half of the row's width, leaving the rest for
                // the toggle group.
                Text(
                    text = stringResource(StringResources.settings_show_holiday),
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .padding(horizontal = 16.dp),
                    style = AppTextStyles.asAccent(MaterialTheme.typography.body1),
                )
                // Show carries true and Hide carries false. So showHolidays picks the highlighted
                // option directly, and the chosen Boolean is passed unchanged to
                // onChangeShowHolidaySetting.
                ToggleButtonGroup(
                    options = listOf(
                        ToggleButtonOption(
                            label = stringResource(StringResources.settings_show),
                            value = true
                        ),
                        ToggleButtonOption(
                            label = stringResource(StringResources.settings_hide),
                            value = false
                        )
                    ),
                    modifier = Modifier
                        .requiredHeight(36.dp)
                        .padding(horizontal = 16.dp),
                    selectedValue = showHolidays,
                    onSelected = onChangeShowHolidaySetting
                )
            }
        }
        item {
            Row(
                modifier = Modifier
                    .padding(bottom = 24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(StringResources.settings_show_annual_event),
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .padding(horizontal = 16.dp),
                    style = AppTextStyles.asAccent(MaterialTheme.typography.body1),
                )
                // This row works the same way as the holiday toggle, but it is bound to showEvents
                // and onChangeShowEventsSetting.
                ToggleButtonGroup(
                    options = listOf(
                        ToggleButtonOption(
                            label = stringResource(StringResources.settings_show),
                            value = true
                        ),
                        ToggleButtonOption(
                            label = stringResource(StringResources.settings_hide),
                            value = false
                        )
                    ),
                    modifier = Modifier
                        .requiredHeight(36.dp)
                        .padding(horizontal = 16.dp),
                    selectedValue = showEvents,
                    onSelected = onChangeShowEventsSetting
                )
            }
        }
        item {
            Divider(
                modifier = Modifier.fillMaxWidth()
            )
        }
        // Rows are keyed by countryIso, so each country in the list must have a distinct
        // countryIso, since LazyColumn rejects duplicate keys. The key also keeps each row's
        // remembered interaction source tied to its country when the list is reordered.
        items(
            count = holidayCountryEntries.size,
            key = { index -> holidayCountryEntries[index].holidayCountry.countryIso },
            contentType = { index -> null }
        ) { index ->
            val holidayCountryEntry = holidayCountryEntries[index]
            // isHolidayEnabled is re-evaluated on every recomposition of the row. Wrapping the
            // result in rememberUpdatedState lets the click lambdas read the latest value at the
            // moment of the tap.
            val isEnabled by rememberUpdatedState(isHolidayEnabled(holidayCountryEntry))
            // The same source is passed to both the row's selectable and the Checkbox, so presses
            // on either one report to a single source.
            val interactionSource = remember { MutableInteractionSource() }
            val isDarkTheme = isSystemInDarkTheme()
            // selectable comes before padding, so the whole row, padding included, responds to
            // taps. heightIn(44.dp) sets a 44dp minimum height, and wrapContentHeight centers the
            // content when the row is taller. A tap sends the negated state: for example, an
            // enabled country produces a callback with false.
            Row(
                modifier = Modifier
                    .selectable(
                        selected = isEnabled,
                        interactionSource = interactionSource,
                        indication = rememberRipple(),
                        onClick = { onChangeShowHolidayForCountry(holidayCountryEntry, !isEnabled) }
                    )
                    .fillMaxWidth()
                    .minimumInteractiveComponentSize()
                    .heightIn(44.dp)
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(holidayCountryEntry.holidayCountry.countryMenu),
                    modifier = Modifier.weight(1f),
                    style = if (isEnabled) {
                        AppTextStyles.asAccent(MaterialTheme.typography.body1)
                    } else {
                        // Disabled labels are colored with iconTintPrimary in dark theme and
                        // iconTintSub otherwise.
                        MaterialTheme.typography.body1.copy(
                            color = if (isDarkTheme)
                                LocalAppColors.current.iconTintPrimary else LocalAppColors.current.iconTintSub
                        )
                    }
                )
                // The checkbox ignores the value it is handed and sends !isEnabled, matching the
                // row click. Because of this, both controls always request the same change.
                Checkbox(
                    checked = isEnabled,
                    onCheckedChange = { onChangeShowHolidayForCountry(holidayCountryEntry, !isEnabled) },
                    interactionSource = interactionSource
                )
            }

        }
    }
}

@Preview
@Composable
fun MemorialSelectScreenPreview() = AppTheme(isPreview = true) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The arguments are positional: the country list, showHolidays = true and showEvents =
        // false. The default isHolidayEnabled shows both countries unchecked, and the no-op
        // callbacks leave every tap without effect.
        MemorialDaysCountrySelectionScreen(
            listOf(
                Country.get("JP").displayOption,
                Country.get("AU").displayOption
            ),
            true,
            false
        )
    }
}
