/*
 * Detects the device's country by gathering four candidate country codes (network operator, SIM,
 * current time zone and locale), uppercasing them and choosing one by majority vote. The network
 * and SIM lookups share one lazily obtained TelephonyManager, fetched on the default dispatcher.
 * The time zone detector, locale manager and zone are resolved from their providers on each call.
 * The Japan and Korea checks each rerun the whole detection and compare the result against the
 * locale's country code.
 */
package works.jubilee.timetree.core.countrydetector

import android.content.Context
import android.telephony.TelephonyManager
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import timezone.ZoneId
import java.util.Locale
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.locale.LocaleManager

@Singleton
internal class CountryDetectorImpl @Inject constructor(
    private val context: Context,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val tzToLocaleMapReader: Provider<TimeZoneCountryDetector>,
    private val localeManager: Provider<LocaleManager>,
    private val zoneIdProvider: Provider<ZoneId>,
) : CountryDetector {

    /**
     * Lazy, so getSystemService runs only on first access; requireNotNull throws if the service is
     * unavailable.
     */
    private val telephonyManager: TelephonyManager by lazy {
        requireNotNull(context.getSystemService(TelephonyManager::class.java))
    }

    /**
     * TimeZoneのcountryを返す　（possible null）
     */
    private suspend fun getCountryBasedOnTimezone(): String? = tzToLocaleMapReader.get().invoke(zoneIdProvider)

    // TelephonyManager をdefault dispatcher上で取得する
    private suspend fun telephonyManager(): TelephonyManager = withContext(appCoroutineDispatchers.default) {
        telephonyManager
    }

    private suspend fun simCountry(): String? = telephonyManager().simCountryIso

    private suspend fun networkCountry(): String? =
        // ignore when phone type is CDMA
        telephonyManager().takeIf { it.phoneType != TelephonyManager.PHONE_TYPE_CDMA }
            ?.networkCountryIso

    /**
     * 4つの条件に基づいてcountryを検出する
     * 1: networkCountry
     * 2: simCountry
     * 3: getCountryBasedOnTimezone
     * 4: localeManager country
     *
     */
    suspend fun getCountries(): List<String?> = listOf(
        networkCountry(),
        simCountry(),
        getCountryBasedOnTimezone(),
        localeManager.get().country,
    ).map {
        // Uppercasing makes a lowercase code such as "jp" and an uppercase "JP" count as the same
        // vote; null entries stay null.
        it?.uppercase()
    }

    /**
     * 推論
     * nullの条件は除外する
     * 多数決で最大値が1つの場合、その値を返す
     * それ以外の場合、最初のnullでない値をfallback として返す
     *
     */
    suspend fun getCountry(): String? = getCountries().filterNotNull().let { list ->
        // 値毎にカウントを行う
        val counts = list.groupBy { it }
            .mapValues { entry -> entry.value.size }
        val maxCount = counts
            .maxBy { entry -> entry.value }
        // 最大値が1つか判定
        val isSingleMax = counts.values.count { it == maxCount.value } == 1
        // For example, [JP, JP, US] has JP as the sole maximum with 2 votes, so JP is returned;
        // [JP, US] ties at 1, so JP wins as the first non-null value in source order.
        when (isSingleMax) {
            true -> maxCount.key
            else -> list[0]
        }
    }

    /**
     * Matches only an uppercase "JP", which getCountries guarantees for every non-null result.
     */
    override suspend fun isBasedInJapan(): Boolean = getCountry() == Locale.JAPAN.country.uppercase()

    override suspend fun isBasedInKorea(): Boolean = getCountry() == Locale.KOREA.country.uppercase()
}
