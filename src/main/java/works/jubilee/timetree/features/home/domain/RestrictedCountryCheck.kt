/*
 * Answers whether the detected country lies outside a fixed set of two-letter country codes. Each
 * call reads the detector's current country once and returns true only when that code is not in
 * the set.
 */
package works.jubilee.timetree.features.home.domain

import javax.inject.Inject
import works.jubilee.timetree.core.countrydetector.CountryDetector

class RestrictedCountryCheck @Inject constructor(
    private val countryDetector: CountryDetector
) : () -> Boolean {

    override fun invoke(): Boolean {
        // Matching is exact string equality, so a listed code such as "FR" yields false and any
        // other code yields true.
        return !RESTRICTED_COUNTRIES.contains(countryDetector.country)
    }

    companion object {
        // EU member states, the UK and China
        private val RESTRICTED_COUNTRIES = setOf(
            "CN",
            "GB",
            "IE",
            "IT",
            "EE",
            "AT",
            "NL",
            "CY",
            "GR",
            "HR",
            "SE",
            "ES",
            "SK",
            "SI",
            "CZ",
            "DK",
            "DE",
            "HU",
            "FI",
            "FR",
            "BG",
            "BE",
            "PL",
            "PT",
            "MT",
            "LV",
            "LT",
            "RO",
            "LU"
        )
    }
}
