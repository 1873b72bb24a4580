/*
 * Serves memorial days for the user's holiday countries, answering lookups for a single day or a
 * span of days. Reads go through a per-country cache that is filled from the local store on the
 * first miss. Remote syncs fetch a five-year window, upsert active rows and delete deactivated
 * ones locally, then drop that country's cache entry so later reads reload it. Countries come from
 * the enabled holiday countries, ordered by the locale's priority list. A timestamp state flow is
 * bumped after syncs and combined with user settings, so observers know when to reload.
 */
package works.jubilee.timetree.repository.memorialday

import android.text.format.DateUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import timber.log.Timber
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.coroutines.runBlockingSafe
import works.jubilee.timetree.core.core.sameContentAs
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.atStartOfDay
import works.jubilee.timetree.core.datetime.millisInUTC
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.Memorialday
import works.jubilee.timetree.domain.usersetting.HolidayCountry
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel
import works.jubilee.timetree.util.TimeTreeDateUtils

/**
 * As a singleton, every injected user shares one sync-notification flow and reads through the same
 * cache source.
 */
@Singleton
@SuppressWarnings("TooManyFunctions")
class MemorialDayRepository
    @Inject
    constructor(
        private val appCoroutineDispatchers: AppCoroutineDispatchers,
        private val cacheDataSource: MemorialdayCache,
        private val localDataSource: Provider<MemorialdayRepository>,
        private val remoteDataSource: Provider<MemorialdayRemoteSource>,
        private val userSettingManager: UserSettingRepository,
        private val localeManager: LocaleManager,
        private val currentTimeProvider: DateTimeProvider,
        private val firebaseCrashlytics: Provider<FirebaseCrashlytics>,
    ) {
        // Holds the time of the last sync notification; it is seeded with the current time so the
        // combined flow has a first value to emit.
        private val _syncMemorialDaysFlow: MutableStateFlow<Long> =
            MutableStateFlow(currentTimeProvider.get().toEpochMilli())

        // Emits the current time whenever a sync is notified or the holiday-related settings
        // change. isSameSetting compares only the timestamp, holiday, annualEvent and
        // holidayCountries, so other setting changes are dropped. mapLatest emits the time at
        // emission, not the stored timestamp.
        val syncMemorialDaysFlow: Flow<Long> =
            combine(_syncMemorialDaysFlow, userSettingManager.userSettingFlow) { time, model -> time to model }
                .distinctUntilChanged { old, new -> isSameSetting(old, new) }
                .flowOn(appCoroutineDispatchers.computation)
                .mapLatest { currentTimeProvider.get().toEpochMilli() }

        // Yields the title of the first entry on that day for the Japan holiday country. It
        // completes empty when Japan is not enabled, because fromCallable returns null, or when
        // that day has no entries.
        fun getJapaneseMemorialday(millis: Long): Maybe<String> {
            return Maybe
                .fromCallable { findJapaneseCountry() }
                .flatMapSingle { loadMemorialdaysForLocale(millis, it) }
                .toObservable()
                .flatMapIterable { it }
                .map { it.title }
                .firstElement()
        }

        // Titles within one country are joined with nameSeparator, and then the countries are
        // joined in locale priority order. Countries with no entries give empty strings, which are
        // dropped so separators never double. Example: one country with "A" and "B", another with
        // nothing, and the separator " " give "A B".
        suspend fun getMemorialdayNames(
            millis: Long,
            nameSeparator: String = " ",
        ): String {
            return withContext(appCoroutineDispatchers.database) {
                val titles =
                    userSettingManager
                        .holidayEnabledCountries
                        .let { countries ->
                            HolidayCountry
                                .priorityValues(localeManager.country)
                                .filter { it in countries }
                        }
                        .map { countryIso ->
                            loadMemorialdays(countryIso, TimeTreeDateUtils.getUnixtime(millis))
                                .await()
                                .joinToString(nameSeparator) { it.title }
                        }

                titles
                    .filterNot { it.isEmpty() }
                    .joinToString(nameSeparator) { it }
            }
        }

        // Emits the date only when isHolidaySingle reports true for its midnight in UTC; otherwise
        // it completes empty.
        fun isDateAHoliday(date: LocalDate): Maybe<LocalDate> =
            isHolidaySingle(date.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis)
                .filter { it }
                .map { date }

        // Any failure other than cancellation is reported as not a holiday. Cancellation is
        // rethrown so the enclosing coroutine still stops.
        fun isHoliday(date: LocalDate): Boolean =
            runBlockingSafe {
                try {
                    isHolidayAsync(date)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    false
                }
            }

        // Uses midnight UTC of the date, the same conversion as isDateAHoliday.
        suspend fun isHolidayAsync(date: LocalDate): Boolean =
            isHolidayAsync(date.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis)

        suspend fun isHolidayAsync(millis: Long): Boolean =
            withContext(appCoroutineDispatchers.database) {
                // Cancellation is caught first and rethrown so the general catch cannot swallow
                // it. Other errors are logged, recorded to Crashlytics and read as not a holiday.
                try {
                    isHolidaySingle(millis).await()
                } catch (e: CancellationException) {
                    throw e
                } catch (pe: Exception) {
                    Timber.e(pe)
                    firebaseCrashlytics.get().recordException(pe)
                    false
                }
            }

        // The threeten overload takes the start of the day as millis in UTC and delegates to the
        // millis version.
        fun isHolidaySingle(date: org.threeten.bp.LocalDate): Single<Boolean> {
            val atStartOfDay =
                date
                    .atStartOfDay()
            return isHolidaySingle(atStartOfDay.millisInUTC)
        }

        // Cache first: a cached country is filtered in memory for unixTime and returned at once.
        // Otherwise every row for the country is read from the local store and stored in the
        // cache, and the answer is then taken from the cache. Both paths therefore filter the same
        // way.
        fun loadMemorialdays(
            country: HolidayCountry,
            unixTime: Int,
        ): Single<List<Memorialday>> {
            return if (cacheDataSource.exist(country)) {
                Single.just(cacheDataSource.get(country, unixTime))
            } else {
                localDataSource.get()
                    .selectByCountryIso(country.countryIso)
                    .doOnSuccess {
                        cacheDataSource.set(country, it)
                    }
                    .map {
                        cacheDataSource.get(country, unixTime)
                    }
            }
        }

        // Deferred, so the blocking collection runs only on subscription; each collected entry is
        // then emitted on its own.
        fun loadMemorialdaysInTerm(
            startAt: Long,
            endAt: Long,
        ): Observable<Memorialday> {
            return Observable
                .fromCallable { collectMemorialdaysInTerm(startAt, endAt) }
                .flatMapIterable { it }
        }

        // Runs on the database dispatcher because the collection blocks on the load for every day.
        suspend fun loadMemorialdaysInTermAsync(
            startAt: Long,
            endAt: Long,
        ): List<Memorialday> =
            withContext(appCoroutineDispatchers.database) {
                loadMemorialdaysInTerm(startAt, endAt).toList().await()
            }

        // Fetches every enabled country without per-country notification, then notifies once after
        // all of them complete. An error in any fetch fails the Completable and skips the
        // notification.
        fun syncMemorialdays(): Completable {
            return Observable
                .fromIterable(userSettingManager.holidayEnabledCountries)
                .flatMapSingle { fetchMemorialdays(it, false) }
                .doOnComplete { notifySyncFlow() }
                .ignoreElements()
        }

        // The single-country sync notifies as soon as that country's local update completes.
        fun syncMemorialdays(country: HolidayCountry): Single<List<Memorialday>> = fetchMemorialdays(country, true)

        // True when any enabled country has at least one entry that day not marked as a work day,
        // so a day with only work-day entries is not a holiday. With no enabled countries, or on
        // any error, the result is false.
        fun isHolidaySingle(millis: Long): Single<Boolean> {
            return Observable
                .fromIterable(userSettingManager.holidayEnabledCountries)
                .flatMapSingle { loadMemorialdays(it, TimeTreeDateUtils.getUnixtime(millis)) }
                .any { list -> list.any { !it.workDay } }
                .onErrorReturnItem(false)
        }

        // Builds a map from each date in the range to its entries, rebuilt whenever the holiday
        // country set changes. mapLatest cancels an unfinished build when a newer set arrives.
        // Each date's list concatenates the countries in locale priority order, loaded one after
        // another.
        fun loadMemorialdays(range: DateRange): Flow<Map<org.threeten.bp.LocalDate, List<Memorialday>>> =
            userSettingManager.userSettingFlow
                .mapLatest { it.holidayCountries }
                .distinctUntilChanged()
                .mapLatest { holidayCountries ->
                    range
                        .map { date ->
                            date to
                                HolidayCountry
                                    .priorityValues(localeManager.country)
                                    .filter { it in holidayCountries }
                                    .flatMap { country ->
                                        withContext(appCoroutineDispatchers.computation) {
                                            // Each country's load is awaited on the computation
                                            // dispatcher, one date and country at a time.
                                            loadMemorialdays(
                                                country,
                                                TimeTreeDateUtils.getUnixtime(date.millisInUTC),
                                            ).await()
                                        }
                                    }
                        }
                        .associate { it }
                }

        // StateFlow skips equal values, so a notification within the same millisecond as the
        // stored value emits nothing downstream.
        private fun notifySyncFlow() {
            _syncMemorialDaysFlow.value = currentTimeProvider.get().toEpochMilli()
        }

        private fun fetchMemorialdays(
            countryIso: HolidayCountry,
            shouldNotify: Boolean,
        ): Single<List<Memorialday>> {
            // from three years before to two years after the start of the current year
            val startOfYear = LocalDateTime.now().atStartOfDay().withDayOfYear(MIN_DAY_NUMBER_OF_YEAR)
            // Both bounds treat the local wall-clock start of the year as UTC, so the window is
            // five years long and starts on January 1 three years back.
            val (startAt, endAt) =
                startOfYear.minusYears(3).toInstant(ZoneOffset.UTC) to
                    startOfYear.plusYears(2).toInstant(ZoneOffset.UTC)
            // Once the local store is updated, the country's cached rows are dropped, so the next
            // load re-reads the local store instead of serving stale entries.
            return remoteDataSource.get().getMemorialday(countryIso.countryIso, startAt, endAt)
                .flatMap { list ->
                    val created = list.filter { it.deactivatedAt == null }
                    // Rows carrying deactivatedAt are deleted locally and the rest are upserted.
                    // The Single still emits the whole fetched list, including the deactivated
                    // rows.
                    val deleted = list.filter { it.deactivatedAt != null }

                    localDataSource
                        .get()
                        .upsert(created)
                        .andThen(localDataSource.get().delete(deleted))
                        .doOnComplete {
                            // The cache entry is dropped before notifying, so observers that
                            // reload on the notification read fresh rows.
                            cacheDataSource.del(countryIso)
                            if (shouldNotify) {
                                notifySyncFlow()
                            }
                        }
                        .toSingleDefault(list)
                }
        }

        // Looks up the given day for one country by converting millis with getUnixtime.
        private fun loadMemorialdaysForLocale(
            millis: Long,
            countryIso: HolidayCountry,
        ): Single<List<Memorialday>> {
            return loadMemorialdays(countryIso, TimeTreeDateUtils.getUnixtime(millis))
        }

        // Queries every day from startAt to endAt inclusive in one-day steps for each enabled
        // country, blocking on each load. Results are keyed by id, so an entry seen on several
        // days or for several countries appears once. Example: a span of two days gives three
        // lookups per country.
        private fun collectMemorialdaysInTerm(
            startAt: Long,
            endAt: Long,
        ): Collection<Memorialday> {
            val tempMap = mutableMapOf<Any, Memorialday>()

            userSettingManager.holidayEnabledCountries
                .let { countries ->
                    countries.let { enabled ->
                        HolidayCountry
                            .priorityValues(localeManager.country)
                            .filter { it in enabled }
                    }
                }
                .forEach { countryIso ->

                    for (day in startAt..endAt step DateUtils.DAY_IN_MILLIS) {
                        loadMemorialdays(countryIso, TimeTreeDateUtils.getUnixtime(day))
                            .blockingGet()
                            .forEach {
                                // mutableMapOf keeps insertion order, so entries follow their
                                // first appearance while a later load replaces the stored value.
                                tempMap[it.id] = it
                            }
                    }
                }

            return tempMap.values
        }

        // Pairs match only when the timestamps are equal and holiday, annualEvent and the contents
        // of holidayCountries agree.
        private fun isSameSetting(
            old: Pair<Long, UserSettingDomainModel>,
            new: Pair<Long, UserSettingDomainModel>,
        ): Boolean =
            old.first == new.first &&
                old.second.holiday == new.second.holiday &&
                old.second.annualEvent == new.second.annualEvent &&
                old.second.holidayCountries.sameContentAs(new.second.holidayCountries)

        // Returns the Japan entry only when the locale's priority list contains it and it is
        // enabled; otherwise it returns null.
        private fun findJapaneseCountry(): HolidayCountry? {
            val holidayEnabledCountries = userSettingManager.holidayEnabledCountries
            return HolidayCountry
                .priorityValues(localeManager.country)
                .filter { it.countryIso == Locale.JAPAN.country }
                .firstOrNull { it in holidayEnabledCountries }
        }

        companion object {
            /**
             * Day-of-year 1, used to move the current date to January 1.
             */
            private const val MIN_DAY_NUMBER_OF_YEAR = 1
        }
    }
