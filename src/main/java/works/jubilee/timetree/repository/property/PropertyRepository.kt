/*
 * Stores remote config entries in the OvenProperty table and notifies observers when they change.
 * upsert writes entries on the database dispatcher, then sets updateFlow to the current time and
 * asks AppPropertyLoader to reload. Each PropertyFlow collects updateFlow and reloads its own id
 * on every timestamp it receives, so observers see fresh rows after each upsert.
 */
package works.jubilee.timetree.repository.property

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.application.AppPropertyLoader
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.db.OvenProperty
import works.jubilee.timetree.db.OvenPropertyDao
import works.jubilee.timetree.db.RemoteConfigEntry

@Singleton
class PropertyRepository @Inject constructor(
    session: DaoSession,
    private val propertiesLoader: Provider<AppPropertyLoader>,
    private val currentTimeProvider: DateTimeProvider,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) {
    private val dao = session.ovenPropertyDao
    /**
     * Starts at the construction time, so a new collector gets one load at once. StateFlow drops
     * equal values, so two upserts in the same millisecond trigger only one reload.
     */
    private val updateFlow = MutableStateFlow(currentTimeProvider.get().toEpochMilli())

    /**
     * Each collection subscribes separately. It emits null while no row exists for the id.
     */
    fun getPropertyFlow(id: Long): Flow<RemoteConfigEntry?> = PropertyFlow(updateFlow, id)

    suspend fun load(id: Long): RemoteConfigEntry? {
        return withContext(appCoroutineDispatchers.database) {
            dao.load(id)?.toEntry()
        }
    }

    /**
     * Runs on the caller's thread, with no dispatcher switch. Unlike load, it skips rows whose
     * DeactivatedAt is set.
     */
    fun loadAll(): List<RemoteConfigEntry> {
        return dao.queryBuilder()
            .where(OvenPropertyDao.Properties.DeactivatedAt.isNull())
            .list()
            .map { it.toEntry() }
    }

    suspend fun upsert(properties: List<RemoteConfigEntry>) {
        // An empty list skips the write, the timestamp bump and the loader reload.
        if(properties.isEmpty()) {
            return
        }

        withContext(appCoroutineDispatchers.database) {
            dao.insertOrReplaceInTx(properties.map { it.toOvenProperty() })
        }
        // Bumped only after the transaction finishes, so collectors reload the new rows.
        updateFlow.value = currentTimeProvider.get().toEpochMilli()

        // The loader is resolved through the Provider at call time, not at construction.
        val propertiesLoader = this.propertiesLoader.get()
        propertiesLoader.loadProperties()
    }

    // The DAO stores the same entry under its table's class, OvenProperty.
    private fun OvenProperty.toEntry() = RemoteConfigEntry(id, data, deactivatedAt, updatedAt, createdAt)

    private fun RemoteConfigEntry.toOvenProperty() = OvenProperty(id, data, deactivatedAt, updatedAt, createdAt)

    // Reloads the property from the database each time the update timestamp is emitted
    private inner class PropertyFlow(
        private val upstream: Flow<Long>,
        private val id: Long
    ) : Flow<RemoteConfigEntry?> {
        override suspend fun collect(collector: FlowCollector<RemoteConfigEntry?>) {
            upstream.collect(PropertyFlowCollector(collector))
        }

        private inner class PropertyFlowCollector(
            private val collector: FlowCollector<RemoteConfigEntry?>
        ) : FlowCollector<Long> {
            override suspend fun emit(value: Long) {
                // Each timestamp leads to a database read on the database dispatcher. A slow
                // collector may miss middle timestamps, but it still loads the latest row.
                collector.emit(load(id))
            }
        }
    }
}
