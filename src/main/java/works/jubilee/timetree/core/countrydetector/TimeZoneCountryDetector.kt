/*
 * Maps a time zone to a country code using a bundled JSON asset of zone ID to country entries, and
 * keeps only countries that some installed locale has. Both lookup tables are built lazily on the
 * first call. That call runs on a one-thread slice of the disk dispatcher, so the asset read and
 * the provider's get happen there. A zone that is not in the table gives null.
 */
package works.jubilee.timetree.core.countrydetector

import android.content.Context
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers

/**
 * Resolves the country code of a time zone from the bundled time zone to country table.
 */
@Singleton
class TimeZoneCountryDetector @Inject constructor(
  private val context: Context,
  appCoroutineDispatchers: AppCoroutineDispatchers
) : suspend (Provider<ZoneId>) -> String? {

  private val singleThread: CoroutineDispatcher = appCoroutineDispatchers.disk.limitedParallelism(1)

  private val jsonConverter = Json { ignoreUnknownKeys = true }

  /**
   * Locales with no country add an empty string to this set.
   */
  private val availableCountryCodes: HashSet<String> by lazy {
    Locale.getAvailableLocales().groupBy { it.country.uppercase() }.keys.toHashSet()
  }

  private val tzMap: Map<ZoneId, String> by lazy {
    jsonConverter.decodeFromString<JsonObject>(
      context.assets.open(TZ_MAP_FILE).reader(Charsets.UTF_8).use { reader -> reader.readText() }
    ).map { (timeZone, country) ->
      // Entries with an unknown zone or an unavailable country are skipped.
      runCatching {
        // first throws if the code is absent or differs in case, and ZoneId.of throws on a bad ID;
        // runCatching turns either failure into a dropped entry.
        ZoneId.of(timeZone) to availableCountryCodes.first { it == country.jsonPrimitive.content }
      }.getOrNull()
    }.filterNotNull().associate { it }
  }

  override suspend fun invoke(zoneIdProvider: Provider<ZoneId>): String? {
    return withContext(singleThread) {
      tzMap[zoneIdProvider.get()]
    }
  }

  companion object {
    private const val TZ_MAP_FILE = "tzToCountries.json"
  }
}
