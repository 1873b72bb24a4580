/*
 * Turns app events into one-time WorkManager jobs. Each public method builds a OneTimeWorkRequest
 * for one worker, with input data, a network constraint and linear retry backoff, then logs the
 * job name and enqueues it under a unique name. That name, together with the ExistingWorkPolicy,
 * decides what happens when a job with the same name is still unfinished: KEEP drops the new
 * request, REPLACE cancels the old one, and APPEND_OR_REPLACE queues the new one behind it. Apart
 * from the lazily resolved WorkManager there is no shared state, so the methods can be called in
 * any order. The birthday method is the only one that chains two workers, so that the second waits
 * for the first.
 */
package works.jubilee.timetree.worker

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import birthday.BirthdayTarget
import org.threeten.bp.LocalDate as LocalDate2
import works.jubilee.timetree.activities.worker.SyncReadMarkerWorker
import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday
import works.jubilee.timetree.birthdateinputsuggestion.worker.SendBirthdateDataWorker
import works.jubilee.timetree.birthdateinputsuggestion.worker.UpdateBirthdayEvent
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.worker.WorkerCleaner
import works.jubilee.timetree.domain.sticker.worker.SyncStickerConfigWorker
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel
import works.jubilee.timetree.features.announcement.SyncAnnouncementWorker
import works.jubilee.timetree.cyranix.worker.SyncNorroTiaTermAgreementVersionsWorker
import works.jubilee.timetree.cyranix.worker.SyncSupportVersionWorker
import works.jubilee.timetree.premium.worker.SyncUserSubscriptionWorker
import works.jubilee.timetree.publiccalendarwidgetstore.worker.SyncSyveMexSubscriptionWorker
import works.jubilee.timetree.ui.importcalendarselect.ImportCalendarSelectViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.Lazy
import timber.log.Timber

/**
 * Injected as a single shared instance, so every caller enqueues through the same lazily held
 * WorkManager reference.
 */
@Singleton
class WorkScheduler @Inject constructor(workManagerProvider: Provider<WorkManager>) {

    /**
     * Kept as kotlin.Lazy over the injected provider, so the provider is not called again on each
     * enqueue; the value is read through getWorkManager.
     */
    private val workManager: Lazy<WorkManager> = lazy(workManagerProvider)

    // The WorkManager is obtained from the provider on first use
    private fun getWorkManager(): WorkManager {
        return workManager.value
    }

    /**
     * Needs no network. With KEEP, a clean-up that is already queued or running absorbs further
     * calls, and the dropped request is identical to the kept one because it has the same name and
     * empty input.
     */
    fun clearFileCache() {
        val name = ":task:clearfilecache"
        val inputData = Data.EMPTY
        val existingWorkPolicy = ExistingWorkPolicy.KEEP
        // The tag is added only when WorkerCleaner.WORKER_TAG is non-null. If the worker asks for
        // a retry, LINEAR backoff with 10_000 ms waits about 10 s, then 20 s, then 30 s, growing
        // by 10 s per attempt. Most methods below repeat this pattern.
        val request = OneTimeWorkRequest.Builder(ClearFileCacheWorker::class.java)
            .apply { WorkerCleaner.WORKER_TAG?.let { addTag(it) } }
            .setInputData(inputData)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED).setRequiresCharging(false).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
            .build()
        // The log is written before enqueueing, so it appears even when KEEP then ignores the
        // request.
        Timber.i("WorkManager : enqueue job -> $name")
        // The Operation returned by enqueueUniqueWork is not kept, so this method does not wait
        // for the work to be stored and reports no enqueue error to its caller.
        getWorkManager().enqueueUniqueWork(name, existingWorkPolicy, request)
    }

    /**
     * Both arguments are packed into the request's input by ImportEventsWorker.createParams, so
     * the worker reads them back from Data and not from this object.
     */
    fun importEvents(
        calendarId: Long,
        importCalendarValues: List<ImportCalendarSelectViewModel.ResultCalendarValue>,
    ) {
        val name = ":sync:import_events"
        val inputData = ImportEventsWorker.createParams(
            calendarId = calendarId,
            importCalendarValues = importCalendarValues,
        )
        // APPEND_OR_REPLACE queues a second import behind one that is still pending or running
        // under the same name, so imports run one after another in call order. If the earlier
        // import already failed or was cancelled, a fresh chain starts instead of inheriting that
        // failure.
        val existingWorkPolicy = ExistingWorkPolicy.APPEND_OR_REPLACE
        // Requires a connected network. Retries step linearly by WorkRequest.MIN_BACKOFF_MILLIS
        // instead of the literal 10_000 that most other methods use.
        val request = OneTimeWorkRequest.Builder(ImportEventsWorker::class.java)
            .apply { WorkerCleaner.WORKER_TAG?.let { addTag(it) } }
            .setInputData(inputData)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresCharging(false)
                    .build(),
            )
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                WorkRequest.MIN_BACKOFF_MILLIS,
                TimeUnit.MILLISECONDS,
            )
            .build()
        Timber.i("WorkManager : enqueue job -> $name")
        getWorkManager().enqueueUniqueWork(name, existingWorkPolicy, request)
    }

    /**
     * REPLACE cancels any pending or running instance and queues this one, so the reminder is
     * worked out from the state at the latest call and not kept from an earlier one.
     */
    fun setNextInterestedEventReminder() {
        val name = ":update:setnextinterestedeventreminder"
        val inputData = Data.EMPTY
        val existingWorkPolicy = ExistingWorkPolicy.REPLACE
        val request = OneTimeWorkRequest.Builder(SetNextInterestedEventReminderWorker::class.java)
            .apply { WorkerCleaner.WORKER_TAG?.let { addTag(it) } }
            .setInputData(inputData)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresCharging(false).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
            .build()
        Timber.i("WorkManager : enqueue job -> $name")
        getWorkManager().enqueueUniqueWork(name, existingWorkPolicy, request)
    }

    /**
     * Runs without network. REPLACE combined with the one-second initial delay collapses bursts of
     * calls. For example, calls at 0 ms, 400 ms and 800 ms each cancel the predecessor that is
     * still waiting, so only the last one runs, at about 1 800 ms.
     */
    fun setNextReminder() {
        val name = ":update:setnextreminder"
        val inputData = Data.EMPTY
        val existingWorkPolicy = ExistingWorkPolicy.REPLACE
        val request = OneTimeWorkRequest.Builder(SetNextReminderWorker::class.java)
            .apply { WorkerCleaner.WORKER_TAG?.let { addTag(it) } }
            .setInitialDelay(1_000, TimeUnit.MILLISECONDS)
            .setInputData(inputData)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED).setRequiresCharging(false).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
            .build()
        Timber.i("WorkManager : enqueue job -> $name")
        getWorkManager().enqueueUniqueWork(name, existingWorkPolicy, request)
    }

    /**
     * KEEP makes repeated calls cheap. While a sync with this name is enqueued or running, further
     * calls do nothing, and a new one is accepted only after that sync has finished.
     */
    fun syncAnnouncement() {
        val name = ":sync:announcement"
        val inputData = Data.EMPTY
        val existingWorkPolicy = ExistingWorkPolicy.KEEP
        val request = OneTimeWorkRequest.Builder(SyncAnnouncementWorker::class.java)
            .apply { WorkerCleaner.WORKER_TAG?.let { addTag(it) } }
            .setInputData(inputData)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresCharging(false).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
            .build()
        Timber.i("WorkManager : enqueue job -> $name")
        getWorkManager().enqueueUniqueWork(name, existingWorkPolicy, request)
    }

    /**
     * Same KEEP pattern with a connected-network constraint. A device that stays offline therefore
     * holds one pending subscription sync, and that sync absorbs every call until it runs.
     */
    fun syncCurrentSubscription() {
        val name = ":sync:usersubscription"
        val inputData = Data.EMPTY
        val existingWorkPolicy = ExistingWorkPolicy.KEEP
        val request = OneTimeWorkRequest.Builder(SyncUserSubscriptionWorker::class.java)
            .apply { WorkerCleaner.WORKER_TAG?.let { addTag(it) } }
            .setInputData(inputData)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresCharging(false).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
            .build()
        Timber.i("WorkManager : enqueue job -> $name")
        getWorkManager().enqueueUniqueWork(name, existingWorkPolicy, request)
    }

    /**
     * Unlike the KEEP syncs, this uses REPLACE. A newer call cancels a device update that is
     * queued or running, so the update that completes comes from the latest call.
     */
    fun syncDevice() {
        val name = ":update:device"
        val inputData = Data.EMPTY
        val existingWorkPolicy = ExistingWorkPolicy.REPLACE
        val request = OneTimeWorkRequest.Builder(UpdateDeviceWorker::class.java)
            .apply { WorkerCleaner.WORKER_TAG?.let { addTag(it) } }
            .setInputData(inputData)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresCharging(false).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
            .build()
        Timber.i("WorkManager : enqueue job -> $name")
        getWorkManager().enqueueUniqueWork(name, existingWorkPolicy, request)
    }

    /**
     * Unlike most syncs here, this sets NetworkType.NOT_REQUIRED, so WorkManager may start it
     * while the device is offline; KEEP still dedupes by name.
     */
    fun syncEmailRegistrationStatus() {
        val name = ":sync:emailregistrationstatus"
        val inputData = Data.EMPTY
        val existingWorkPolicy = ExistingWorkPolicy.KEEP
        val request = OneTimeWorkRequest.Builder(SyncEmailRegistrationStatusWorker::class.java)
            .apply { WorkerCleaner.WORKER_TAG?.let { addTag(it) } }
            .setInputData(inputData)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED).setRequiresCharging(false).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
            .build()
        Timber.i("WorkManager : enqueue job -> $name")
        getWorkManager().enqueueUniqueWork(name, existingWorkPolicy, request)
    }

    /**
     * REPLACE with a connected network. While the device is offline, each call swaps the waiting
     * request for a new one, so only one request at a time is pending under this name.
     */
    fun syncIpLocation() {
        val name = ":update:iplocation"
        val inputData = Data.EMPTY
        val existingWorkPolicy = ExistingWorkPolicy.REPLACE
        val request = OneTimeWorkRequest.Builder(SyncIpLocationWorker::class.java)
            .apply { WorkerCleaner.WORKER_TAG?.let { addTag(it) } }
            .setInputData(inputData)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresCharging(false).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
            .build()
        Timber.i("WorkManager : enqueue job -> $name")
        getWorkManager().enqueueUniqueWork(name, existingWorkPolicy, request)
    }

    fun syncNorroTiaSupportVersion() {
        // KEEP dedupes on this exact string. Renaming it would let a job queued under the old name
        // run alongside one queued under the new name.
        val name = ":sync:public_calendar_support_version"
        val inputData = Data.EMPTY
        val existingWorkPolicy = ExistingWorkPolicy.KEEP
        val request = OneTimeWorkRequest.Builder(SyncSupportVersionWorker::class.java)
            .apply { WorkerCleaner.WORKER_TAG?.let { addTag(it) } }
            .setInputData(inputData)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresCharging(false).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
            .build()
        Timber.i("WorkManager : enqueue job -> $name")
        getWorkManager().enqueueUniqueWork(name, existingWorkPolicy, request)
    }

    fun syncNorroTiaTermAgreementVersions() {
        // This unique name differs from the support-version sync's name, so the two jobs can be
        // queued and run at the same time.
        val name = ":sync:sync_public_calendar_term_agreement_versions"
        val inputData = Data.EMPTY
        val existingWorkPolicy = ExistingWorkPolicy.KEEP
        val request = OneTimeWorkRequest.Builder(SyncNorroTiaTermAgreementVersionsWorker::class.java)
            .apply { WorkerCleaner.WORKER_TAG?.let { addTag(it) } }
            .setInputData(inputData)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresCharging(false).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
            .build()
        Timber.i("WorkManager : enqueue job -> $name")
        getWorkManager().enqueueUniqueWork(name, existingWorkPolicy, request)
    }

    /**
     * Both the name and the input come from SyncReadMarkerWorker for this calendarId. KEEP only
     * treats requests as duplicates when workerName returns equal strings, so the scope of
     * deduplication is whatever that function encodes.
     */
    fun syncReadMarker(calendarId: Long) {
        val name = SyncReadMarkerWorker.workerName(calendarId)
        val inputData = SyncReadMarkerWorker.createParam(calendarId)
        val existingWorkPolicy = ExistingWorkPolicy.KEEP
        val request = OneTimeWorkRequest.Builder(SyncReadMarkerWorker::class.java)
            .apply { WorkerCleaner.WORKER_TAG?.let { addTag(it) } }
            .setInputData(inputData)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresCharging(false).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
            .build()
        Timber.i("WorkManager : enqueue job -> $name")
        getWorkManager().enqueueUniqueWork(name, existingWorkPolicy, request)
    }

    /**
     * Same connected-network KEEP sync with empty input; a call made while one is unfinished is
     * dropped.
     */
    fun syncStickerConfig() {
        val name = ":sync:sticker_config"
        val inputData = Data.EMPTY
        val existingWorkPolicy = ExistingWorkPolicy.KEEP
        val request = OneTimeWorkRequest.Builder(SyncStickerConfigWorker::class.java)
            .apply { WorkerCleaner.WORKER_TAG?.let { addTag(it) } }
            .setInputData(inputData)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresCharging(false).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
            .build()
        Timber.i("WorkManager : enqueue job -> $name")
        getWorkManager().enqueueUniqueWork(name, existingWorkPolicy, request)
    }

    fun syncUserSettings() {
        // This name is shared with updateUserSetting. With KEEP, calling this while an update is
        // pending or running does nothing, so this sync waits for a later call and does not run
        // beside the update. This sync needs no network.
        val name = ":sync:usersettings"
        val inputData = Data.EMPTY
        val existingWorkPolicy = ExistingWorkPolicy.KEEP
        val request = OneTimeWorkRequest.Builder(SyncUserSettingsWorker::class.java)
            .apply { WorkerCleaner.WORKER_TAG?.let { addTag(it) } }
            .setInputData(inputData)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED).setRequiresCharging(false).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
            .build()
        Timber.i("WorkManager : enqueue job -> $name")
        getWorkManager().enqueueUniqueWork(name, existingWorkPolicy, request)
    }

    /**
     * Uses the library minimum backoff, like importEvents; the unique name string is used exactly
     * as written for deduplication.
     */
    fun syncWidgetSubscription() {
        val name = ":sync:pubilccalendarwidgetsubscription"
        val inputData = Data.EMPTY
        val existingWorkPolicy = ExistingWorkPolicy.KEEP
        val request = OneTimeWorkRequest.Builder(SyncSyveMexSubscriptionWorker::class.java)
            .apply { WorkerCleaner.WORKER_TAG?.let { addTag(it) } }
            .setInputData(inputData)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresCharging(false)
                    .build(),
            )
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                WorkRequest.MIN_BACKOFF_MILLIS,
                TimeUnit.MILLISECONDS,
            )
            .build()

        Timber.i("WorkManager : enqueue job -> $name")
        getWorkManager().enqueueUniqueWork(name, existingWorkPolicy, request)
    }

    /**
     * Picks one of three outcomes. With updateDate it chains UpdateBirthdayEvent and then
     * SendBirthdateDataWorker. Without it, a recurring incomingBirthday gets only the send.
     * Otherwise nothing is enqueued; for example, updateDate=false with isRecurrence=false returns
     * without touching WorkManager.
     */
    fun updateEventAndSendBirthdateInfo(
        updateDate: Boolean,
        incomingBirthday: IncomingBirthday,
        birthdayTarget: BirthdayTarget,
        birthDate: LocalDate2,
    ) {
        if (updateDate) {
            // Both inputs are built from the same incomingBirthday and birthDate, so the two
            // chained workers receive matching values.
            val inputData1 = UpdateBirthdayEvent.createParams(
                incomingBirthday = incomingBirthday,
                birthDate = birthDate,
            )
            val inputData2 = SendBirthdateDataWorker.createParams(
                incomingBirthday = incomingBirthday,
                birthdayTarget = birthdayTarget,
                birthDate = birthDate,
            )
            // KEEP applies to the chain as a whole. If a chain with this name is still unfinished,
            // the new pair is dropped, including its new birthDate.
            val existingWorkPolicy = ExistingWorkPolicy.KEEP
            val request1 = OneTimeWorkRequest.Builder(UpdateBirthdayEvent::class.java)
                .apply { WorkerCleaner.WORKER_TAG?.let { addTag(it) } }
                .setInputData(inputData1)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresCharging(false).build())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
                .build()

            val request2 = OneTimeWorkRequest.Builder(SendBirthdateDataWorker::class.java)
                .apply { WorkerCleaner.WORKER_TAG?.let { addTag(it) } }
                .setInputData(inputData2)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresCharging(false).build())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
                .build()
            // then() makes request2 wait for request1. If request1 fails or is cancelled, request2
            // does not run, so the birthdate is sent only after the event update succeeds.
            getWorkManager().beginUniqueWork(
                ":send:set-recurrent-event_:send:birthday-data",
                existingWorkPolicy,
                request1,
            )
                .then(request2)
                .enqueue()
        } else if (incomingBirthday.isRecurrence) {
            val inputData = SendBirthdateDataWorker.createParams(
                incomingBirthday = incomingBirthday,
                birthdayTarget = birthdayTarget,
                birthDate = birthDate,
            )
            // This name differs from the chain's name. A send queued here and a chain queued by
            // the other branch are therefore not deduplicated against each other.
            val name = ":send:birthday-data"
            val existingWorkPolicy = ExistingWorkPolicy.KEEP
            val request = OneTimeWorkRequest.Builder(SendBirthdateDataWorker::class.java)
                .apply { WorkerCleaner.WORKER_TAG?.let { addTag(it) } }
                .setInputData(inputData)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresCharging(false).build())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
                .build()
            Timber.i("WorkManager : enqueue job -> $name")
            getWorkManager().enqueueUniqueWork(name, existingWorkPolicy, request)
        }
    }

    /**
     * REPLACE on the shared :sync:usersettings name cancels a pending syncUserSettings or an
     * earlier update that has not finished, then queues this request. For example, two quick calls
     * with [a] and then [b] can leave only [b] to run, because the values are not merged. Unlike
     * syncUserSettings, this request needs a connected network.
     */
    fun updateUserSetting(updateValues: List<UserSettingDomainModel.SyncValue>) {
        val inputData = UpdateUserSettingWorker.createParams(
            updateValues = updateValues,
        )
        // Reusing syncUserSettings' name is what links the two methods' policies. A different
        // string here would let the sync and the update run independently.
        val name = ":sync:usersettings"
        val existingWorkPolicy = ExistingWorkPolicy.REPLACE
        val request = OneTimeWorkRequest.Builder(UpdateUserSettingWorker::class.java)
            .apply { WorkerCleaner.WORKER_TAG?.let { addTag(it) } }
            .setInputData(inputData)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresCharging(false).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
            .build()
        Timber.i("WorkManager : enqueue job -> $name")
        getWorkManager().enqueueUniqueWork(name, existingWorkPolicy, request)
    }
}
