/*
 * Sends the calendar headline engagement time to analytics and then clears the stored value, but
 * only when neither premium flag is set. The check, the log and the reset run inside the block
 * given to tryCoWork, and doWork returns whatever tryCoWork produces from it.
 */
package works.jubilee.timetree.worker

import app.analytics.EventLogger as Analytics
import app.analytics.AnalyticsEvent
import android.annotation.SuppressLint
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.premium.domain.PremiumPreferences as SubscriptionRepository
import works.jubilee.timetree.calendarheadline.repository.CalendarHeadlineRepository

/**
 * カレンダーヘッドライン滞在時間残量送信ワーカー。
 */
class CalendarHeadlineEngagementTimeWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    /**
     * カレンダーヘッドラインリポジトリー。
     */
    private val calendarHeadlineRepository: CalendarHeadlineRepository,
    /**
     * サブスクリプションリポジトリ。
     */
    private val subscriptionRepository: SubscriptionRepository,
) : CoroutineWorker(
    appContext,
    workerParams,
) {
    @SuppressLint("CheckResult")
    override suspend fun doWork() = tryCoWork {
        // Both flags must be false for any work to happen; if either premium flag is true, nothing
        // is logged or reset and the stored time carries over to a later run.
        if (subscriptionRepository.isPremiumEnabled.not() &&
            subscriptionRepository.isPremiumEnabledForDevelop.not()
        ) {
            Analytics.log(AnalyticsEvent.EngagementTime(calendarHeadlineRepository.engagementTime))
            // The time is read for the event before this reset, so the event carries the
            // accumulated value and the next run starts counting from the cleared state.
            calendarHeadlineRepository.resetEngagementTime()
        }
    }

    companion object {
        const val NAME = ":sync:calendarHeadlineEngagementTime"
    }
}
