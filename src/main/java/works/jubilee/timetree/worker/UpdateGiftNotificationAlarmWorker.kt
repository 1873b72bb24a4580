/*
 * Background job that runs two injected notification-update operations in sequence, first the
 * birthday one and then the memorial-day one, both inside tryCoWork.
 */
package works.jubilee.timetree.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.domain.gift.UpdateGiftBirthDayNotification
import works.jubilee.timetree.domain.gift.GiftNotificationScheduler

class UpdateGiftNotificationAlarmWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val updateGiftBirthdayNotification: UpdateGiftBirthDayNotification,
    private val updateGiftMemorialDayNotification: GiftNotificationScheduler
) : CoroutineWorker(appContext, workerParams) {
    companion object {
        const val NAME = ":update:giftbirthdaynoification"
    }

    override suspend fun doWork(): Result = tryCoWork {
        updateGiftBirthdayNotification()
        // Reached only after the birthday update returns; if that call throws, this one does not
        // run.
        updateGiftMemorialDayNotification()
    }
}
