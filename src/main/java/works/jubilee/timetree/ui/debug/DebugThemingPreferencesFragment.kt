/*
 * Binds two list preferences from the debug theming XML to the DayNightManager settings.
 * onCreatePreferences must add the resource before bindPreferenceValues runs, because the lookup
 * by key only finds preferences that have already been added. Each list starts with the current
 * enum's ordinal used as an index into its entries and entry values. When the user picks a new
 * value, the listener maps it back to an enum, updates the summary, and writes a copied settings
 * object with only that field replaced.
 */
package works.jubilee.timetree.ui.debug

import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import dagger.hilt.android.AndroidEntryPoint
import works.jubilee.timetree.R.xml as DebugPreferenceResources
import app.theme2.DayNightManager
import app.theme2.DayNightManager.NightModeSetting
import app.theme2.DayNightManager.ThemeOverlay
import java.util.Locale
import javax.inject.Inject

/**
 * Debug preferences screen for choosing the day/night mode and the theme variant
 */
@AndroidEntryPoint
class DebugThemingPreferencesFragment : ThemingPreferenceFragmentBase()
{
    private var dayNightSettingList: ListPreference? = null
    private var themeSettingList: ListPreference? = null

    @Inject lateinit var materialThemer: DayNightManager

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?)
    {
        addPreferencesFromResource(DebugPreferenceResources.debug_theming_preferences)
        bindPreferenceValues()
    }

    private fun bindPreferenceValues()
    {
        dayNightSettingList = preferenceScreen.findPreference("dark_mode_setting")
        themeSettingList = preferenceScreen.findPreference("theme_variant")

        val dayNightSettings = materialThemer.dayNightSettings

        // The entry order in the XML must match the enum order, since the ordinal indexes both
        // arrays. A shorter array would throw an index error here.
        dayNightSettingList?.let { dayNightListPref ->
            dayNightListPref.value = dayNightListPref.entryValues[dayNightSettings.dayNightModeSetting.ordinal].toString()
            dayNightListPref.summary = dayNightListPref.entries[dayNightSettings.dayNightModeSetting.ordinal]
            dayNightListPref.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                val dnPref = dayNightListPref
                val currentSettings = materialThemer.dayNightSettings

                // Any value other than these three strings rejects the change by returning false,
                // which leaves the stored value and the summary unchanged.
                val newNightModeSetting = when (newValue)
                {
                    "follow_os" -> NightModeSetting.FollowSystemDefault
                    "always_on" -> NightModeSetting.AlwaysOn
                    "always_off" -> NightModeSetting.AlwaysOff
                    else -> return@OnPreferenceChangeListener false
                }

                dnPref.summary = dnPref.entries[newNightModeSetting.ordinal]
                // The settings are read again inside the listener, so a change made through the
                // other list since binding is kept.
                materialThemer.setDayNightSettings(currentSettings.copy(dayNightModeSetting = newNightModeSetting))
                true
            }
        }

        themeSettingList?.let { themingListPref ->
            themingListPref.value = themingListPref.entryValues[dayNightSettings.themeOverlay.ordinal].toString()
            themingListPref.summary = themingListPref.entries[dayNightSettings.themeOverlay.ordinal]
            themingListPref.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                val tlPref = themingListPref
                val currentSettings = materialThemer.dayNightSettings
                // Upper-cases the first letter so the value matches an enum constant name, for
                // example "abc" becomes "Abc".
                val overlayName = (newValue as? String)?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(
                    Locale.US) else it.toString() }
                        ?: return@OnPreferenceChangeListener false

                val newThemeOverlay = ThemeOverlay.valueOf(overlayName) ?: return@OnPreferenceChangeListener false

                tlPref.summary = tlPref.entries[newThemeOverlay.ordinal]
                materialThemer.setDayNightSettings(currentSettings.copy(themeOverlay = newThemeOverlay))
                true
            }
        }
    }
}
