/*
 * Stores an enabled flag per calendar ID in SharedPreferences, reading and writing one Boolean key
 * per ID built from a format pattern. On creation it launches a one-time migration in the
 * application scope. The migration turns an older JSON list of enabled IDs into per-ID flags and
 * then deletes the old key. Each write also stamps the current time into updateFlow so observers
 * know to re-read.
 */
package works.jubilee.timetree.data.repository.mergedcalendar

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.prefs.SharedPreferencesHelper
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.data.repository.mergedcalendar.CalendarEnabledStore.Factory.Companion.BASE_SHARED_PREFERENCE_KEY
import works.jubilee.timetree.data.repository.mergedcalendar.CalendarEnabledStore.Factory.Companion.OLD_SHARED_PREFERENCE_KEY

/**
 * カレンダー ID ごとに有効化状態を保存する Preference Store のラッパー。
 *
 * @param baseSharedPreferencesKey SharedPreferences に保存するキーのパターン
 * @param oldSharedPreferencesKeyForMigration migration 対象となる過去に書き出したことがある SharedPreferences に存在する List<Long> 形式の ID を保存するキー名
 * @param defaultEnabled 与えられたカレンダー ID にレコードがない時のデフォルトの値
 * @param getAllCalendarIdsForMigration migration 対象となるカレンダー ID の List を返す Provider
 * @param applicationScope migration 処理を実行するための CoroutineScope
 *
 * @param currentTimeProvider ミリ秒精度の現在時刻を返す Provider
 * @param sharedPreferencesHelper SharedPreferences の Injected Wrapper
 */
public class CalendarEnabledStore @AssistedInject constructor(
    @Assisted(BASE_SHARED_PREFERENCE_KEY) private val baseSharedPreferencesKey: String,
    @Assisted(OLD_SHARED_PREFERENCE_KEY) private val oldSharedPreferencesKeyForMigration: String,
    @Assisted private val defaultEnabled: Boolean,
    @Assisted private val getAllCalendarIdsForMigration: suspend () -> List<Long>,
    private val applicationScope: CoroutineScope,
    private val currentTimeProvider: DateTimeProvider,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
) {
    /**
     * Starts at the construction time in epoch milliseconds. StateFlow skips equal values, so two
     * writes in the same millisecond produce one emission.
     */
    private val _updateFlow = MutableStateFlow(value = currentTimeProvider.get().toEpochMilli())
    public val updateFlow: StateFlow<Long> = _updateFlow

    /**
     * Migration runs asynchronously, so a get before it finishes returns defaultEnabled for IDs
     * not yet written.
     */
    init {
        // 初期化時に旧形式のデータを移行する。
        applicationScope.launch {
            migrateOldPreferences()
        }
    }

    private suspend fun migrateOldPreferences() {
        // If the old key is absent, there is nothing to migrate.
        val pre = sharedPreferencesHelper.getString(oldSharedPreferencesKeyForMigration, defValue = null)
            ?: return
        val prevEnabledCalendarIds = try {
            val jsonArray = JSONArray(pre)
            // Expects a JSON array of numbers. For example, "[3,7]" becomes [3, 7].
            List(jsonArray.length()) { jsonArray.getLong(it) }
        } catch (exception: Exception) {
            // Rethrows cancellation so that scope cancellation is not treated as bad data and does
            // not delete the key.
            if (exception is CancellationException) throw exception
            // ここで失敗しても、そもそも old data であり SharedPreferences を削除し次回からの読み込みを行わない。
            sharedPreferencesHelper.remove(oldSharedPreferencesKeyForMigration)
            return
        }

        val allAccountCalendarIds = getAllCalendarIdsForMigration()
        // Every provided ID gets an explicit flag. With IDs [3,5,7] and old [3,7], the result is 3
        // true, 5 false, 7 true. Old IDs the provider does not return are dropped.
        allAccountCalendarIds.forEach { calendarId -> set(calendarId, calendarId in prevEnabledCalendarIds) }

        // The old key is removed only after all writes. If the migration is interrupted earlier,
        // it runs again on the next creation.
        sharedPreferencesHelper.remove(oldSharedPreferencesKeyForMigration)
    }

    /**
     * The pattern must take one Long argument. With "cal_%d" and 42, the key is "cal_42".
     */
    public operator fun get(calendarId: Long): Boolean = sharedPreferencesHelper.getBoolean(
        key = String.format(Locale.US, baseSharedPreferencesKey, calendarId),
        defValue = defaultEnabled,
    )

    public operator fun set(calendarId: Long, enabled: Boolean) {
        sharedPreferencesHelper.apply(
            key = String.format(Locale.US, baseSharedPreferencesKey, calendarId),
            value = enabled,
        )

        _updateFlow.value = currentTimeProvider.get().toEpochMilli()
    }

    @AssistedFactory
    public interface Factory {
        public fun create(
            @Assisted(BASE_SHARED_PREFERENCE_KEY)
            baseSharedPreferencesKey: String,
            @Assisted(OLD_SHARED_PREFERENCE_KEY)
            oldSharedPreferencesKeyForMigration: String,
            defaultEnabled: Boolean,
            getAllCalendarIdsForMigration: suspend () -> List<Long>,
        ): CalendarEnabledStore

        public companion object {
            public const val BASE_SHARED_PREFERENCE_KEY: String = "base_shared_preferences_key"
            public const val OLD_SHARED_PREFERENCE_KEY: String = "old_shared_preferences_key"
        }
    }
}
