/*
 * Builds a Context-bound DataStore<Preferences> delegate that passes migrations straight through
 * and, when the stored file is found corrupt, replaces it with contents built from a
 * caller-supplied map. On corruption the handler calls produceNewData, turns each entry into a
 * typed preferences key chosen by the runtime type of its value, and returns those preferences as
 * the new file contents.
 */
package works.jubilee.timetree.core.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.byteArrayPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlin.properties.ReadOnlyProperty

/**
 * Creates a preference datastore delegate with a corruption handler that sets preference files to default values.
 *
 * @param name Preference datastore name
 * @param produceNewData Returns values' map to overwrite existing datastore on corruption
 * @param produceMigrations Migrations for the preferences
 */
fun preferencesDataStoreResetOnCorruption(
    name: String,
    produceNewData: () -> Map<String, Any> = { emptyMap() },
    produceMigrations: (Context) -> List<DataMigration<Preferences>> = { emptyList() },
): ReadOnlyProperty<Context, DataStore<Preferences>> =
    preferencesDataStore(
        name = name,
        corruptionHandler = ReplaceFileCorruptionHandler {
            // The replacement map is produced only when the handler runs, not when the delegate is
            // created.
            val values = produceNewData()

            if (values.isEmpty()) {
                // With no values the file is reset to preferences holding no keys.
                emptyPreferences()
            } else {
                // Values of any type outside the six listed map to null and are dropped by
                // mapNotNull; for example, a map with "count" to 3 and "flag" to true yields only
                // an int key for "count".
                val preferencesPairs = values.mapNotNull { (name, value) ->

                    when (value) {
                        is Int -> intPreferencesKey(name) to value
                        is Long -> longPreferencesKey(name) to value
                        is String -> stringPreferencesKey(name) to value
                        is Float -> floatPreferencesKey(name) to value
                        is Double -> doublePreferencesKey(name) to value
                        is ByteArray -> byteArrayPreferencesKey(name) to value
                        else -> null
                    }
                }.toTypedArray()
                // The surviving pairs are spread into a single mutable preferences object, which
                // becomes the replacement file content.
                mutablePreferencesOf(*preferencesPairs)
            }
        },
        produceMigrations = produceMigrations,
    )
