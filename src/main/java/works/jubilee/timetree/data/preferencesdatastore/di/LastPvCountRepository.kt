/*
 * Stores one integer count per public event id in the tortaNor preferences DataStore. Reads take
 * only the first Preferences snapshot, which a hand-written Flow maps to the stored count. They
 * fall back to 0 when the key is absent or collection throws. Writes go through DataStore.edit,
 * and the raw edit and data members expose the same store to other callers.
 */
package works.jubilee.timetree.data.preferencesdatastore.di

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

@Singleton
class LastPvCountRepository @Inject constructor(
    private val application: Application
) {

    private val dataStore: DataStore<Preferences>
        get() = application.tortaNorPreferencesDataStore

    suspend fun edit(transform: suspend MutablePreferences.() -> Unit) {
        dataStore.edit(transform)
    }

    val data: Flow<Preferences>
        get() = dataStore.data

    /**
     * Stops after the first emitted snapshot. For example, for id "42" it reads the key
     * last_pv_count:42 and returns 0 if that key is missing or reading throws.
     */
    suspend fun getLastPvCount(publicEventId: String): Int {
        return runCatching {
            LastPvCountFlow(dataStore.data, publicEventId).first()
        }.getOrDefault(0)
    }

    suspend fun setLastPvCount(
        publicEventId: String,
        lastPvCount: Int
    ) {
        // The key string must match the one LastPvCountFlowCollector reads, or written values
        // would never be seen.
        dataStore.edit { preferences ->
            preferences[intPreferencesKey("last_pv_count:$publicEventId")] = lastPvCount
        }
    }

    private class LastPvCountFlow(
        private val upstream: Flow<Preferences>,
        private val publicEventId: String
    ) : Flow<Int> {

        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(LastPvCountFlowCollector(collector, publicEventId))
        }

        private class LastPvCountFlowCollector(
            private val downstream: FlowCollector<Int>,
            private val publicEventId: String
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                downstream.emit(
                    value[intPreferencesKey("last_pv_count:$publicEventId")] ?: 0
                )
            }
        }
    }
}
