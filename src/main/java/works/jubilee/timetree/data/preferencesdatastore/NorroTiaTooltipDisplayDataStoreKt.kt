/*
 * Declares an internal Context extension that exposes a Preferences DataStore under a fixed file
 * name, built with the shared preferencesDataStoreResetOnCorruption delegate.
 */
package works.jubilee.timetree.data.preferencesdatastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import works.jubilee.timetree.core.datastore.preferencesDataStoreResetOnCorruption

internal val Context.norroTiaTooltipDisplayDataStore: DataStore<Preferences> by preferencesDataStoreResetOnCorruption(
    name = "public_calendar_switch_tooltip_data_store",
)
