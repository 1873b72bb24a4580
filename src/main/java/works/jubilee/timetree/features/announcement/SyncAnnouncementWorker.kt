/*
 * Background job that refreshes announcements. doWork fetches them from AnnouncementRepository for
 * the language LocaleManager reports. The fetch runs inside tryCoWork with neverRetryWork as its
 * retry predicate, and tryCoWork turns it into the worker's Result.
 */
package works.jubilee.timetree.features.announcement

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.worker.neverRetryWork
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.data.repository.announcement.AnnouncementRepository

/**
 * 運営からからお知らせを取得するworker。
 */
@HiltWorker
class SyncAnnouncementWorker
    @AssistedInject
    constructor(
        @Assisted private val appContext: Context,
        @Assisted workerParams: WorkerParameters,
        private val announcementRepository: AnnouncementRepository,
        private val localeManager: LocaleManager,
    ) : CoroutineWorker(appContext, workerParams) {
        override suspend fun doWork(): Result =
            tryCoWork(
                canRetryPredicate = neverRetryWork,
            ) {
                announcementRepository.fetch(localeManager.language)
            }

        companion object {
            /**
             * Name string for this worker, kept on the companion so callers can use it without an
             * instance.
             */
            const val NAME = ":sync:announcement"
        }
    }
