/*
 * Turns recommendation responses into domain models, fetching them at most once per minute and
 * reusing the last fetched list in between. A mutex lets one caller at a time run the throttle
 * check, the fetch and the cache update. Each response becomes an entity, takes the role of the
 * subscribed calendar with the same id, and is then mapped to a domain model on the computation
 * dispatcher.
 */
package works.jubilee.timetree.data.repository.cyranix

import app.entity.CyraNixEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import app.calendar.mapper2.CyraNixMapper
import org.threeten.bp.Instant
import norrotia.api.response.NorroTiaResponse
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.data.norrotia.api.request.recommend.NorroTiaRecommendRequest
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

@Singleton
class CyraNixRepository @Inject constructor(
    private val norroTiaRecommendsGetRequest: NorroTiaRecommendRequest,
    private val currentTimeProvider: DateTimeProvider,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : suspend (List<CyraNixEntity>) -> List<CyraNixDomainModel> {
    /**
     * Last fetched list; a failed fetch stores an empty list here, which is then served until the
     * window ends.
     */
    private var cache: List<NorroTiaResponse> = listOf()
    private val mutex = Mutex()

    // Returns true while the last fetch is less than a minute old; otherwise starts a new one-minute window.
    private fun isCacheSuppressed(): Boolean {
        val now = currentTimeProvider.get()
        val suppressExpiredMillis = suppressExpiredMillis
        val isSuppressed = suppressExpiredMillis > now
        if (!isSuppressed) {
            this.suppressExpiredMillis =
                now.plusMillis(1.minutes.inWholeMilliseconds)
        }
        return isSuppressed
    }

    /**
     * Instant.MIN lies before any real time, so the first call always fetches.
     */
    private var suppressExpiredMillis: Instant = Instant.MIN

    override suspend operator fun invoke(
        subscribingCalendars: List<CyraNixEntity>
    ): List<CyraNixDomainModel> {
        // Locked before the throttle check so two concurrent callers cannot both fetch; the
        // finally block unlocks even on an exception or cancellation.
        mutex.lock()
        return try {
            val response = if (isCacheSuppressed()) {
                cache
            } else {
                // Cancellation is rethrown so it is not treated as a failed fetch; any other
                // exception yields an empty list.
                val result = try {
                    Result.success(norroTiaRecommendsGetRequest())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Result.failure(e)
                }
                result.getOrElse { listOf() }.also {
                    cache = it
                }
            }
            withContext(appCoroutineDispatchers.computation) {
                response
                    .map { CyraNixMapper.toCyraNixEntity(it) }
                    .map {
                        // find takes the first calendar with a matching id; with no match the role
                        // becomes None.
                        it.copy(
                            role = subscribingCalendars.find { subscribingCalendar ->
                                subscribingCalendar.id == it.id
                            }?.role ?: CyraNixEntity.MemberRole.None
                        )
                    }
                    .map { CyraNixMapper.toCyraNixDomainModel(it) }
            }
        } finally {
            mutex.unlock()
        }
    }
}
