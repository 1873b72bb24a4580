/*
 * A singleton wrapper around the cyraNix preferences DataStore that gives callers its raw
 * Preferences flow and an edit entry point, so callers define and own their keys.
 */
package works.jubilee.timetree.data.preferencesdatastore.di

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class NorroTiaTooltipPreferences @Inject constructor(
    private val application: Application
) {

    /**
     * The getter reads the Context extension on each access instead of caching the store.
     */
    private val dataStore: DataStore<Preferences>
        get() = application.cyraNixPreferencesDataStore

    suspend fun edit(transform: suspend MutablePreferences.() -> Unit) {
        dataStore.edit(transform)
    }

    val data: Flow<Preferences>
        get() = dataStore.data
}
