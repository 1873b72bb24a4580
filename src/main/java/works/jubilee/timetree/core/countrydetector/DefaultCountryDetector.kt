/*
 * Collects candidate country codes from the network operator, the SIM, the device time zone and
 * the app locale into a state flow, and reports the code that appears most often, with ties going
 * to the first candidate. init loads the time-zone map and then calls refresh, which rebuilds the
 * list in uppercase. Until refresh runs, the list holds only the network, SIM and locale values as
 * returned. country, the Japan and Korea checks and countryFlow all derive from that list.
 */
package works.jubilee.timetree.core.countrydetector

import android.content.Context
import android.telephony.TelephonyManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.threeten.bp.ZoneId as ZoneId2
import works.jubilee.timetree.core.coroutines.map
import works.jubilee.timetree.core.locale.LocaleManager
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class DefaultCountryDetector @Inject constructor(
    tzToLocaleMapReaderProvider: Provider<TimeZoneCountryMapper>,
    private val context: Context,
    private val localeManager: Provider<LocaleManager>,
    private val zoneIdProvider: Provider<ZoneId2>,
) : CountryDetector {

    private val tzToLocaleMapReader by works.jubilee.timetree.core.core.lazy(tzToLocaleMapReaderProvider)

    /**
     * Order matters: mostFrequentCountry breaks ties by taking the first entry, so network
     * outranks SIM, which outranks time zone and locale.
     */
    private val _countries by lazy {
        MutableStateFlow(
            listOfNotNull(
                getNetworkCountry(),
                getSimCountry(),
                localeManager.get().country
            )
        )
    }
    private val countriesFlow by lazy { _countries.asStateFlow() }
    /**
     * Resolved on first use; requireNotNull throws if the system service is unavailable.
     */
    private val telephonyManager by lazy { requireNotNull(context.getSystemService(TelephonyManager::class.java)) }

    override val country: String get() = countryFlow.value

    override val countries: List<String> get() = countriesFlow.value

    /**
     * The getter builds a new derived flow on every access.
     */
    override val countryFlow: StateFlow<String> get() = countriesFlow.map { mostFrequentCountry(it) }

    override suspend fun init() {
        tzToLocaleMapReader.init()
        refresh()
    }

    override fun isBasedInJapan(): Boolean = country == Locale.JAPAN.country.uppercase()

    override fun isBasedInKorea(): Boolean = country == Locale.KOREA.country.uppercase()

    override suspend fun refresh() {
        _countries.update {
            listOfNotNull(
                getNetworkCountry(),
                getSimCountry(),
                getTimeZoneCountry(),
                localeManager.get().country
            ).map { it.uppercase() }
        }
    }

    private fun getTimeZoneCountry(): String? {
        return tzToLocaleMapReader(zoneIdProvider)
    }

    private fun getSimCountry(): String? = telephonyManager.simCountryIso?.takeIf { it.isNotEmpty() }

    /**
     * CDMA phones report no network country here, so the list falls through to SIM and later
     * sources.
     */
    private fun getNetworkCountry(): String? {
        return telephonyManager
            .takeIf { it.phoneType != TelephonyManager.PHONE_TYPE_CDMA }
            ?.networkCountryIso
            ?.takeIf { it.isNotEmpty() }
    }

    companion object {
        private fun mostFrequentCountry(listOfCountryCodes: List<String>): String {
            val timesPerOccurrence = listOfCountryCodes
                .groupingBy { it }
                .eachCount()
            val (maxFrequentCountry, maxFrequency) = timesPerOccurrence.maxBy { it.value }
            // For example, [JP, JP, US] yields JP, while [US, JP] is a tie and yields US, the
            // first entry.
            val hasOtherCountryWithSameMaxFrequency = timesPerOccurrence.count { it.value == maxFrequency } > 1
            // If there are multiple country codes with max frequency, take the country code
            // from the original list (Network, Sim, TimeZone etc). the first item is more reliable
            return if (hasOtherCountryWithSameMaxFrequency) listOfCountryCodes.first()
            else maxFrequentCountry
        }
    }
}
