/*
 * Keeps tooltip state in its own preferences store: a display count, a flag for whether the
 * tooltip needs showing, and a target-user flag. The count and the flag are exposed as flows that
 * default to 0 and false. plusDisplayCount takes the current count from flowDisplayCount and
 * writes back the sum.
 */
package works.jubilee.timetree.data.preferencesdatastore

import android.app.Application
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.datastore.VersionedDataStore

@Singleton
class NorroTiaSwitchTooltipDataStore @Inject constructor(
    application: Application
) : VersionedDataStore(
    application = application,
    name = "public_calendar_switch_tooltip_data_store",
    version = 1
) {
    companion object {
        /**
         * These defaults apply when the matching key has never been written.
         */
        private const val INITIAL_DISPLAY_COUNT: Int = 0
        private const val INITIAL_NEED_TO_DISPLAY_TOOLTIP: Boolean = false

        private val KEY_DISPLAY_COUNT = intPreferencesKey("display_count")
        private val KEY_NEED_TO_DISPLAY_TOOLTIP = booleanPreferencesKey("tapped_follow_button")
        private val KEY_IS_TARGET_USER = booleanPreferencesKey("isTargetUser")
    }

    fun flowDisplayCount(): Flow<Int> {
        return observeWithDefault(KEY_DISPLAY_COUNT, INITIAL_DISPLAY_COUNT)
    }

    suspend fun plusDisplayCount(other: Int) {
        // Only the first emission is taken, which is the stored value or 0 if none exists. For
        // example, a stored 2 with other 3 writes 5, and a negative other lowers the count.
        val count = flowDisplayCount().first()
        setValue(KEY_DISPLAY_COUNT, count + other)
    }

    fun flowNeedToDisplayTooltip(): Flow<Boolean> {
        return observeWithDefault(KEY_NEED_TO_DISPLAY_TOOLTIP, INITIAL_NEED_TO_DISPLAY_TOOLTIP)
    }

    suspend fun setNeedToDisplayTooltip(value: Boolean) {
        setValue(KEY_NEED_TO_DISPLAY_TOOLTIP, value)
    }

    suspend fun isTargetUser(): Boolean {
        // getValue yields null for a key that was never written, and that case is reported as
        // false.
        return getValue(KEY_IS_TARGET_USER) ?: false
    }

    suspend fun setIsTargetUser(value: Boolean) {
        setValue(KEY_IS_TARGET_USER, value)
    }

    override suspend fun migrate(oldVersion: Int, newVersion: Int) {}
}
