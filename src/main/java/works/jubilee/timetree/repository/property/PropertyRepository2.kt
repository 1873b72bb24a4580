/*
 * Serves updated-at properties from the local store and keeps that store in step with the server.
 * Reads convert local entries, so entries that are missing or unparsable come out as null. sync
 * sends the persisted cursor, upserts what comes back, and only then stores the server's new
 * cursor.
 */
package works.jubilee.timetree.repository.property

import app.prefs.SharedPreferencesHelper
import app.property.UpdatedAtPropertyDomainModel
import app.updatedat.UpdatedAtPropertyRepository
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.json.JSONException
import timber.log.Timber
import works.jubilee.timetree.core.error.ErrorReporter
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.db.RemoteConfigEntry

@Singleton
class PropertyRepository2 @Inject constructor(
    private val errorLogger: ErrorReporter,
    private val localDataSource: PropertyRepository,
    private val remoteDataSource: PropertyRemoteDataSource,
    private val sharedPreferences: SharedPreferencesHelper
) : UpdatedAtPropertyRepository {

    /**
     * The cursor is persisted under "properties_since" and reads as 0 before the first successful
     * sync.
     */
    private var since: Long
        get() = sharedPreferences.getLong("properties_since", 0L)
        set(value) {
            sharedPreferences.apply("properties_since", value)
        }

    override fun getUpdatedAtPropertyFlow(id: Long): Flow<UpdatedAtPropertyDomainModel?> {
        // A missing or unparsable entry emits null instead of ending the flow.
        return localDataSource.getPropertyFlow(id).map {
            it?.toUpdatedAtProperty()
        }
    }

    fun loadAll(): List<RemoteConfigEntry> {
        return localDataSource.loadAll()
    }

    override suspend fun loadUpdatedAtProperty(id: Long): UpdatedAtPropertyDomainModel? {
        return try {
            localDataSource.load(id)?.toUpdatedAtProperty()
        } catch (ignored: CancellationException) {
            throw ignored
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * Get the properties from server
     */
    suspend fun sync() {
        try {
            remoteDataSource.getProperties(since).also {
                localDataSource.upsert(it.properties)
                // The cursor advances only after the upsert returns, so a failed upsert leaves it
                // unchanged and the next sync asks for the same range again.
                since = it.since
            }
        } catch (e: JSONException) {
            errorLogger.e(e)
        } catch (e: CommonError) {
            errorLogger.e(e)
        }
    }

}
