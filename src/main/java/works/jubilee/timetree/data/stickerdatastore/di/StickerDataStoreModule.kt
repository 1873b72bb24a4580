package works.jubilee.timetree.data.stickerdatastore.di

import android.content.Context
import d4.i_2
import h4.f_2
import works.jubilee.timetree.core.datastore.preferencesDataStoreResetOnCorruption

// Preferences data store named "sticker", reset when its file is corrupted.
internal val Context.stickerPreferencesDataStore: i_2<f_2> by preferencesDataStoreResetOnCorruption("sticker")
