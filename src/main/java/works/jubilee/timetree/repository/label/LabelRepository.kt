/*
 * Coordinates calendar labels across an in-memory cache, a local store and a remote API, mostly
 * through RxJava types with a few coroutine bridges. Reads try the cache first, then fall back to
 * the sorted local rows and refill the cache. Remote results are upserted locally. After that the
 * calendar's cache entry is cleared and a per-calendar since value is stored for the next
 * incremental request. update also emits the calendar id on labelNotifyFlow so collectors learn
 * that labels changed.
 */
package works.jubilee.timetree.repository.label

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitSingleOrNull
import kotlinx.coroutines.withContext
import org.json.JSONObject
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.constant.throwable.NoSuchElementSinceException
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.Label

@Singleton
class LabelRepository @Inject constructor(
    cacheDataSourceProvider: Provider<LabelCache>,
    localDataSourceProvider: Provider<LabelRepository2>,
    remoteDataSourceProvider: Provider<LabelRemoteSource>,
    private val applicationScope: CoroutineScope,
    private val appCoroutineDispatchers: AppCoroutineDispatchers

) {
  private val cacheDataSource: LabelCache by lazy(cacheDataSourceProvider)
  private val localDataSource: LabelRepository2 by lazy(localDataSourceProvider)
  private val remoteDataSource: LabelRemoteSource by lazy(remoteDataSourceProvider)

  /**
   * Default settings keep no replay and no buffer, so emit suspends until collectors take the
   * value, and a value emitted with no collector is lost.
   */
  private val _labelNotifyFlow = MutableSharedFlow<Long>()
  val labelNotifyFlow: SharedFlow<Long>
    get() = _labelNotifyFlow

  /**
   * Fetch labels with the remote api. If failed, behave nothing except returning Single.error.
   * If succeed, the result is upserted into the local db and the cache of the calendar is cleared.
   * The stored since is set to 0 when there is none yet, and is only advanced when the
   * new since value is newer than the current one.
   *
   * @param calendarId the ID of a Calendar which has labels.
   * @return retrieved entities on observable within the See [Single].onSuccess
   */
  fun fetchLabels(calendarId: Long): Single<List<Label>> {
    // Seeds since with 0 on first use, so the re-read inside flatMap finds a value unless delete
    // removed it meanwhile.
    val since = localDataSource.getSince(calendarId) ?: run {
      localDataSource.setSince(calendarId, 0L)
      0L
    }
    return remoteDataSource.getLabels(calendarId, since)
            .flatMap { (labels, newSince) ->
              val currentSince = localDataSource.getSince(calendarId) ?: throw NoSuchElementSinceException()
              // The cache is cleared only after the upsert completes, so the next loadByCalendarId
              // reloads fresh rows from the local store.
              localDataSource.upsert(labels)
                      .doOnComplete { cacheDataSource.clear(calendarId) }
                      .doOnComplete {
                        // The since value was re-read after the network call, and only a newer
                        // value is stored. With current 50 and new 40, 50 stays.
                        if (newSince > currentSince) {
                          localDataSource.setSince(calendarId, newSince)
                        }
                      }
                      .toSingleDefault(labels)
            }
  }

  fun getSince(calendarId: Long): Long? {
    return localDataSource.getSince(calendarId)
  }

  /**
   * A cache hit is returned as is. A miss, meaning an empty Maybe, loads the sorted local list and
   * caches it.
   */
  fun loadByCalendarId(calendarId: Long): Single<List<Label>> {
    return cacheDataSource.get(calendarId)
            .switchIfEmpty(
                    localDataSource.selectSortedByCalendarId(calendarId)
                            .doOnSuccess { cacheDataSource.set(calendarId, it) }
            )
  }

  /**
   * On a miss the whole calendar's list is loaded and cached, then searched for the id. An absent
   * id completes empty rather than failing.
   */
  fun loadByCalendarIdAndId(calendarId: Long, id: Long): Maybe<Label> {
    return cacheDataSource.get(calendarId, id)
            .switchIfEmpty(
                    localDataSource.selectSortedByCalendarId(calendarId)
                            .doOnSuccess { cacheDataSource.set(calendarId, it) }
                            .flatMapMaybe { labels ->
                              val first = labels.firstOrNull { it.id == id }
                              if (first != null) {
                                Maybe.just(first)
                              } else {
                                Maybe.empty()
                              }
                            }
            )
  }

  fun loadByCalendarIds(calendarIds: List<Long>): Single<List<Label>> {
    // Reads the local store directly and neither reads nor fills the cache.
    return localDataSource.selectSortedByCalendarIds(calendarIds)
  }

  fun loadByLocalLabelId(localLabelId: String): Maybe<Label> {
    // Expects calendarId_id, e.g. 12_34 gives calendar 12 and label 34. A string without an
    // underscore throws on index 1, and non-numeric parts throw NumberFormatException.
    val localLabelIdSplit = localLabelId.split("_", limit = 2)
    return loadByCalendarIdAndId(localLabelIdSplit[0].toLong(), localLabelIdSplit[1].toLong())
  }

  suspend fun loadByLocalLabelIdAsync(localLabelId: String): Label? {
    val localLabelIdSplit = localLabelId.split("_", limit = 2)
    val calendarId = localLabelIdSplit[0]
    val id = localLabelIdSplit[1]
    // Runs the Rx lookup on the database dispatcher; an empty result becomes null.
    return withContext(appCoroutineDispatchers.database) {
      loadByCalendarIdAndId(calendarId.toLong(), id.toLong()).awaitSingleOrNull()
    }
  }

  fun parseBatchLabelResponse(response: JSONObject, calendarId: Long): Single<List<Label>> {
    // Unlike fetchLabels, this does not seed since and fails if none is stored. blockingAwait
    // holds the subscribing thread until the upsert and since update finish.
    return Single.fromCallable {
      val (labels, newSince) = remoteDataSource.parseLabelResponse(response)
      val since = localDataSource.getSince(calendarId) ?: throw NoSuchElementSinceException()
      localDataSource.upsert(labels)
              .doOnComplete { cacheDataSource.clear(calendarId) }
              .doOnComplete {
                if (newSince > since) {
                  localDataSource.setSince(calendarId, newSince)
                }
              }
              .blockingAwait()
      labels
    }
  }

  fun syncLabels(calendarId: Long): Single<List<Label>> {
    // Same steps as fetchLabels.
    val since = localDataSource.getSince(calendarId) ?: run {
      localDataSource.setSince(calendarId, 0L)
      0L
    }
    return remoteDataSource.getLabels(calendarId, since)
            .flatMap { (labels, newSince) ->
              val currentSince = localDataSource.getSince(calendarId) ?: throw NoSuchElementSinceException()
              localDataSource.upsert(labels)
                      .doOnComplete { cacheDataSource.clear(calendarId) }
                      .doOnComplete {
                        if (newSince > currentSince) {
                          localDataSource.setSince(calendarId, newSince)
                        }
                      }
                      .toSingleDefault(labels)
            }
  }

  fun update(calendarId: Long, labels: List<Label>): Completable {
    // The server's returned labels shadow the argument and are what get upserted. newSince is
    // stored without comparing it to the current value.
    return remoteDataSource.putLabels(calendarId, labels)
            .flatMapCompletable { (labels, newSince) ->
              localDataSource.upsert(labels)
                      .doOnComplete { cacheDataSource.clear(calendarId) }
                      .doOnComplete { localDataSource.setSince(calendarId, newSince) }
                      .doOnComplete { applicationScope.launch { _labelNotifyFlow.emit(calendarId) } }
            }
  }

  fun delete(calendarId: Long): Completable {
    // since is removed only after the rows are deleted, so a later fetch reseeds it to 0.
    return localDataSource.deleteByCalendarId(calendarId)
            .doOnComplete { localDataSource.removeSince(calendarId) }
            .doOnComplete { cacheDataSource.clear(calendarId) }
  }
}
