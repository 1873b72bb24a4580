/*
 * Implements a debug preference screen that shows the country the detector selects and the
 * candidate country from each source, and lets a tester force an override country. On create it
 * inflates the preferences, runs detection in the lifecycle scope and fills the summaries once the
 * fragment is started. Clicking the forced-country row opens a popup menu anchored to that row.
 * Choosing a menu item writes or removes the override key, then re-runs detection and refreshes
 * every summary.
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
import javax.inject.Inject
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.CancellationException
import works.jubilee.timetree.R
import works.jubilee.timetree.core.countrydetector.CountryDetector
import app.prefs.SharedPreferencesHelper

class DebugCountryFragment : DebugCountryFragmentBase() {

  @Inject
  internal lateinit var countryDetector: CountryDetector

  @Inject
  lateinit var sharedPreferencesHelper: SharedPreferencesHelper

  private val availableLocales: List<Locale> by lazy {
    Locale.getAvailableLocales().toList()
  }

  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    // Unused
  }

  /**
   * A null code returns the default at once. Otherwise the code is compared case-insensitively
   * with each available locale's country, and the first match's display name is used, so "jp"
   * finds a locale with country "JP".
   */
  private fun findDisplayCountry(code: String?, defaultIfNotFound: String = "N/A"): String {
    code ?: return defaultIfNotFound
    return availableLocales.firstOrNull {
      it.country.uppercase(Locale.ROOT) == code.uppercase(Locale.ROOT)
    }?.displayCountry ?: defaultIfNotFound
  }

  /**
   * Candidates are read by position: 0 is SIM network, 1 SIM operator, 2 time zone and 3 locale. A
   * missing entry shows "N/A", and an absent override shows "<System>".
   */
  private fun showCountries(selection: String, countries: List<String>) {
    findPreference<Preference>("debug_force_country")?.also {
      it.summary =
        findDisplayCountry(sharedPreferencesHelper.getString("debug_override_country", null), "<System>")
      it.setOnPreferenceClickListener(::onForceCountryClick)
    }
    findPreference<Preference>("selected_country")?.also {
      it.summary = findDisplayCountry(selection)
    }
    findPreference<Preference>("country_from_sim_network")?.also {
      it.summary = findDisplayCountry(countries.getOrNull(0))
    }
    findPreference<Preference>("country_from_sim_operator")?.also {
      it.summary = findDisplayCountry(countries.getOrNull(1))
    }
    findPreference<Preference>("country_from_timezone")?.also {
      it.summary = findDisplayCountry(countries.getOrNull(2))
    }
    findPreference<Preference>("country_from_locale")?.also {
      it.summary = findDisplayCountry(countries.getOrNull(3))
    }
  }

  private fun onForceCountryClick(preference: Preference): Boolean {
    val order = preference.order
    // The preference's order is used as the child index into the list rows, so the row must be
    // laid out at that position.
    val targetView = listView.getChildAt(order)!!
    showOverrideMenu(targetView)
    return true
  }

  private fun showOverrideMenu(anchorView: View) {
    val menu = PopupMenu(requireContext(), anchorView)
    menu.inflate(R.menu.debug_override_country)
    menu.setOnMenuItemClickListener(::onOverrideMenuItemClick)
    menu.show()
  }

  /**
   * Each listed item stores an uppercase code such as "JP" or "US". Any other item removes the key
   * so normal detection applies again.
   */
  private fun onOverrideMenuItemClick(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.ja -> sharedPreferencesHelper.edit()
        .putString("debug_override_country", Locale.JAPAN.country.uppercase(Locale.ROOT))
        .apply()
      R.id.ko -> sharedPreferencesHelper.edit()
        .putString("debug_override_country", Locale.KOREA.country.uppercase(Locale.ROOT))
        .apply()
      R.id.us -> sharedPreferencesHelper.edit()
        .putString("debug_override_country", Locale.US.country.uppercase(Locale.ROOT))
        .apply()
      R.id.fr -> sharedPreferencesHelper.edit()
        .putString("debug_override_country", Locale.FRANCE.country.uppercase(Locale.ROOT))
        .apply()
      else -> sharedPreferencesHelper.edit()
        .remove("debug_override_country")
        .apply()
    }
    // Detection runs again so the screen reflects the override just written. Returning true marks
    // the click as handled.
    lifecycleScope.launch {
      val (selection, countries) = detectCountries()
      showCountries(selection, countries)
    }
    return true
  }

  /**
   * Reads the selected country first, then the candidate list.
   */
  private suspend fun detectCountries(): Pair<String, List<String>> {
    val selection = countryDetector.country
    val countries = countryDetector.countries
    return Pair(selection, countries)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // This is set before inflation so the preferences use this file.
    preferenceManager.sharedPreferencesName = "works.jubilee.timetree"
    setPreferencesFromResource(R.xml.debug_country, null)

    lifecycleScope.launch {
      // Cancellation is passed on; other failures are kept in the result
      val result = try {
        Result.success(detectCountries())
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        Result.failure(e)
      }

      // Rendering waits until the fragment is at least STARTED. A failed detection result skips
      // rendering, and mapCatching keeps any rendering exception inside the result.
      withStateAtLeast(Lifecycle.State.STARTED) {
        result
          .mapCatching { (selection, countries) ->
            showCountries(selection, countries)
          }
      }
    }
  }

}
