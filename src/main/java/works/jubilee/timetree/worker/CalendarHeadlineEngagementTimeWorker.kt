package works.jubilee.timetree.worker

import analytics.Analytics
import app.analytics.AnalyticsEvent
import android.annotation.SuppressLint
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import subscription.SubscriptionRepository
import works.jubilee.timetree.calendarheadline.repository.CalendarHeadlineRepository

/**
 * カレンダーヘッドライン滞在時間残量送信ワーカー。
 */
class CalendarHeadlineEngagementTimeWorker(
    appContext: Context,
    workerParams: WorkerParameters,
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
    override suspend fun doWork() = tryCoWork(
        errorHandler = CoWorkErrorHandler,
    ) {
        // Engagement time is only logged and reset when both premium flags are off; for premium
        // users the stored value is left as it is.
        if (subscriptionRepository.isPremiumEnabled.not() &&
            subscriptionRepository.isPremiumEnabledForDevelop.not()
        ) {
            Analytics.log(AnalyticsEvent.EngagementTime(calendarHeadlineRepository.engagementTime))
            // The value is read for the event before this reset; swapping the two lines would log
            // the reset value instead.
            calendarHeadlineRepository.resetEngagementTime()
        }
    }

    companion object {
        const val NAME = ":sync:calendarHeadlineEngagementTime"
    }
}
