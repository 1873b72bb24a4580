package works.jubilee.timetree.norrotia.images.view

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import javax.inject.Inject

/**
 * The gallery detail's audio player: one ExoPlayer that plays the audio of the image shown
 * (setAudio) and is released with the screen's view model.
 */
class ExoAudioPlayer @Inject constructor(context: Context) {
    val player: ExoPlayer = ExoPlayer.Builder(context).build()

    val duration: Long get() = player.duration

    val contentPosition: Long get() = player.contentPosition

    val currentPosition: Long get() = player.currentPosition

    fun addListener(listener: Player.Listener) = player.addListener(listener)

    fun removeListener(listener: Player.Listener) = player.removeListener(listener)

    fun setAudio(uri: Uri) {
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
    }

    // An image without audio stops the audio of the image shown before.
    fun stopIfNeeded() {
        if (player.playbackState != Player.STATE_IDLE) player.stop()
    }

    fun togglePlaying() {
        if (player.isPlaying) player.pause() else player.play()
    }

    fun pause() = player.pause()

    fun seekTo(positionMs: Long) = player.seekTo(positionMs)

    fun release() = player.release()
}
