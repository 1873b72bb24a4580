/*
 * Holds the playback settings for one ad video in Compose snapshot state, so composables that read
 * these properties recompose when they change. The play and pause flags are separate: start and
 * stop set one, pause and resume set the other, and neither call clears the other flag. Position,
 * mute and complete can be written by any holder of the instance.
 */
package works.jubilee.timetree.components.ads.ui.composable

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * The url and repeatable values are fixed for the life of the instance; a new source needs a new
 * instance.
 */
class AdsVideoPlayerState(
    val url: String,
    val repeatable: Boolean,
) {
    /**
     * Starts false, so nothing plays until start is called.
     */
    private val _play: MutableState<Boolean> = mutableStateOf(false)
    val play: Boolean get() = _play.value
    private val _pause: MutableState<Boolean> = mutableStateOf(false)
    val pause: Boolean get() = _pause.value
    private val _position: MutableLongState = mutableLongStateOf(0)
    private val _complete: MutableState<Boolean> = mutableStateOf(false)
    var complete: Boolean
        get() = _complete.value
        set(value) {
            _complete.value = value
        }
    var position: Long
        get() = _position.longValue
        set(value) {
            _position.longValue = value
        }

    /**
     * Starts true, so playback begins muted unless mute is set to false.
     */
    private val _mute: MutableState<Boolean> = mutableStateOf(true)
    var mute: Boolean
        get() = _mute.value
        set(on) {
            _mute.value = on
        }

    fun pause() {
        _pause.value = true
    }

    fun resume() {
        _pause.value = false
    }

    fun start() {
        _play.value = true
    }

    fun stop() {
        _play.value = false
    }
}
