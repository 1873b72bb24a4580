/*
 * Schedules and runs a daily background job that calls NotifyNorroTiaDiscoveryNotificationUseCase.
 * schedule enqueues a one-day periodic request under the unique name NAME. Its first run waits
 * until 17:00 on the following day. WorkManager then builds the worker and calls doWork, which
 * runs the use case inside tryCoWork.
 */
package works.jubilee.timetree.norrotia.discovery.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.norrotia.discovery.usecase.NotifyNorroTiaDiscoveryNotificationUseCase

class NorroTiaDiscoveryNotificationWorker(
    private val context: Context,
    workerParams: WorkerParameters,
    private val notifyNorroTiaDiscoveryNotificationUseCase: NotifyNorroTiaDiscoveryNotificationUseCase,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // The Result comes from tryCoWork, given NAME and the use case call as its block.
        return tryCoWork(NAME) {
            notifyNorroTiaDiscoveryNotificationUseCase()
        }
    }

    companion object {
        const val NAME = "NorroTiaUpdateWorker"

        // Time from now until 17:00 on the next day.
        private fun delayUntilFivePm(): Duration {
            val zonedDateTime = ZonedDateTime.now(ZoneId.systemDefault())
            val targetTime =
                zonedDateTime.plusDays(1).withHour(17).withMinute(0).withSecond(0).withNano(0)
            return Duration.between(
                zonedDateTime,
                targetTime
            )
        }

        fun schedule(workManager: WorkManager) {
            val delay = delayUntilFivePm()
            // With a 10-minute flex, each run may happen in the last 10 minutes of every one-day
            // period.
            val request = PeriodicWorkRequestBuilder<NorroTiaDiscoveryNotificationWorker>(
                repeatInterval = 1,
                repeatIntervalTimeUnit = TimeUnit.DAYS,
                flexTimeInterval = 10,
                flexTimeIntervalUnit = TimeUnit.MINUTES
            ).setInitialDelay(delay).build()
            // KEEP leaves an already enqueued job under NAME in place, discarding this request and
            // its newly computed delay.
            workManager.enqueueUniquePeriodicWork(NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
