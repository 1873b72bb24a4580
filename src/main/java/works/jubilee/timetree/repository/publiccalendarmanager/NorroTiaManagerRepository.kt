/*
 * Serves NorroTiaManager records from a remote source, a local store and an in-memory cache built
 * on a MultiKeyValueQueue of 10. Reads try the cache first and then the local store, caching every
 * record they return. Loading from the server deletes local rows the response lacks, upserts the
 * rest and caches the result. Saves upsert locally and cache only after the upsert completes;
 * deletes evict the cache entry before removing the local row.
 */
package works.jubilee.timetree.repository.publiccalendarmanager

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.db.NorroTiaManager
import works.jubilee.timetree.util.MultiKeyValueQueue

@Singleton
class NorroTiaManagerRepository @Inject constructor(
        private val remoteDataSource: NorroTiaManagerRemoteDataSource,
        private val localDataSource: NorroTiaManagerLocalDataSource
) {

    private val cache = Cache(MultiKeyValueQueue(10))

    fun load(norroTiaId: Long, userId: Long): Maybe<NorroTiaManager> {
        // A cache miss yields Maybe.never, so ambWith lets the local select decide the result; a
        // hit emits at once and the local select is disposed.
        return cache.get(norroTiaId, userId)
                .ambWith(localDataSource.select(norroTiaId, userId))
                .doOnSuccess { cache.set(it) }
    }

    fun loadByCalendarId(norroTiaId: Long): Single<List<NorroTiaManager>> {
        return localDataSource.selectByCalendarId(norroTiaId)
                .doOnNext { cache.set(it) }
                .toList()
    }

    fun load(norroTiaId: Long, fromServer: Boolean = false): Single<List<NorroTiaManager>> {
        return if (fromServer) {
            // removeMissing subscribes on its own when the response arrives, so its deletes are
            // not awaited before the upsert runs.
            remoteDataSource.get(norroTiaId)
                    .doOnSuccess { removeMissing(norroTiaId, it) }
                    .flatMap { localDataSource.upsert(it) }
                    .toObservable()
                    .flatMapIterable { it }
                    .doOnNext { cache.set(it) }
                    .toList()

        } else {
            localDataSource.selectByCalendarId(norroTiaId)
                    .doOnNext { cache.set(it) }
                    .toList()
        }
    }

    fun update(norroTiaManager: NorroTiaManager): Completable = save(norroTiaManager)

    fun delete(norroTiaId: Long, userId: Long): Completable {
        // If neither the cache nor the local store has the record, the Maybe completes empty and
        // nothing is deleted.
        return load(norroTiaId, userId)
                .doOnSuccess { cache.del(it) }
                .flatMapCompletable { localDataSource.delete(it) }
    }

    fun delete(norroTiaManager: NorroTiaManager): Completable =
            delete(norroTiaManager.norroTiaId, norroTiaManager.userId)

    fun updateSetting(norroTiaId: Long, userId: Long, push: Boolean): Completable {
        // The lambda's push comes from the server response and replaces the argument of the same
        // name when the record is updated.
        return remoteDataSource.putSetting(norroTiaId, push)
                .flatMapMaybe { push ->
                    load(norroTiaId, userId)
                            .map { it.apply { this.push = push } }
                }
                .flatMapCompletable { save(it) }
    }

    private fun save(norroTiaManager: NorroTiaManager): Completable {
        return localDataSource.upsert(norroTiaManager)
                .doOnComplete { cache.set(norroTiaManager) }
    }

    // Deletes locally stored managers of the calendar that the server no longer returns
    private fun removeMissing(norroTiaId: Long, data: List<NorroTiaManager>) {
        // For example, if the server returns users 1 and 2 and the local store also holds user 3,
        // only user 3 is deleted.
        val userIds = data.map { it.userId }
        localDataSource.selectByCalendarId(norroTiaId)
                .filter { it.userId !in userIds }
                .flatMapCompletable { delete(it) }
                .subscribe()
    }

    private class Cache(private val queues: MultiKeyValueQueue) {

        /**
         * For example, calendar 5 and user 7 give the key "5_7".
         */
        private fun key(norroTiaId: Long, userId: Long) = "${norroTiaId}_${userId}"

        @Synchronized
        fun get(id: Long): Maybe<NorroTiaManager> {
            val result = queues.get(id)

            return if (null != result) {
                Maybe.just(result as NorroTiaManager)
            } else {
                Maybe.never()
            }
        }

        @Synchronized
        fun get(norroTiaId: Long, userId: Long): Maybe<NorroTiaManager> {
            val result = queues.get(key(norroTiaId, userId))

            return if (null != result) {
                Maybe.just(result as NorroTiaManager)
            } else {
                Maybe.never()
            }
        }

        @Synchronized
        fun set(data: NorroTiaManager) {
            val cacheId = data.id

            // Records without an id are never cached, so lookups for them always fall back to the
            // local store.
            if (null != cacheId) {
                // Each record is stored under both its id and its composite key, so it can be
                // found by either one.
                queues.add(arrayOf<Any>(cacheId, key(data.norroTiaId, data.userId)), cacheId, data)
            }
        }

        @Synchronized
        fun del(data: NorroTiaManager) {
            val cacheId = data.id

            if (null != cacheId) {
                // Eviction uses only the id, so records without an id are left alone.
                queues.pop(cacheId)
            }
        }
    }

}
