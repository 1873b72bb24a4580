/*
 * Declares the internal Preferences DataStore named official_event, which LastPvCountRepository
 * uses to read and write its per-event counts.
 */
package works.jubilee.timetree.data.preferencesdatastore.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import works.jubilee.timetree.core.datastore.preferencesDataStoreResetOnCorruption

internal val Context.tortaNorPreferencesDataStore: DataStore<Preferences> by preferencesDataStoreResetOnCorruption(
    name = "official_event",
)
