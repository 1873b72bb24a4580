/*
 * WorkManager coroutine worker that gets its app context and parameters through Dagger assisted
 * injection, while the sticker-config sync use case is injected normally; doWork just runs that
 * use case.
 */
package works.jubilee.timetree.domain.sticker.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.domain.sticker.usecase.SyncStickerConfigUseCase

/**
 * スタンプ設定を同期する Worker
 *
 * @property syncStickerConfig スタンプ設定を同期する UseCase
 */
class SyncStickerConfigWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val syncStickerConfig: SyncStickerConfigUseCase
) : CoroutineWorker(appContext, workerParams) {

    /**
     * The use case is called with no arguments, and tryCoWork builds the returned Result from how
     * that call ends.
     */
    override suspend fun doWork(): Result = tryCoWork { syncStickerConfig() }

    companion object {
        const val NAME = ":sync:sticker_config"
    }
}
