/*
 * Loads the zone1970.tab asset into a map of TimeZoneEntry keyed by zone id and shares it through
 * a BehaviorSubject. initialize either completes at once, starts the load, or waits for a load
 * already under way. find waits on initialize before searching, while get reads only what has
 * already been published. A comma-joined search history is kept in shared preferences.
 */
package timezone

import android.content.Context
import app.prefs.SharedPreferencesHelper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.locale.LocaleManager
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class TimeZoneLocalDataSource @Inject constructor(
    private val context: Context,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val localeManager: LocaleManager,
    private val zoneIdProvider: Provider<ZoneId>,
) {

    private var loading = AtomicBoolean(false)

    private val data = BehaviorSubject.create<Map<String, TimeZoneEntry>>()

    private fun loadZones(): Completable {
        return Completable
            .fromAction {
                val locale = localeManager.currentLocale
                val zones = LinkedHashMap<String, TimeZoneEntry>()
                context.assets.open("zone1970.tab").use {
                    BufferedReader(InputStreamReader(it)).forEachLine {
                        // Tab-separated: [0] comma-separated country codes, [2] zone id
                        if (it[0] != '#')
                            // Lines with fewer than three tab fields are skipped; a repeated zone
                            // id replaces the earlier entry.
                            it.split("\\t".toRegex()).takeIf { it.size >= 3 }?.also {
                                zones[it[2]] = TimeZoneEntry(it[2], it[0].split(","), locale)
                            }
                    }
                }
                // Publishing the map releases callers waiting in initialize and makes get return
                // entries.
                data.onNext(zones)
            }
            .doOnComplete {
                // Cleared after publishing, when hasValue already sends later initialize calls
                // down the first branch.
                loading.set(false)
            }
    }

    /**
     * take(1).single(emptyMap()) turns the replayed map into a Single; matches are flattened in
     * map order, which is the file's line order.
     */
    fun find(keyword: String): Single<List<Pair<TimeZoneEntry, String>>> =
        initialize()
            .andThen(data)
            .take(1)
            .single(emptyMap())
            .map {
                buildList {
                    it.entries.forEach {
                        it.value.find(keyword).forEach {
                            this += it
                        }
                    }
                }
            }

    /**
     * Null until data is loaded; a null tzid falls back to the injected default ZoneId.
     */
    fun get(tzid: String?): TimeZoneEntry? =
        data.value?.get(tzid ?: zoneIdProvider.get().id)

    fun getHistory(): List<String> {
        // With nothing saved, splitting "" yields a list holding one empty string, not an empty
        // list.
        val history = sharedPreferencesHelper.getString("oven_time_zone_history", "")!!
        return history.split(",").toList()
    }

    fun initialize(): Completable {
        return when {
            data.hasValue() -> Completable.complete()
            // compareAndSet lets only the first caller start loading; concurrent callers fall to
            // else and wait for the first published map.
            loading.compareAndSet(false, true) -> loadZones()
            else -> data.take(1).ignoreElements()
        }
    }

    fun setHistory(list: List<String>) {
        sharedPreferencesHelper.apply("oven_time_zone_history", list.joinToString(","))
    }
}
