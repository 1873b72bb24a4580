/*
 * Writes an icon badge since timestamp to local calendar records and then refreshes the icon
 * badge. The target is either one calendar id or, when the id is -20, every id in the merged
 * model's displayed Oven calendar list. Callers build the input with createParams and can get a
 * per-calendar work name from workerName.
 */
package works.jubilee.timetree.worker

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers as CoroutineDispatchers
import works.jubilee.timetree.core.worker.tryCoWork
import kotlinx.coroutines.withContext
import works.jubilee.timetree.application.IconBadgeManager
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.repository.calendar.CalendarRepository as CalendarLocalDataSource

/**
 * アイコンバッジ基準日時設定ワーカー。
 *
 * ローカルカレンダーレコードのアイコンバッジ基準日時を設定し、アイコンバッジを更新する。
 *
 * WorkerParams:
 * - [INPUT_CALENDAR_ID]...カレンダーID指定。-20を指定した場合は表示対象のOvenカレンダーが対象となる。
 * - [INPUT_SINCE]...アイコンバッジの基準日時。
 */
class SetIconBadgeSinceWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    /**
     * マージされたカレンダーモデル。
     */
    private val mergedCalendarModel: MergedCalendarModel,
    /**
     * カレンダーローカルデータソース。
     */
    private val localDataSource: CalendarLocalDataSource,
    /**
     * コルーチン ディスパッチャ。
     */
    private val appCoroutineDispatchers: CoroutineDispatchers,
    /**
     * アイコンバッジマネージャ。
     */
    private val iconBadgeManager: IconBadgeManager,
) : CoroutineWorker(
    appContext,
    workerParams,
) {
    @SuppressLint("CheckResult")
    override suspend fun doWork() = tryCoWork {
        // Long.MIN_VALUE is the default getLong returns when a key is absent. It marks missing
        // input, so passing Long.MIN_VALUE on purpose is treated the same as leaving the key out.
        val calendarId = inputData.getLong(INPUT_CALENDAR_ID, Long.MIN_VALUE)
        val since = inputData.getLong(INPUT_SINCE, Long.MIN_VALUE)
        // If either value is missing, no record is written, but the badge update at the end still
        // runs.
        if (calendarId != Long.MIN_VALUE && since != Long.MIN_VALUE) {
            // For example, id 5 writes only calendar 5, while -20 expands to the displayed Oven
            // calendar list.
            if (calendarId != -20L) {
                localDataSource.setIconBadgeSince(calendarId, since)
            } else {
                val calendarIdList =
                    withContext(appCoroutineDispatchers.database) {
                        mergedCalendarModel
                            .displayOvenCalendarIdList
                    }
                // map is used only to call setIconBadgeSince for each id and its results are
                // dropped; an empty list writes nothing.
                calendarIdList
                    .map { localCalendarId ->
                        localDataSource.setIconBadgeSince(localCalendarId, since)
                    }
            }
        }
        // This runs on every path, including when input is missing or no id was written.
        iconBadgeManager.update(applicationContext)
    }

    companion object {
        const val NAME = ":sync:seticonbadgesince"

        private const val INPUT_CALENDAR_ID = ":input:calendar_id"
        private const val INPUT_SINCE = ":input:since"

        /**
         * For example, calendarId 7 gives ":sync:seticonbadgesince:7".
         */
        fun workerName(calendarId: Long): String {
            return "$NAME:$calendarId"
        }

        /**
         * ワーカーパラメータを作成する。
         *
         * @param [calendarId] カレンダーID
         * @param [since] SINCE
         * @return ワーカーパラメータ
         */
        fun createParams(
            calendarId: Long,
            since: Long,
        ): Data {
            // The keys are private and match the ones doWork reads, so input built here is always
            // read back under the same names.
            return Data.Builder()
                .putLong(INPUT_CALENDAR_ID, calendarId)
                .putLong(INPUT_SINCE, since)
                .build()
        }
    }
}
