/*
 * Lets a country code stored under "debug_override_country" replace the one detected by the
 * wrapped CountryDetector. When nothing is stored, every member behaves as the delegate does. The
 * country list, countryFlow, refresh and init always go straight to the delegate, so an override
 * changes only country and the two country checks.
 */
package works.jubilee.timetree.ui.debug

import kotlinx.coroutines.flow.StateFlow
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.core.countrydetector.CountryDetector
import java.util.Locale

class DebugCountryDetector(
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val countryDetectorDelegate: CountryDetector
) : CountryDetector {

    override val countries: List<String>
        get() = countryDetectorDelegate.countries

    override val country: String
        get() {
            // Read again on each access, so a newly stored value takes effect without recreating
            // this detector.
            val overrideCountry = sharedPreferencesHelper.getString("debug_override_country", /* default = */ null)

            return overrideCountry ?: countryDetectorDelegate.country
        }

    override fun isBasedInJapan(): Boolean {
        // A stored override decides alone. With override "US" and a delegate that detects Japan,
        // this returns false.
        val overridden = sharedPreferencesHelper.getString("debug_override_country", /* default = */ null) != null
        return country == Locale.JAPAN.country.uppercase() || (!overridden && countryDetectorDelegate.isBasedInJapan())
    }

    override fun isBasedInKorea(): Boolean {
        val overridden = sharedPreferencesHelper.getString("debug_override_country", /* default = */ null) != null
        // The match is case-sensitive: a stored "kr" gives false, and because an override exists,
        // the delegate is not asked.
        return country == Locale.KOREA.country.uppercase() || (!overridden && countryDetectorDelegate.isBasedInKorea())
    }

    override suspend fun refresh() {
        countryDetectorDelegate.refresh()
    }

    override val countryFlow: StateFlow<String>
        get() = countryDetectorDelegate.countryFlow

    override suspend fun init() {
        countryDetectorDelegate.init()
    }
}
