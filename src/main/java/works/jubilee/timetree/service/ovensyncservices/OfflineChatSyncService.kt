/*
 * Sends queued offline chat messages in an application-scoped coroutine once the local user loads,
 * logging failures instead of throwing.
 */
package works.jubilee.timetree.service.ovensyncservices

import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import timber.log.Timber
import works.jubilee.timetree.data.repository.chat.ChatMessageRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepository

class OfflineChatSyncService @Inject constructor(
    private val chatMessageRepository: ChatMessageRepository,
    private val localUserRepository: LocalUserRepository,
    private val applicationScope: CoroutineScope
) {

    fun syncPostOfflineChat(
        isNetworkConnected: Boolean = true
    ) {
        // When offline, nothing is launched or queued.
        if (!isNetworkConnected) return
        applicationScope.launch {
            try {
                // The send waits for this lookup on the IO scheduler; if the lookup fails, the
                // send is skipped and the error is logged.
                val user = localUserRepository.getUser().subscribeOn(Schedulers.io()).await()
                chatMessageRepository.sendOfflineChatMessage()
            } catch (e: CancellationException) {
                // Rethrown so cancellation still propagates instead of being swallowed by the
                // general catch.
                throw e
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
