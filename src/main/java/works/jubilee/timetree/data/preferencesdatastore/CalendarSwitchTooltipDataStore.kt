/*
 * Persists calendar-switch tooltip state in a Preferences DataStore taken from the application: a
 * display count, a flag for whether to show the tooltip, and an optional target-user flag. Reads
 * come back as flows or a one-shot suspend call, and each falls back to a default when its key is
 * unset. Writes go through DataStore.edit. plusDisplayCount reads the current count before writing
 * the sum.
 */
package works.jubilee.timetree.data.preferencesdatastore

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kx.LocalDataStore

@Singleton
class CalendarSwitchTooltipDataStore @Inject constructor(
  application: Application
) : LocalDataStore {
  private val dataStore: DataStore<Preferences> =
    application.norroTiaTooltipDisplayDataStore

  /**
   * Removes every stored key, so later reads return their defaults again.
   */
  override suspend fun clear() {
    dataStore.edit {
      it.clear()
    }
  }

  /**
   * Emits 0 until a count has been stored.
   */
  override fun flowDisplayCount(): Flow<Int> {
    return runCatching {
      dataStore.data.map { preferences ->
        preferences[KEY_DISPLAY_COUNT] ?: INITIAL_DISPLAY_COUNT
      }
    }.getOrElse { flowOf(INITIAL_DISPLAY_COUNT) }
  }

  override fun flowNeedToDisplayTooltip(): Flow<Boolean> {
    return runCatching {
      dataStore.data.map { preferences ->
        preferences[KEY_NEED_TO_DISPLAY_TOOLTIP] ?: INITIAL_NEED_TO_DISPLAY_TOOLTIP
      }
    }.getOrElse { flowOf(INITIAL_NEED_TO_DISPLAY_TOOLTIP) }
  }

  /**
   * Null covers both an unset key and a failed read of the first value.
   */
  override suspend fun isTargetUser(): Boolean? {
    return runCatching {
      dataStore.data.map { preferences -> preferences[KEY_IS_TARGET_USER]
      }.firstOrNull()
    }.getOrDefault(null)
  }

  /**
   * Adds other to the current count. For example, a stored 2 plus other 1 writes 3, and an unset
   * count starts from 0.
   */
  override suspend fun plusDisplayCount(other: Int) {
    dataStore.edit { preferences ->
      preferences[KEY_DISPLAY_COUNT] = flowDisplayCount().first().plus(other)
    }
  }

  override suspend fun setIsTargetUser(value: Boolean) {
    dataStore.edit { preferences ->
      preferences[KEY_IS_TARGET_USER] = value
    }
  }

  override suspend fun setNeedToDisplayTooltip(value: Boolean) {
    dataStore.edit { preferences ->
      preferences[KEY_NEED_TO_DISPLAY_TOOLTIP] = value
    }
  }

  companion object {
    const val PREFERENCE_NAME =
      "public_calendar_switch_tooltip_data_store"
    private const val INITIAL_DISPLAY_COUNT = 0
    private const val INITIAL_NEED_TO_DISPLAY_TOOLTIP = false
    /**
     * These key strings identify saved values, so renaming one makes earlier stored data
     * unreadable.
     */
    private val KEY_DISPLAY_COUNT = intPreferencesKey("display_count")
    private val KEY_NEED_TO_DISPLAY_TOOLTIP = booleanPreferencesKey("tapped_follow_button")
    private val KEY_IS_TARGET_USER = booleanPreferencesKey("isTargetUser")
  }
}
