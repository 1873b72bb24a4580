package works.jubilee.timetree.data.stickerdatastore.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import works.jubilee.timetree.core.datastore.preferencesDataStoreResetOnCorruption

// Preferences data store of the birthday stickers, reset when its file is corrupted. Its file is its own:
// "sticker" is StickerPreferences', and two stores active on one file fail.
internal val Context.stickerPreferencesDataStore: DataStore<Preferences> by preferencesDataStoreResetOnCorruption("birthday_sticker")
