package works.jubilee.timetree.data.stickerdatastore.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import works.jubilee.timetree.core.datastore.preferencesDataStoreResetOnCorruption

// Preferences data store named "sticker", reset when its file is corrupted.
internal val Context.stickerPreferencesDataStore: DataStore<Preferences> by preferencesDataStoreResetOnCorruption("sticker")
