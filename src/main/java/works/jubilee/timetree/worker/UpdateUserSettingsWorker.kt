/*
 * RxWorker that runs the user settings update command inside tryRxWork and returns the result of
 * that call from createWork. Unlike the coroutine workers here, its constructor has no assisted
 * injection, so whoever creates it must supply the command directly.
 */
package works.jubilee.timetree.worker

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import works.jubilee.timetree.ui.globalsetting.UpdateUserSettingsCommand

/**
 * ユーザー設定更新ワーカー。
 */
class UpdateUserSettingsWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    /**
     * ユーザー設定更新コマンド。
     */
    private val updateUserSettingsCommand: UpdateUserSettingsCommand,
) : RxWorker(
    appContext,
    workerParams,
) {
    @SuppressLint("CheckResult")
    override fun createWork() = tryRxWork {
        updateUserSettingsCommand.execute()
    }

    companion object {
        const val NAME = ":sync:usersettings"
    }
}
