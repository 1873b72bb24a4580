/*
 * Wraps another CountryDetector so that a code stored under "debug_override_country" takes the
 * place of the detected country. getCountry returns the stored code when one exists. Both country
 * checks compare that code first, and any stored code stops them from asking the delegate.
 * getCountries always comes from the delegate.
 */
package works.jubilee.timetree.ui.debug

import java.util.Locale
import works.jubilee.timetree.core.countrydetector.CountryDetector
import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences

class DebugOverrideCountryDetector(
    private val sharedPreferencesHelper: VersionedSharedPreferences,
    private val countryDetectorDelegate: CountryDetector
) : CountryDetector {
    override suspend fun isBasedInKorea(): Boolean {
        val country = getCountry()
        // Only a stored uppercase code matches. Any other override forces false, as in
        // isBasedInJapan.
        if (country == Locale.KOREA.country.uppercase()) {
            return true
        }
        if (sharedPreferencesHelper.getString("debug_override_country", null) != null) {
            return false
        }
        return countryDetectorDelegate.isBasedInKorea()
    }

    override suspend fun isBasedInJapan(): Boolean {
        val country = getCountry()
        // Only an uppercase stored code matches, because the constant is uppercased and the stored
        // value is not.
        if (country == Locale.JAPAN.country.uppercase()) {
            return true
        }
        if (sharedPreferencesHelper.getString("debug_override_country", null) != null) {
            return false
        }
        return countryDetectorDelegate.isBasedInJapan()
    }

    /**
     * A missing preference (null) falls back to the delegate's result.
     */
    override suspend fun getCountry(): String {
        return sharedPreferencesHelper.getString("debug_override_country", null) ?: countryDetectorDelegate.getCountry()
    }

    override suspend fun getCountries(): List<String> = countryDetectorDelegate.getCountries()
}
