/*
 * Shows a debug screen of country detection results and lets a tester force a country override. On
 * create it inflates the preference layout, refreshes the detector in a coroutine and, once the
 * fragment is started, writes the selected country and the four per-source countries into
 * preference summaries. Tapping the force-country row opens a popup menu. The chosen country is
 * stored under the override key in shared preferences, then the detector is refreshed and every
 * summary redrawn. Country codes become readable names by matching them against the JVM's
 * available locales.
 */
package works.jubilee.timetree.ui.debug

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import androidx.preference.Preference
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.R.menu as MenuResources
import works.jubilee.timetree.ViewIds
import works.jubilee.timetree.R.xml as XmlResources
import works.jubilee.timetree.core.countrydetector.CountryDetector
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import java.util.Locale
import javax.inject.Inject

class CountryDebugPreferences : Hilt_DebugCountryFragment() {
    @Inject internal lateinit var countryDetector: CountryDetector
    @Inject lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    /**
     * Built once on first lookup and reused for every summary.
     */
    private val availableLocales by lazy {
        queryAvailableLocales()
    }

    private fun queryAvailableLocales(): List<Locale> {
        return Locale.getAvailableLocales().toList()
    }

    /**
     * Refreshes the detector first so the returned selection and per-source list reflect the
     * current override.
     */
    private suspend fun refreshCountry(): Pair<String?, List<String>> {
        countryDetector.refresh()
        return Pair(
            first = countryDetector.country,
            second = countryDetector.countries
        )
    }

    private fun getCountryDisplayName(
        code: String?,
        defaultIfNotFound: String = "N/A"
    ): String {
        // A null code skips the lookup and returns the default.
        code ?: return defaultIfNotFound

        // The match ignores case and takes the first locale with that country, so "jp" gives
        // Japan's display name in the default locale; unknown codes fall back to the default.
        val option = getAvailableLocaleList()
            .firstOrNull { it.country.uppercase() == code.uppercase() }
        return option?.displayCountry ?: defaultIfNotFound
    }

    private fun getAvailableLocaleList() : List<Locale> {
        return this.availableLocales
    }

    /**
     * Positions 0 to 3 of countries fill the four source rows; getOrNull shows "N/A" when the list
     * is shorter.
     */
    private fun showCountrySummaries(selection: String?, countries: List<String?>) {
        findPreference<Preference>("debug_force_country")
            ?.apply {
                summary = getCountryDisplayName(
                    sharedPreferencesHelper
                        .getString("debug_override_country", null),
                    defaultIfNotFound = "<System>"
                )
                setOnPreferenceClickListener { onForceCountryClicked(it) }
            }

        findPreference<Preference>("selected_country")
            ?.apply {
                summary = getCountryDisplayName(selection)
            }

        findPreference<Preference>("country_from_sim_network")
            ?.apply {
                summary =
                    getCountryDisplayName(countries.getOrNull(0))
            }

        findPreference<Preference>("country_from_sim_operator")
            ?.apply {
                summary =
                    getCountryDisplayName(countries.getOrNull(1))
            }

        findPreference<Preference>("country_from_timezone")
            ?.apply {
                summary =
                    getCountryDisplayName(countries.getOrNull(2))
            }

        findPreference<Preference>("country_from_locale")
            ?.apply {
                summary =
                    getCountryDisplayName(countries.getOrNull(3))
            }
    }

    private fun onForceCountryClicked(preference: Preference): Boolean {
        // Anchors the popup at the list child whose index equals the preference's order; the !!
        // throws if no child sits at that index.
        val view = listView.getChildAt(preference.order)!!
        showCountryPopupMenu(anchorView = view)
        return true
    }

    private fun showCountryPopupMenu(anchorView: View) {
        PopupMenu(requireContext(), anchorView)
            .apply {
                inflate(MenuResources.debug_override_country)
                setOnMenuItemClickListener { onCountryMenuItemSelected(it) }
            }
            .also { it.show() }
    }

    private fun onCountryMenuItemSelected(item: MenuItem): Boolean {
        // Any item other than the four countries removes the override, so the force-country
        // summary then reads "<System>".
        when (item.itemId) {
            ViewIds.ja -> sharedPreferencesHelper.edit()
                .putString("debug_override_country", Locale.JAPAN.country.uppercase())
                .apply()
            ViewIds.ko -> sharedPreferencesHelper.edit()
                .putString("debug_override_country", Locale.KOREA.country.uppercase())
                .apply()
            ViewIds.us -> sharedPreferencesHelper.edit()
                .putString("debug_override_country", Locale.US.country.uppercase())
                .apply()
            ViewIds.fr -> sharedPreferencesHelper.edit()
                .putString("debug_override_country", Locale.FRANCE.country.uppercase())
                .apply()
            else -> sharedPreferencesHelper.edit()
                .remove("debug_override_country")
                .apply()
        }
        // Redraws from a fresh refresh so the new override shows up in every summary.
        lifecycleScope.launch {
            refreshCountry().apply {
                showCountrySummaries(first, second)
            }
        }
        return true
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // no-op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before inflation so the preferences bind to this shared preferences file.
        preferenceManager.sharedPreferencesName = "works.jubilee.timetree"
        setPreferencesFromResource(XmlResources.debug_country, null)

        // Refresh right away, but only show the result once the fragment is at least started
        lifecycleScope.launch {
            // Cancellation is rethrown so the coroutine stops normally; other failures are kept
            // and leave the summaries untouched.
            val result = try {
                Result.success(refreshCountry())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            // Suspends until the fragment is started; mapCatching swallows any exception thrown
            // while drawing.
            withStateAtLeast(Lifecycle.State.STARTED) {
                result.mapCatching { (selection, countries) ->
                    showCountrySummaries(selection, countries)
                }
            }
        }
    }
}
