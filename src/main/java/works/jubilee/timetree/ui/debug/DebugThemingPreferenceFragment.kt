/*
 * Binds two list preferences, day/night mode and theme overlay, to the settings held by
 * DayNightThemeManager. onCreatePreferences loads the XML, then bindPreferences copies the current
 * settings into each list and installs its change listener. Each listener turns the chosen value
 * into an enum constant, updates the summary, and writes back a copy of the settings with one
 * field replaced.
 */
package works.jubilee.timetree.ui.debug

import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import works.jubilee.timetree.XmlIds
import works.jubilee.timetree.core.theming.material.DayNightThemeManager
import java.util.Locale
import javax.inject.Inject

class DebugThemingPreferenceFragment : ThemingPreferenceFragmentBase() {
    /**
     * Nullable because findPreference returns null when the key is absent from the XML; the
     * ?.apply blocks then skip binding that list.
     */
    private var dayNightSettingList: ListPreference? = null
    private var themeSettingList: ListPreference? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must run before bindPreferences, which looks up the preferences by key in the loaded
        // screen.
        addPreferencesFromResource(XmlIds.debug_theming_preferences)

        bindPreferences()
    }

    @Inject
    lateinit var materialThemer: DayNightThemeManager

    private fun bindPreferences() {
        dayNightSettingList = preferenceScreen.findPreference("dark_mode_setting")
        themeSettingList = preferenceScreen.findPreference("theme_variant")

        val currentSettings = materialThemer.dayNightSettings

        dayNightSettingList?.apply {
            // The value and the summary are both picked by the enum's ordinal, so the XML entries
            // and entryValues arrays must list items in the enum's declaration order; ordinal 1
            // selects the second item of each.
            value = entryValues[currentSettings.dayNightModeSetting.ordinal].toString()
            summary = entries[currentSettings.dayNightModeSetting.ordinal]
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
                onDayNightChanged(this@DebugThemingPreferenceFragment, this, preference, newValue)
            }
        }

        themeSettingList?.apply {
            value = entryValues[currentSettings.themeOverlay.ordinal].toString()
            summary = entries[currentSettings.themeOverlay.ordinal]
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
                onThemeOverlayChanged(this@DebugThemingPreferenceFragment, this, preference, newValue)
            }
        }
    }

    companion object {
        private fun onDayNightChanged(
            fragment: DebugThemingPreferenceFragment,
            listPreference: ListPreference,
            preference: Preference,
            newValue: Any?,
        ): Boolean {
            val currentSettings = fragment.materialThemer.dayNightSettings
            // Any other value returns false, which rejects the change, so neither the summary nor
            // the settings are touched.
            val nightModeSetting = when (newValue) {
                "follow_os" -> DayNightThemeManager.NightModeSetting.FollowSystemDefault
                "always_on" -> DayNightThemeManager.NightModeSetting.AlwaysOn
                "always_off" -> DayNightThemeManager.NightModeSetting.AlwaysOff
                else -> return false
            }

            listPreference.summary = listPreference.entries[nightModeSetting.ordinal]
            // copy keeps the current themeOverlay and replaces only the mode. The settings are
            // read fresh at the start of each call, so a change made through the other list is
            // kept.
            fragment.materialThemer.dayNightSettings = currentSettings.copy(dayNightModeSetting = nightModeSetting)
            return true
        }

        private fun onThemeOverlayChanged(
            fragment: DebugThemingPreferenceFragment,
            listPreference: ListPreference,
            preference: Preference,
            newValue: Any?,
        ): Boolean {
            val currentSettings = fragment.materialThemer.dayNightSettings
            // Enum constant names start with an upper-case letter
            val uppercaseNewValue = (newValue as? String)?.replaceFirstChar {
                if (it.isLowerCase()) {
                    it.titlecase(Locale.US)
                } else {
                    it.toString()
                }
            } ?: return false

            // valueOf must match the capitalized string exactly against a constant name, and that
            // constant's ordinal then indexes entries for the summary, as in bindPreferences.
            val themeOverlay = DayNightThemeManager.ThemeOverlay.valueOf(uppercaseNewValue) ?: return false
            listPreference.summary = listPreference.entries[themeOverlay.ordinal]
            fragment.materialThemer.dayNightSettings = currentSettings.copy(themeOverlay = themeOverlay)
            return true
        }
    }
}
