/*
 * Declares a Context extension property exposing one Preferences DataStore, named by
 * AnnouncementPreferences.PREFERENCE_NAME and built with preferencesDataStoreResetOnCorruption.
 */
package works.jubilee.timetree.features.announcement

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import works.jubilee.timetree.core.datastore.preferencesDataStoreResetOnCorruption

internal val Context.announcementDateStore: DataStore<Preferences> by preferencesDataStoreResetOnCorruption(AnnouncementPreferences.PREFERENCE_NAME)
