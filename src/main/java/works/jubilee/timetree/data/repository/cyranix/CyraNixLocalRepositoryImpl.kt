/*
 * Wraps a local data store holding a tooltip flag, a target-user flag and a display counter. Reads
 * pass straight through, nulls included. Each write catches any failure other than cancellation,
 * reports it to Crashlytics and returns normally, so callers never see a write error.
 */
package works.jubilee.timetree.data.repository.cyranix

import com.google.firebase.crashlytics.FirebaseCrashlytics
import datastore.LocalDataStore
import cyranix.CyraNixLocalRepository
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow

class CyraNixLocalRepositoryImpl @Inject constructor(
    private val localDataStore: LocalDataStore,
    private val firebaseCrashlytics: Provider<FirebaseCrashlytics>,
) : CyraNixLocalRepository {
    override fun flowNeedToDisplayTooltip(): Flow<Boolean?> {
        return localDataStore.flowNeedToDisplayTooltip()
    }

    override fun flowDisplayCount(): Flow<Int?> {
        return localDataStore.flowDisplayCount()
    }

    override suspend fun setNeedToDisplayTooltip(value: Boolean) {
        // エラーは無視
        try {
            localDataStore.setNeedToDisplayTooltip(value)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops, rather than being reported as
            // a crash and swallowed.
            throw e
        } catch (e: Exception) {
            // The Crashlytics instance is obtained from the provider only when a failure has to be
            // reported.
            firebaseCrashlytics.get().recordException(e)
        }
    }

    override suspend fun setIsTargetUser(value: Boolean) {
        try {
            localDataStore.setIsTargetUser(value)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            firebaseCrashlytics.get().recordException(e)
        }
    }

    override suspend fun addDisplayCountByOne() {
        try {
            localDataStore.plusDisplayCount(1)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            firebaseCrashlytics.get().recordException(e)
        }
    }

    /**
     * Unlike the writes, read failures are not caught and reach the caller.
     */
    override suspend fun isTargetUser(): Boolean? {
        return localDataStore.isTargetUser()
    }
}
