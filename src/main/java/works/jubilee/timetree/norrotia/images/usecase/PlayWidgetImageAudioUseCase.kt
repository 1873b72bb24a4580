/*
 * Starts a widget image's audio and suspends the caller until the player reports ready or fails.
 * Items that are not ImageAudioItem just stop the player. A one-shot AudioReadyListener connects
 * the player callbacks to the coroutine. On READY it runs setTimeAndDuration and resumes; on an
 * error it logs to Crashlytics and rethrows from invoke. The listener is detached after
 * resumption, on error and on cancellation.
 */
package works.jubilee.timetree.norrotia.images.usecase

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import works.jubilee.timetree.norrotia.images.view.ExoAudioPlayer
import works.jubilee.timetree.norrotia.images.view.SyveMexImagesDetailViewModel

class PlayWidgetImageAudioUseCase @Inject constructor(
    private val firebaseCrashlytics: FirebaseCrashlytics
) {
    suspend operator fun invoke(
        playerWrapper: ExoAudioPlayer,
        item: SyveMexImagesDetailViewModel.State.Content.ContentItem,
        widgetUUID: String,
        setTimeAndDuration: () -> Unit
    ) {
        // A non-audio item leaves nothing to wait for, so the player is stopped and invoke returns
        // at once.
        if (item !is SyveMexImagesDetailViewModel.State.Content.ContentItem.ImageAudioItem) {
            playerWrapper.stopIfNeeded()
            return
        }

        playerWrapper.setAudio(item.audioUrl)

        // Holds the listener outside the suspend block so it can be removed after the coroutine
        // resumes normally.
        val listenerRef = Ref.ObjectRef<Player.Listener>()

        // 再生準備完了またはエラーまで待機する
        suspendCancellableCoroutine<Unit> { continuation ->
            val listener = AudioReadyListener(setTimeAndDuration, continuation, widgetUUID, item, listenerRef, playerWrapper)

            playerWrapper.addListener(listener)
            listenerRef.element = listener
            // If the caller is cancelled, the listener is detached so a later READY or error
            // cannot reach the abandoned continuation.
            continuation.invokeOnCancellation {
                playerWrapper.removeListener(listener)
            }
        }

        listenerRef.element?.let {
            playerWrapper.removeListener(it)
        }
    }

    private inner class AudioReadyListener(
        private val setTimeAndDuration: () -> Unit,
        private val continuation: CancellableContinuation<Unit>,
        private val widgetUUID: String,
        private val item: SyveMexImagesDetailViewModel.State.Content.ContentItem,
        private val listenerRef: Ref.ObjectRef<Player.Listener>,
        private val playerWrapper: ExoAudioPlayer
    ) : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            if (playbackState == Player.STATE_READY) {
                setTimeAndDuration()
                // READY can be reported again while the listener is still attached, and this guard
                // keeps a second resume from throwing.
                if (!continuation.isCompleted) continuation.resume(Unit)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            // Wraps the player's cause with the widget and image ids so the Crashlytics record
            // identifies the failing item. Invoke then throws this same exception.
            val throwable = IllegalStateException(
                "widgetUUID: $widgetUUID, imageId: ${item.id}, cause: ${error.cause}",
                error.cause
            )
            firebaseCrashlytics.recordException(throwable)
            continuation.resumeWithException(throwable)
            listenerRef.element?.let {
                playerWrapper.removeListener(it)
            }
        }
    }

}
