/*
 * Keeps notices and modal notices per norroTiaId as JSON-encoded lists, plus per-notice "checked"
 * flags as booleans, in a versioned preferences store. Notice lists are exposed as a Flow that
 * decodes again on each change, while modal notice lists are read once per suspend call. Each save
 * replaces the whole list for that norroTiaId. Checked flags are only ever set to true here, and
 * an absent flag reads as false.
 */
package works.jubilee.timetree.data.preferencesdatastore

import android.app.Application
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.notice.NorroTiaModalNoticeEntity
import app.notice.NorroTiaNoticeEntity
import works.jubilee.timetree.core.datastore.VersionedDataStore
import works.jubilee.timetree.core.net.JsonBodies

@Singleton
class NoticeLocalDataSource @Inject constructor(
    application: Application,
) : VersionedDataStore(
    application,
    "public_calendar_notice_local_data_source",
    1,
) {
    /**
     * Each key is a prefix followed by the decimal id, and the four prefixes differ, so a notice
     * and a modal notice with the same id never share a key.
     */
    companion object {
        private const val KEY_MODAL_NOTICES_PREFIX = "key_modal_notices:"

        private const val KEY_MODAL_NOTICE_CHECKED_PREFIX = "key_modal_notice_checked:"

        private const val KEY_NOTICES_PREFIX = "key_notices:"

        private const val KEY_NOTICE_PREFIX_CHECKED = "key_notice_checked:"

        private fun modalNoticesKey(
            norroTiaId: Long,
        ): Preferences.Key<String> {
            // For example, norroTiaId 42 gives the key "key_modal_notices:42".
            return stringPreferencesKey("$KEY_MODAL_NOTICES_PREFIX%s".format(norroTiaId))
        }

        private fun modalNoticeCheckedKey(id: Long): Preferences.Key<Boolean> {
            return booleanPreferencesKey("$KEY_MODAL_NOTICE_CHECKED_PREFIX%s".format(id))
        }

        private fun noticesKey(norroTiaId: Long): Preferences.Key<String> {
            return stringPreferencesKey("$KEY_NOTICES_PREFIX%s".format(norroTiaId))
        }

        private fun noticeCheckedKey(
            id: Long
        ): Preferences.Key<Boolean> {
            return booleanPreferencesKey("$KEY_NOTICE_PREFIX_CHECKED%s".format(id))
        }
    }

    /**
     * The store is at version 1, and nothing is converted between versions.
     */
    override suspend fun migrate(oldVersion: Int, newVersion: Int) {}

    fun loadNotices(
        norroTiaId: Long
    ): Flow<List<NorroTiaNoticeEntity>> {
        val key = noticesKey(norroTiaId)
        // While the key is absent the observed value is null and maps to an empty list; malformed
        // JSON makes decodeFromString throw inside the flow.
        return observe(key)
            .map { serialized ->
                if (serialized != null) {
                    JsonBodies
                        .json
                        .decodeFromString<List<NorroTiaNoticeEntity>>(serialized)
                } else {
                    emptyList()
                }
            }
    }

    suspend fun saveNotices(
        norroTiaId: Long,
        notices: List<NorroTiaNoticeEntity>
    ) {
        val key = noticesKey(norroTiaId)
        // Overwrites any earlier list for this norroTiaId. Saving an empty list stores "[]", which
        // loads as an empty list, just as an absent key does.
        setValue(key, JsonBodies.json.encodeToString(notices))
    }

    suspend fun isNoticeChecked(id: Long): Boolean {
        val key = noticeCheckedKey(id)

        // Notices never marked are reported as unchecked.
        return getValueOrDefault(key, false)
    }

    suspend fun setNoticeChecked(id: Long) {
        val key = noticeCheckedKey(id)

        // Nothing in this class resets the flag to false.
        setValue(key, true)
    }

    suspend fun loadModalNotices(
        norroTiaId: Long
    ): List<NorroTiaModalNoticeEntity> {
        val key = modalNoticesKey(norroTiaId)
        // A single read of the current value, unlike loadNotices, which keeps observing.
        val serialized = getValue(key)

        return if (serialized != null) {
            JsonBodies.json.decodeFromString<List<NorroTiaModalNoticeEntity>>(
                serialized
            )
        } else {
            emptyList()
        }
    }

    suspend fun saveModalNotices(
        norroTiaId: Long,
        notices: List<NorroTiaModalNoticeEntity>
    ) {
        val key = modalNoticesKey(norroTiaId)

        // Replaces the whole stored modal list for this norroTiaId.
        setValue(key, JsonBodies.json.encodeToString(notices))
    }

    suspend fun isModalNoticeChecked(id: Long): Boolean {
        val key = modalNoticeCheckedKey(id)

        // Absent flags read as false, so new modal notices count as unchecked.
        return getValueOrDefault(key, false)
    }

    suspend fun setModalNoticeChecked(id: Long) {
        val key = modalNoticeCheckedKey(id)

        // The flag is keyed by the modal notice id alone, not by norroTiaId.
        setValue(key, true)
    }
}
