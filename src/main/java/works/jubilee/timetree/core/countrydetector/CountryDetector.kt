package works.jubilee.timetree.core.countrydetector

import kotlinx.coroutines.flow.StateFlow

/**
 * Country detector class to detect user country.
 *
 * Note: all country format will be uppercase.
 */
interface CountryDetector {
    /**
     * Most reliable detected country, uppercase like every value here; read it after init has run.
     */
    val country: String

    /**
     * All detected countries.
     *
     * The first item in the list is the most reliable.
     */
    val countries: List<String>

    /**
     * Flow of most reliable country.
     */
    val countryFlow: StateFlow<String>

    /**
     * This class needs initialization.
     */
    suspend fun init()

    /**
     * Update countries of this class.
     */
    suspend fun refresh()

    /**
     * Returns true if current country is in Japan.
     */
    fun isBasedInJapan(): Boolean

    /**
     * Returns true if current country is in Korea.
     */
    fun isBasedInKorea(): Boolean
}
