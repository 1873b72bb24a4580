/*
 * Declares a SharingStarted strategy that can also be told to stop the shared flow, clear its
 * replay cache and start it again.
 */
package works.jubilee.timetree.core.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow

/**
 * 再起動できる[SharingStarted]のインターフェースです。
 */
interface RestartableSharingStarted: SharingStarted {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand>

    /**
     * フローが停止し、キャッシュをリセットし、再起動します。
     */
    fun restart()
}
