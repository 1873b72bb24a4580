/*
 * Reads the zone1970.tab asset into a map of time zone entries keyed by zone ID, then serves
 * keyword searches, lookups and a saved search history. The map lives in a BehaviorSubject, so get
 * returns null until initialize has finished loading it. An AtomicBoolean lets only one caller
 * start the load, while later callers wait for the subject's first value. The history is stored as
 * a single comma-joined preference string.
 */
package works.jubilee.timetree.repository.oventimezone

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.joda.time.DateTimeZone
import works.jubilee.timetree.core.locale.LocaleManager
import app.prefs.SharedPreferencesHelper

@Singleton
class OvenTimeZoneRepository @Inject constructor(
    private val context: Context,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val localeManager: LocaleManager,
    private val dateTimeZone: Provider<DateTimeZone>
) {

    companion object {
        /**
         * The table is tab-separated: column 0 holds the country codes, column 1 is skipped and
         * column 2 holds the zone ID.
         */
        private const val COLUMN_COUNTRY = 0
        private const val COLUMN_TZ = 2
    }

    private val data: BehaviorSubject<Map<String, TimeZoneEntry>> = BehaviorSubject.create()
    private var loading = AtomicBoolean(false)

    private fun loadZones(): Completable {

        return Completable.fromAction {
            readZoneTable()
        }
            .doOnComplete { resetLoading() }
    }

    private fun readZoneTable() {

        val locale = localeManager.currentLocale
        val map: MutableMap<String, TimeZoneEntry> = mutableMapOf()
        context.assets.open("zone1970.tab").use { inputStream ->
            BufferedReader(InputStreamReader(inputStream)).forEachLine {
                // Lines starting with '#' are comment lines in the table.
                if(it[0] != '#') {
                    val split = it.split("\\t".toRegex())

                    if(split.size >= 3) {
                        // The country column is a comma-separated list, so one zone can belong to
                        // several countries.
                        map[split[COLUMN_TZ]] = TimeZoneEntry(split[COLUMN_TZ], split[COLUMN_COUNTRY].split(","), locale)
                    }
                }
            }
        }

        data.onNext(map)
    }

    private fun resetLoading() {
        loading.set(false)
    }


    fun find(keyword: String): Single<List<Pair<TimeZoneEntry, String>>> {

        // Waits for the load to finish, then takes the current map once; single falls back to an
        // empty map if no value arrives.
        return initialize()
            .andThen(data)
            .take(1)
            .single(mapOf())
            .map { zones ->
                val map: MutableMap<String, Pair<TimeZoneEntry, String>>  = mutableMapOf()
                zones.forEach { zone ->
                    zone.value.find(keyword).forEach {
                        // resolves the lazily created zone before the entry is kept
                        it.first.dateTimeZone
                        // Keying by zone ID means a zone matched by several countries keeps only
                        // its last pair.
                        map[it.first.id] = it
                    }
                }

                map.map { it.value }.toList()
            }
    }

    fun get(tzid: String?): TimeZoneEntry? {
        // A null tzid falls back to the injected default zone's ID.
        return data.value?.get(tzid ?: dateTimeZone.get().id)
    }

    fun getHistory(): List<String> {
        // An unset preference yields "", which splits into a list holding one empty string.
        return sharedPreferencesHelper.getString("oven_time_zone_history", "")!!.split(",").toList()
    }

    fun initialize(): Completable {
        return when {
            data.hasValue() -> Completable.complete()
            // Only the caller that flips the flag from false to true starts the load; the flag is
            // cleared when the load completes.
            loading.compareAndSet(false, true) -> loadZones()
            else -> data.take(1).ignoreElements()
        }
    }

    fun setHistory(list: List<String>) {
        sharedPreferencesHelper.apply("oven_time_zone_history", list.joinToString(","))
    }

}
