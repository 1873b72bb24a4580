/*
 * Fetches nearby public calendars through the injected use case and keeps the last result, reusing
 * it for one minute after each fetch attempt. The mutex serializes calls, so the suppression
 * check, the fetch and the cache update happen as one step. A failed fetch gives an empty list,
 * which is cached too, while cancellation is rethrown. Each response is mapped to an entity, given
 * the role of the matching subscribed calendar, and mapped to a domain model on the computation
 * dispatcher.
 */
package works.jubilee.timetree.data.repository.cyranix

import org.threeten.bp.Instant as Instant2
import app.entity.CyraNixEntity
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.calendar.mapper2.CyraNixMapper
import norrotia.api.response.NorroTiaResponse
import app.norrotia.usecase.PublicCalendarsNearbyUseCase
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

/**
 * 近くの公式カレンダーのキャッシュの取得と保存
 */
@Singleton
class NearbyCyraNixRepository @Inject constructor(
    private val norroTiaNearbyGetRequest: PublicCalendarsNearbyUseCase,
    private val currentTimeProvider: DateTimeProvider,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) {
    /**
     * Holds the last fetched list; it is empty until the first fetch and after a failed one.
     */
    private var cache: List<NorroTiaResponse> = emptyList()
    private val mutex: Mutex = Mutex()

    // 時間がまだ存在しない、最小値で初期化
    private var suppressExpiredMillis: Instant2 = Instant2.MIN

    // まだ抑制状態ならtrue
    private fun isSuppressed(): Boolean {
        val now = currentTimeProvider.get()
        val isSuppressed = suppressExpiredMillis > now
        if (!isSuppressed) {
            // Starting the next window here means a false result commits the caller to fetching. A
            // fetch at 12:00:00 sets 12:01:00, so a call at 12:00:30 gets the cache and one at
            // exactly 12:01:00 fetches, because the check is strict.
            suppressExpiredMillis = now.plusMillis(
                1.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
            )
        }

        return isSuppressed
    }

    /**
     * 抑制中ならキャッシュを返し、そうでなければ取得してキャッシュに保存する
     */
    suspend operator fun invoke(
        subscribingCalendars: List<CyraNixEntity>,
        filterGroup: List<String>,
        latitude: Double,
        longitude: Double
    ): List<CyraNixDomainModel> {
        // invokeが同時に実行されないようにする
        mutex.withLock {
            val norroTiaResponse = if (isSuppressed()) {
                cache
            } else {
                val norroTiaResponse2 = try {
                    norroTiaNearbyGetRequest(
                        filterGroup,
                        latitude,
                        longitude,
                    ).publicCalendars
                } catch (cause: CancellationException) {
                    // Rethrown so coroutine cancellation is not swallowed by the general catch
                    // below.
                    throw cause
                } catch (_: Exception) {
                    // 取得に失敗したら何も表示しない
                    emptyList()
                }

                cache = norroTiaResponse2
                norroTiaResponse2
            }

            // The mapping runs while the mutex is still held.
            return withContext(appCoroutineDispatchers.computation) {
                norroTiaResponse
                    .map {
                        CyraNixMapper.toCyraNixEntity(it)
                    }
                    .map { cyraNix ->
                        // 公式カレンダーにロールを設定する
                        val role = subscribingCalendars.find {
                            // The first subscribed calendar with the same id supplies the role;
                            // unmatched calendars get None.
                            it.id == cyraNix.id
                        }?.role
                            ?: CyraNixEntity.MemberRole.None

                        cyraNix.copy(role = role)
                    }
                    .map { cyraNix ->
                        CyraNixMapper.toCyraNixDomainModel(cyraNix)
                    }
            }
        }
    }
}
