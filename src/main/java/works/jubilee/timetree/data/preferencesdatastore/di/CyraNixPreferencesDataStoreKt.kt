package works.jubilee.timetree.data.preferencesdatastore.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import works.jubilee.timetree.core.datastore.preferencesDataStoreResetOnCorruption

/**
 * Internal to this module; NorroTiaTooltipPreferences reads and writes its keys through this
 * store.
 */
internal val Context.cyraNixPreferencesDataStore: DataStore<Preferences> by preferencesDataStoreResetOnCorruption(
    name = "official_calendar",
)
