/*
 * Renders a memorial-days settings section with a title, two show/hide toggle rows for holidays
 * and annual events, a divider, and a list of countries with checkboxes. The two toggles are fully
 * controlled: they show the Boolean passed in and report choices through their callbacks, so they
 * only change when the caller feeds back new values. Per-country state works differently: it is
 * seeded once from isHolidayCountryEnabled into a snapshot map, flipped locally on each tap, and
 * reported through onChangeShowHolidayForCountry. The preview hosts the screen in a bottom sheet
 * and keeps the toggle values in local state.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.toMutableStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.composables.BottomSheetTheme
import works.jubilee.timetree.core.composables.Checkbox
import works.jubilee.timetree.core.composables.ToggleButtonGroup
import works.jubilee.timetree.core.composables.ToggleButtonOption
import works.jubilee.timetree.core.composables.view.BottomSheetDialogContent
import works.jubilee.timetree.domain.usersetting.HolidayCountry

/**
 * Declared on ColumnScope so the title can use align(Alignment.CenterHorizontally). Every callback
 * has a no-op default, and the default enabled check returns false, so a caller that omits it
 * starts with all countries unchecked.
 */
@Composable
fun ColumnScope.MemorialDaysCountrySelectionScreen(
    holidayCountryEntries: List<HolidayCountry.Entry>,
    showHolidays: Boolean,
    showEvents: Boolean,
    isHolidayCountryEnabled: (HolidayCountry.Entry) -> Boolean = { false },
    onChangeShowHolidaySetting: (Boolean) -> Unit = {},
    onChangeShowEventsSetting: (Boolean) -> Unit = {},
    onChangeShowHolidayForCountry: (HolidayCountry.Entry, Boolean) -> Unit = { _, _ -> },
) {
    // Local copy of each country's enabled state so the list reflects toggles immediately.
    val holidayCountries: SnapshotStateMap<HolidayCountry.Entry, Boolean> =
        remember(holidayCountryEntries) {
            // The map is rebuilt only when holidayCountryEntries changes by equality. It is not
            // rebuilt when isHolidayCountryEnabled changes, so a different answer from that lambda
            // on a later composition does not reach the list while the entries stay equal.
            holidayCountryEntries
                .map { it to isHolidayCountryEnabled.invoke(it) }
                .toMutableStateMap()
        }

    Text(
        text = stringResource(StringResources.memorialday_management),
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(24.dp),
        style = AppTextStyles.asPrimary(AppTheme.typography.body1),
    )

    // The three fixed items come first, then one row per country, all in a single scrolling list.
    LazyColumn {
        item {
            Row(
                modifier = Modifier.padding(bottom = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label takes half the row width, and the toggle group fills what remains.
                Text(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .padding(horizontal = 16.dp),
                    text = stringResource(StringResources.settings_show_holiday),
                    style = AppTextStyles.asAccent(AppTheme.typography.body1),
                )

                // Each option carries the Boolean it stands for, so choosing "show" passes true
                // and "hide" passes false to onChangeShowHolidaySetting; optionSelected marks the
                // option whose value equals showHolidays.
                ToggleButtonGroup(
                    modifier = Modifier
                        .requiredHeight(36.dp)
                        .padding(horizontal = 16.dp),
                    options = listOf(
                        ToggleButtonOption(stringResource(StringResources.settings_show), true),
                        ToggleButtonOption(stringResource(StringResources.settings_hide), false),
                    ),
                    onOptionSelected = onChangeShowHolidaySetting,
                    optionSelected = showHolidays,
                )
            }
        }

        item {
            Row(
                modifier = Modifier.padding(bottom = 24.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .padding(horizontal = 16.dp),
                    text = stringResource(StringResources.settings_show_annual_event),
                    style = AppTextStyles.asAccent(AppTheme.typography.body1),
                )

                // Built the same way as the holiday toggle, but bound to showEvents and
                // onChangeShowEventsSetting.
                ToggleButtonGroup(
                    modifier = Modifier
                        .requiredHeight(36.dp)
                        .padding(horizontal = 16.dp),
                    options = listOf(
                        ToggleButtonOption(stringResource(StringResources.settings_show), true),
                        ToggleButtonOption(stringResource(StringResources.settings_hide), false),
                    ),
                    onOptionSelected = onChangeShowEventsSetting,
                    optionSelected = showEvents,
                )
            }
        }

        item {
            HorizontalDivider()
        }

        // Items are keyed by countryIso, and lazy lists reject duplicate keys, so no two entries
        // may share an ISO code. The getValue lookup below throws for a missing key; it succeeds
        // because the map was built from this same list.
        items(
            holidayCountryEntries,
            key = { it.holidayCountry.countryIso },
        ) { holidayCountry ->
            val isEnabled = holidayCountries.getValue(holidayCountry)
            // One interaction source feeds both the row's selectable and the Checkbox, so a press
            // on either drives the same interaction state.
            val interactionSource = remember { MutableInteractionSource() }
            val isDarkTheme = isSystemInDarkTheme()
            // A tap anywhere on the row flips the stored value and reports the new one. For
            // example, if isEnabled is false, the map entry becomes true and the callback receives
            // (entry, true). The write to the snapshot map recomposes this item with the new
            // state.
            Row(
                modifier = Modifier
                    .selectable(
                        selected = isEnabled,
                        interactionSource = interactionSource,
                        indication = ripple(bounded = true),
                        onClick = {
                            holidayCountries[holidayCountry] = !isEnabled
                            onChangeShowHolidayForCountry.invoke(holidayCountry, !isEnabled)
                        },
                    )
                    .fillMaxWidth()
                    .minimumInteractiveComponentSize()
                    .heightIn(min = 44.dp)
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(holidayCountry.holidayCountry.countryMenu),
                    modifier = Modifier.weight(1f),
                    style = if (isEnabled) {
                        // Enabled countries use the accent text style.
                        AppTextStyles.asAccent(AppTheme.typography.body1)
                    } else {
                        // Disabled countries keep plain body1 but recolour it with an icon tint:
                        // the primary tint in dark theme and the sub tint in light theme.
                        AppTheme.typography.body1.copy(
                            color = if (isDarkTheme) {
                                AppTheme.colors.iconTintPrimary
                            } else {
                                AppTheme.colors.iconTintSub
                            },
                        )
                    },
                )
                // Mirrors the row's click handler and ignores the value the checkbox passes in,
                // always writing the negation of isEnabled.
                Checkbox(
                    checked = isEnabled,
                    onCheckedChange = {
                        holidayCountries[holidayCountry] = !isEnabled
                        onChangeShowHolidayForCountry.invoke(holidayCountry, !isEnabled)
                    },
                    interactionSource = interactionSource,
                )
            }
        }
    }
}

/**
 * Preview wiring that backs both toggles with local mutable state so they respond to taps.
 */
@Composable
fun MemorialSelectScreenPreview() {
    val context = LocalContext.current
    val locale = LocalComposeHelpers.current.currentLocale()
    // The sorted country list is computed once, from the current context and locale.
    val entries = remember { HolidayCountry.sortedEntries(context, locale) }
    var showHolidays by remember { mutableStateOf(false) }
    var showEvents by remember { mutableStateOf(false) }
    BottomSheetDialogContent(theme = BottomSheetTheme.Variant) {
        // No isHolidayCountryEnabled or per-country callback is supplied, so every country starts
        // unchecked and taps only change the screen's own map.
        MemorialDaysCountrySelectionScreen(
            holidayCountryEntries = entries,
            showHolidays = showHolidays,
            showEvents = showEvents,
            onChangeShowHolidaySetting = { showHolidays = it },
            onChangeShowEventsSetting = { showEvents = it },
        )
    }
}
