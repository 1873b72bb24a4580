/*
 * Keeps ad-related identifiers and an opt-out flag in a preferences data store named "ads" at
 * version 2, built on VersionedDataStore. Reads and writes go through the base class helpers. The
 * migrate override copies legacy shared-preference values in when the store comes from a version
 * below 2.
 */
package works.jubilee.timetree.data.adsdatastore.di

import android.app.Application
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.prefs.SharedPreferencesHelper
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import works.jubilee.timetree.core.datastore.VersionedDataStore

@Singleton
class AdsDataStore @Inject constructor(
    application: Application,
    private val sharedPreferences: SharedPreferencesHelper,
) : VersionedDataStore(application, "ads", 2) {
    private val adsDeviceIdKey = stringPreferencesKey("ads_device_id")
    private val adsTimeTreeIfaKey = stringPreferencesKey("ads_timetree_ifa")
    private val adsTimeTreeOptoutKey = booleanPreferencesKey("ads_timetree_optout")

    /**
     * Emits false whenever the opt-out key has no stored value, the same default getTimeTreeOptout
     * uses.
     */
    fun flowTimeTreeOptout(): Flow<Boolean> = observeWithDefault(
        key = adsTimeTreeOptoutKey,
        defaultValue = false,
    )

    override val persistentKeys: Set<Preferences.Key<*>>
        get() = setOf(
            adsDeviceIdKey,
        )

    /**
     * A fresh random UUID is built on every call and handed to putIfAbsent as the candidate value;
     * callers get the string it returns.
     */
    suspend fun getDeviceId(): String {
        val uuid = UUID.randomUUID().toString()
        return putIfAbsent(adsDeviceIdKey, uuid)
    }

    suspend fun getTimeTreeIfa(): String {
        val uuid = UUID.randomUUID().toString()
        return putIfAbsent(adsTimeTreeIfaKey, uuid)
    }

    suspend fun setTimeTreeIfa(ttifa: String) {
        setValue(adsTimeTreeIfaKey, ttifa)
    }

    suspend fun getTimeTreeOptout(): Boolean {
        return getValueOrDefault(adsTimeTreeOptoutKey, false)
    }

    suspend fun setTimeTreeOptout(enabled: Boolean) {
        setValue(adsTimeTreeOptoutKey, enabled)
    }

    // Carries the legacy shared preference values over into the data store.
    override suspend fun migrate(oldVersion: Int, newVersion: Int) {
        // Stores at version 2 or later skip this. A missing legacy ttifa gets a new random UUID,
        // and both keys are written through putIfAbsent.
        if (oldVersion >= 2) return
        val ttifa = sharedPreferences.getString("ad_ttifa",
            null) ?: UUID.randomUUID().toString()
        putIfAbsent(adsTimeTreeIfaKey, ttifa)
        val optout = sharedPreferences.getBoolean("ad_optout", false)
        putIfAbsent(adsTimeTreeOptoutKey, optout)
    }
}
