/*
 * A WorkManager coroutine worker that pulls favorites from the remote source for a set of
 * calendars, stores them locally as synced and notifies observers. doWork takes the calendars from
 * the input ids, or all calendars when none are given, and drops those the user has left. It syncs
 * each calendar in turn and collects failures, so one calendar's error does not stop the rest.
 * syncSingleCalendar pages through results using a cursor and a per-calendar "since" value kept in
 * shared preferences. After every calendar is tried, a favorites-updated notification is sent and
 * any failures are rethrown together for tryCoWork to handle.
 */
package works.jubilee.timetree.worker.datasync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import preferences.SharedPreferencesHelper
import io.reactivex.exceptions.CompositeException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.worker.retryWorkUntilCount
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.db.FavoriteEntity
import works.jubilee.timetree.model.OvenCalendarModel
import works.jubilee.timetree.net.FavoritesRequest
import works.jubilee.timetree.repository.UpdateStreamObserver
import works.jubilee.timetree.repository.favorite.FavoriteLocalDataSource
import works.jubilee.timetree.repository.favorite.FavoriteMapper
import works.jubilee.timetree.repository.favorite.FavoriteRemoteDataSource
import works.jubilee.timetree.util.isNotNullAndNotEmpty

class SyncFavorites(
    appContext: Context,
    workerParams: WorkerParameters,
    private val favoriteRemoteDataSource: FavoriteRemoteDataSource,
    private val favoriteLocalDataSource: FavoriteLocalDataSource,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val updateStreamObserver: UpdateStreamObserver,
    private val ovenCalendarModel: OvenCalendarModel,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return tryCoWork(
            tag = NAME,
            retry = retryWorkUntilCount(RETRY_LIMIT)
        ) {
            // A missing key gives an empty list, which selects every calendar below.
            val targetCalendarIds = inputData.getLongArray(INPUT_CALENDAR_IDS)?.asList() ?: emptyList()
            val targetCalendars = if (targetCalendarIds.isEmpty()) {
                ovenCalendarModel.loadAll()
            } else {
                ovenCalendarModel.loadByCalendarIds(targetCalendarIds)
            }.filter {
                // Do not sync favorites of calendar that current user leaved
                it.leaved != true
            }

            val errors = arrayListOf<Throwable?>()
            targetCalendars.map { it.id }.forEach { calendarId ->
                try {
                    syncSingleCalendar(calendarId)
                    errors.add(null)
                } catch (t: CancellationException) {
                    throw t
                } catch (t: Exception) {
                    errors.add(t)
                }
            }

            // Successful calendars were recorded as null, so only real failures remain here.
            val filteredErrors = errors.filterNotNull()

            // Sent even when some calendars failed, since the others may have stored new data.
            updateStreamObserver.notifyFavoritesUpdated()

            if (filteredErrors.isNotEmpty()) {
                // Joins every failure into one exception, e.g. two failing calendars give a
                // CompositeException with two causes.
                throw CompositeException(filteredErrors)
            }
        }
    }

    private suspend fun syncSingleCalendar(
        calendarId: Long
    ) {
        // One key per calendar, e.g. id 42 gives "calendar_favorites_last_fetch_since:42". The
        // stored since defaults to 0 when the calendar has never been fetched.
        val key = String.format("calendar_favorites_last_fetch_since:%s", calendarId)
        var since = sharedPreferencesHelper.getLong(key, 0)
        var cursor: String? = null

        do {
            val favorites = withContext(appCoroutineDispatchers.network) {
                favoriteRemoteDataSource
                        .getFavorites(FavoritesRequest(calendarId, since, cursor))
                        .doOnSuccess { response ->
                            since = response.since
                            // Cursor becomes null on the last page, which ends the do-while loop.
                            cursor = if (response.pagingInfo.hasNext) {
                                response.pagingInfo.nextCursor
                            } else {
                                null
                            }
                        }
                        .map {
                            it.favorites
                        }
                        .flatMap { dtoList ->
                            val entities = dtoList.map {
                                it.toFavorite().apply {
                                    syncStatus = FavoriteEntity.SyncStatus.SYNCED
                                }
                            }
                            // Waits for the upsert to complete, then passes the DTO list on
                            // unchanged for the item notifications.
                            favoriteLocalDataSource.upsert(*entities.toTypedArray())
                                .toSingleDefault(dtoList)
                        }
                        .await()
            }

            val favoriteItems = favorites.map { FavoriteMapper.toFavoriteItem(it) }
            favoriteItems.forEach { item ->
                updateStreamObserver.notifyFavoriteUpdated(item)
            }
            // Saved after each page, so a failure on a later page keeps the progress of earlier
            // pages.
            sharedPreferencesHelper.apply(key, since)
        } while (cursor.isNotNullAndNotEmpty())
    }

    companion object {
        const val NAME = ":datasync:favorites"

        private const val RETRY_LIMIT = 3

        private const val INPUT_CALENDAR_IDS = ":input:calendar_ids"

        /**
         * The default empty list becomes an empty array, which doWork treats as all calendars.
         */
        fun createParams(calendarIds: List<Long> = emptyList()): Data {
            return Data.Builder()
                .putLongArray(INPUT_CALENDAR_IDS, calendarIds.toLongArray())
                .build()
        }
    }
}
