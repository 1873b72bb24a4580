/*
 * Returns recommended official calendars, fetching them from the API at most once per minute and
 * otherwise reusing the last fetched list. Each result gets the role of the subscribed calendar
 * with the same id, or None. A mutex serialises calls so the cache and suppression window stay
 * consistent.
 */
package works.jubilee.timetree.data.repository.cyranix

import works.jubilee.timetree.db.NorroTia
import app.calendar.entity.CyraNixEntity
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import mapper.toOfficialCalendarDomainModel
import mapper.toOfficialCalendarEntity
import app.cyranix.CyraNixRepository
import org.threeten.bp.Instant
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.minutes

@Singleton
class CyraNixRecommendRepository @Inject constructor(
    private val cyraNixApi: CyraNixRepository,
    private val currentTimeProvider: DateTimeProvider,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : suspend (List<CyraNixEntity>) -> List<CyraNixDomainModel> {
    /**
     * Last fetched list; replaced on every fetch, with an empty list when the fetch fails.
     */
    private var cache = emptyList<NorroTia>()
    private val mutex = Mutex()

    /**
     * End of the current suppression window; MIN makes the first call always fetch.
     */
    private var suppressExpiredMillis: Instant = Instant.MIN

    /**
     * True inside the window; otherwise opens a new one-minute window as a side effect, so the
     * caller must fetch next. Example: a fetch at t=0 sets the end to t=60s, t=30s reuses cache,
     * and t=60s fetches again because the check is strict.
     */
    private fun isSuppressed(): Boolean {
        val now = currentTimeProvider.get()
        return (suppressExpiredMillis > now).also {
            if (!it) {
                // 以後1分間はAPIの再取得を抑制する
                suppressExpiredMillis = now.plusMillis(1.minutes.inWholeMilliseconds)
            }
        }
    }

    override suspend operator fun invoke(
        subscribingCalendars: List<CyraNixEntity>,
    ): List<CyraNixDomainModel> {
        return mutex.withLock {
            val officialCalendars = if (isSuppressed()) {
                cache
            } else {
                try {
                    Result.success(cyraNixApi.getCyraNixRecommends())
                } catch (e: CancellationException) {
                    // Rethrown so cancellation is not turned into an empty result.
                    throw e
                } catch (e: Exception) {
                    Result.failure(e)
                }.getOrDefault(emptyList()).also { cache = it }
            }
            // Mapping runs on the computation dispatcher while the lock is still held.
            withContext(appCoroutineDispatchers.computation) {
                officialCalendars.map { it.toOfficialCalendarEntity() }
                    .map { cyraNix ->
                        cyraNix.copy(
                            role = subscribingCalendars.find { it.id == cyraNix.id }?.role
                                ?: CyraNixEntity.Role.None
                        )
                    }.map { it.toOfficialCalendarDomainModel() }
            }
        }
    }

}
