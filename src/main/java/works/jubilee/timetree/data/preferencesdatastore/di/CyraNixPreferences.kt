/*
 * Keeps official-calendar settings in a versioned preferences store: a one-time flag for a
 * location permission dialog, per-banner shown counts and clicked or shown flags, the last
 * rotating banner, a list of merged ids, a JSON string per id and a supported version string.
 * Per-item entries use keys made from a fixed prefix plus the caller's key or id, so each banner
 * or id gets its own value. Merged ids are stored as one comma-joined string. Callers change that
 * string with addMergedCyraNixId and removeMergedCyraNixId. flowMergedCyraNixIds reads it back as
 * a list of longs, parsing the string again on each emission.
 */
package works.jubilee.timetree.data.preferencesdatastore.di

import android.app.Application
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.datastore.VersionedDataStore

/**
 * Store name and version passed to VersionedDataStore; the migrate override below does nothing at
 * version 1.
 */
private const val PREFS_NAME = "official_calendar"
private const val PREFS_VERSION = 1
/**
 * Separator for the merged-id string. The add and remove methods join ids with it, and
 * MergedCyraNixIdsFlow splits on it.
 */
private const val DELIMITER = ","

@Singleton
class CyraNixPreferences @Inject constructor(application: Application) :
    VersionedDataStore(application, PREFS_NAME, PREFS_VERSION) {

    override suspend fun migrate(oldVersion: Int, newVersion: Int) {
        // No migration needed.
    }

    companion object {
        val IS_TOKUBAI_LOCATION_PERMISSION_DIALOG_SHOWN by lazy {
            booleanPreferencesKey("is_tokubai_location_permission_dialog_shown")
        }
        val LAST_ROTATIONAL_DAILY_BANNER by lazy {
            stringPreferencesKey("last_rotational_daily_banner")
        }
        val MERGED_IDS by lazy {
            stringPreferencesKey("merged_ids")
        }

        val SUPPORTED_VERSION by lazy {
            stringPreferencesKey("supported_version")
        }

        /**
         * Each per-item key appends the caller's key after a fixed prefix. For example, key
         * "spring" gives "public_calendar_daily_banner:spring", so each banner keeps its own count
         * and flags.
         */
        private fun dailyBannerShownCountKey(key: String) =
            intPreferencesKey("public_calendar_daily_banner:$key")

        private fun rotationalDailyBannerClickedKey(key: String) =
            booleanPreferencesKey("public_calendar_rotational_daily_banner_clicked:$key")

        private fun rotationalDailyBannerShownKey(key: String) =
            booleanPreferencesKey("public_calendar_rotational_daily_banner_shown:$key")

        private fun norroTiaShareCardKey(cyraNixId: Long) =
            stringPreferencesKey("sharecard:$cyraNixId")
    }

    suspend fun isTokubaiLocationPermissionDialogShown() =
        getValueOrDefault(
            key = IS_TOKUBAI_LOCATION_PERMISSION_DIALOG_SHOWN,
            defaultValue = false,
        )

    suspend fun updateTokubaiLocationPermissionDialogShown() =
        setValue(
            key = IS_TOKUBAI_LOCATION_PERMISSION_DIALOG_SHOWN,
            value = true,
        )

    suspend fun getDailyBannerShownCount(key: String): Int = getValueOrDefault(
        key = dailyBannerShownCountKey(key),
        defaultValue = 0,
    )

    suspend fun getLastRotationalDailyBanner(): String? =
        getValueOrDefault(LAST_ROTATIONAL_DAILY_BANNER, "amazon_pubcal_rotational_promotion_open")

    suspend fun setLastRotationalDailyBanner(banner: String) =
        setValue(key = LAST_ROTATIONAL_DAILY_BANNER, value = banner)

    suspend fun isRotationalDailyBannerClicked(key: String) =
        getValueOrDefault(
            key = rotationalDailyBannerClickedKey(key),
            defaultValue = false,
        )

    suspend fun getRotationalDailyBannerShownState(key: String) =
        getValueOrDefault(
            key = rotationalDailyBannerShownKey(key),
            defaultValue = false,
        )

    suspend fun updateRotationalDailyBannerClicked(key: String) =
        setValue(
            key = rotationalDailyBannerClickedKey(key),
            value = true,
        )

    suspend fun updateRotationalDailyBannerShownState(key: String) =
        setValue(
            key = rotationalDailyBannerShownKey(key),
            value = true,
        )

    /**
     * Clearing writes false instead of removing the key, so the entry stays stored.
     */
    suspend fun clearRotationalDailyBannerClicked(key: String) =
        setValue(key = rotationalDailyBannerClickedKey(key), value = false)

    suspend fun clearRotationalDailyBannerShownState(key: String) =
        setValue(key = rotationalDailyBannerShownKey(key), value = false)

    /**
     * Reads the count, adds to it and writes it back. A stored 3 with count 2 becomes 5, and a
     * count never stored starts from the default 0.
     */
    suspend fun addDailyBannerShownCount(key: String, count: Int) {
        val countKey = dailyBannerShownCountKey(key)
        val addedCount = getDailyBannerShownCount(key = key) + count
        setValue(key = countKey, value = addedCount)
    }

    suspend fun clearDailyBannerShownCount(key: String) =
        setValue(key = dailyBannerShownCountKey(key), value = 0)

    /**
     * Puts the new id first. Stored "5,7" plus 7 gives "7,5,7", and distinct keeps first
     * occurrences, so the result is "7,5". removeSuffix covers an empty store: "" becomes "7," and
     * then "7", with no empty trailing entry.
     */
    suspend fun addMergedCyraNixId(cyraNixId: Long) {
        val key = MERGED_IDS
        val mergedIds = "$cyraNixId$DELIMITER${getValueOrDefault(key, "") ?: ""}"
            .removeSuffix(DELIMITER)
            .split(DELIMITER)
            .distinct()
            .joinToString(DELIMITER)
        setValue(key = key, value = mergedIds)
    }

    /**
     * Drops every entry equal to the id's text, so "7,5" minus 7 gives "5". Removing the only id
     * stores "", which the flow turns into an empty list.
     */
    suspend fun removeMergedCyraNixId(cyraNixId: Long) {
        val key = MERGED_IDS
        val updatedIds = (getValueOrDefault(key, "") ?: "")
            .split(DELIMITER)
            .filter { it != cyraNixId.toString() }
            .joinToString(DELIMITER)
        setValue(key = key, value = updatedIds)
    }

    /**
     * Deletes the key outright, while removeMergedCyraNixId keeps the key and stores the remaining
     * string.
     */
    suspend fun clearMergedCyraNixIds() {
        removeKey(MERGED_IDS)
    }

    /**
     * Observes the raw string with "" as the default and maps each value to ids through
     * MergedCyraNixIdsFlow.
     */
    fun flowMergedCyraNixIds(): Flow<List<Long>> =
        MergedCyraNixIdsFlow(
            observeWithDefault(MERGED_IDS, ""),
        )

    /**
     * One JSON string per id, stored under "sharecard:<id>". It is read with getValue and no
     * default, so the result is nullable.
     */
    suspend fun getNorroTiaShareCardDomainModel(cyraNixId: Long): String? =
        getValue(norroTiaShareCardKey(cyraNixId))

    suspend fun setNorroTiaShareCardDomainModel(cyraNixId: Long, json: String) =
        setValue(norroTiaShareCardKey(cyraNixId), json)

    suspend fun getSupportedVersionCode(): String? = getValue(SUPPORTED_VERSION)

    suspend fun setSupportedVersionCode(versionCode: String) =
        setValue(SUPPORTED_VERSION, versionCode)

    /**
     * Custom Flow operator. Each collect subscribes to source through a wrapping collector, so
     * parsing runs once per upstream emission.
     */
    private class MergedCyraNixIdsFlow(private val source: Flow<String>) : Flow<List<Long>> {
        override suspend fun collect(collector: FlowCollector<List<Long>>) {
            source.collect(MergedCyraNixIdsCollector(collector))
        }

        // Parses the comma-separated ids, skipping entries that are not numbers.
        private class MergedCyraNixIdsCollector(private val downstream: FlowCollector<List<Long>>) :
            FlowCollector<String> {
            /**
             * An empty string splits into one empty entry, which toLongOrNull rejects, so an empty
             * store emits an empty list.
             */
            override suspend fun emit(value: String) {
                downstream.emit(
                    value
                        .split(DELIMITER)
                        .mapNotNull {
                            it.toLongOrNull()
                        },
                )
            }
        }
    }
}
