/*
 * Queues WorkManager work that sends one calendar's MemberRelationship through
 * SendMemberRelationshipWorker. invoke builds the worker's input data and wraps it in a one-time
 * request that needs a connected network. It then enqueues the request under one fixed unique
 * name, so successive calls join a single chain.
 */
package works.jubilee.timetree.obvero.usecase

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import timber.log.Timber
import works.jubilee.timetree.obvero.worker.SendMemberRelationshipWorker
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.worker.WorkerCleaner
import works.jubilee.timetree.memberrelationship.domain.MemberRelationship
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider

class MemberRelationshipSyncScheduler @Inject constructor(
    workManagerProvider: Provider<WorkManager>
) {
    private val workManager by workManagerProvider.lazy()

    operator fun invoke(calendarId: Long, memberRelationship: MemberRelationship) {
        val parameters = SendMemberRelationshipWorker.createParams(
            calendarId = calendarId,
            memberRelationship = memberRelationship
        )
        // The key does not include the calendar. With APPEND_OR_REPLACE, a request made while an earlier
        // one is still pending or running is queued after it, so every calendarId and relationship is sent.
        val jobKey = ":sync:send_member_relationship"
        // If the work already under this name has failed or been cancelled, WorkManager replaces
        // that chain with this request instead of appending to it.
        val policy = ExistingWorkPolicy.APPEND_OR_REPLACE
        val workerKey = WorkerCleaner.WORKER_TAG

        val request = OneTimeWorkRequest.Builder(SendMemberRelationshipWorker::class.java)
            .apply { if (workerKey != null) addTag(workerKey) }
            .setInputData(parameters)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresCharging(false)
                    .build()
            )
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
            .build()

        Timber.i("WorkManager : enqueue job -> $jobKey")
        workManager.enqueueUniqueWork(
            jobKey,
            policy,
            request
        )
    }
}
