/*
 * Exposes the tooltip's display state (whether to show it, how often it was shown, whether the
 * user is a target) by delegating to the local preferences store. Writes are wrapped: cancellation
 * is rethrown so the calling coroutine still stops, and any other exception is sent to Crashlytics
 * and swallowed, so callers never see a failed write. Reads, flows included, pass through
 * unwrapped, so their errors reach the caller.
 */
package works.jubilee.timetree.data.repository.cyranix

import kotlinx.coroutines.flow.Flow
import com.google.firebase.crashlytics.FirebaseCrashlytics
import calendar.official.TooltipDisplayStore
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import works.jubilee.timetree.data.preferencesdatastore.NorroTiaSwitchTooltipDataStore

/**
 * [TooltipDisplayStore]のインターフェースを実装したもの
 */
internal class CyraNixRepositoryImpl2 @Inject constructor(
    private val localDataStore: NorroTiaSwitchTooltipDataStore,
    private val firebaseCrashlytics: Provider<FirebaseCrashlytics>,
) : TooltipDisplayStore {
    override fun flowNeedToDisplayTooltip(): Flow<Boolean> = localDataStore.flowNeedToDisplayTooltip()

    override fun flowDisplayCount(): Flow<Int> = localDataStore.flowDisplayCount()

    override suspend fun addDisplayCountByOne() {
        try {
            localDataStore.plusDisplayCount(1)
        } catch (e: CancellationException) {
            // Rethrown before the generic catch so coroutine cancellation is not reported as a
            // crash.
            throw e
        } catch (e: Exception) {
            // The Crashlytics instance is obtained from the provider only when something fails.
            firebaseCrashlytics.get().recordException(e)
            return
        }
    }

    override suspend fun setIsTargetUser(value: Boolean) {
        try {
            localDataStore.setIsTargetUser(value)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            firebaseCrashlytics.get().recordException(e)
            return
        }
    }

    /**
     * Unlike the setters, a failure here propagates to the caller.
     */
    override suspend fun isTargetUser(): Boolean = localDataStore.isTargetUser()

    override suspend fun setNeedToDisplayTooltip(value: Boolean) {
        try {
            localDataStore.setNeedToDisplayTooltip(value)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            firebaseCrashlytics.get().recordException(e)
            return
        }
    }
}
