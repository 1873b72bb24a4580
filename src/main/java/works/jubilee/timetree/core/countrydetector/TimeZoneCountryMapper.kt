/*
 * Maps zone IDs to country codes using a JSON asset, which init loads on the disk dispatcher into
 * a state flow. Invoking the mapper looks up the provider's current zone and returns null before
 * init or for unmapped zones.
 */
package works.jubilee.timetree.core.countrydetector

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.threeten.bp.ZoneId as ZoneId2
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class TimeZoneCountryMapper @Inject constructor(
    private val appliCoroutineDispatchers: AppCoroutineDispatchers,
    private val context: Context,
) : (Provider<ZoneId2>) -> String? {

    /**
     * Uppercase country codes of all installed locales, built once; JSON values must match one
     * exactly.
     */
    private val availableCountryCodes by lazy {
        Locale.getAvailableLocales()
            .groupBy { it.country.uppercase(Locale.ROOT) }
            .keys
            .toHashSet()
    }

    private val _timezones = MutableStateFlow<Map<ZoneId2, String>>(emptyMap())

    internal suspend fun init() = withContext(appliCoroutineDispatchers.disk) {
        val json = Json { ignoreUnknownKeys = true }
        _timezones.update {
            val text = context.assets.open(TZ_MAP_FILE).reader().use { it.readText() }
            json.decodeFromString(JsonObject.serializer(), text)
                .map { entry ->
                    try {
                        // ZoneId.of throws on an unknown ID, and first throws when no locale
                        // country matches, so either case drops the entry via the null branch.
                        ZoneId2.of(entry.key) to availableCountryCodes.first { countryCode ->
                            countryCode == entry.value.jsonPrimitive.content
                        }
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so the catch-all below doesn't swallow it.
                        throw e
                    } catch (e: Exception) {
                        null
                    }
                }
                .filterNotNull()
                .associate { it }
        }
    }

    /**
     * The provider is read on every call, so zone changes take effect without reloading.
     */
    override fun invoke(zoneIdProvider: Provider<ZoneId2>): String? {
        return _timezones.value[zoneIdProvider.get()]
    }

    companion object {
        private const val TZ_MAP_FILE = "tzToCountries.json"
    }
}
