package works.jubilee.timetree.core.keyboard

import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import timber.log.Timber
import works.jubilee.timetree.core.ui.display.attachGlobalLayoutListener

/**
 * Detects keyboard visibility and height from the root window insets of a view.
 *
 * The state is re-read on every global layout of the parent view and exposed through [state];
 * the initial, not yet measured state is never emitted.
 */
internal class KeyboardDetector(private val parentView: View) {
    data class KeyboardState(val imeVisible: Boolean, val imeHeight: Int)

    companion object {
        /**
         * Int.MIN_VALUE marks the state before any measurement. It is dropped from state by value,
         * since KeyboardState is a data class.
         */
        internal val Uninitialized = KeyboardState(imeVisible = false, imeHeight = Int.MIN_VALUE)
    }

    private val mutableState = MutableStateFlow(Uninitialized)
    val state: Flow<KeyboardState> = mutableState.asStateFlow().filter { it != Uninitialized }
    /**
     * Reads false until the first layout has been measured.
     */
    val imeVisible: Boolean
        get() = mutableState.value.imeVisible

    constructor(window: Window) : this(window.decorView)

    /**
     * Creates a [KeyboardDetector] for the given [AppCompatActivity].
     *
     * This constructor uses the activity's window to monitor keyboard state changes.
     *
     * @param activity The [AppCompatActivity] to monitor keyboard state for.
     */
    constructor(activity: AppCompatActivity) : this(activity.window)

    /**
     * Creates a [KeyboardDetector] for the given [Fragment].
     *
     * This constructor uses the fragment's view to monitor keyboard state changes.
     *
     * @param fragment The [Fragment] to monitor keyboard state for.
     */
    constructor(fragment: Fragment) : this(fragment.requireView())

    init {
        parentView.attachGlobalLayoutListener(Listener())
    }

    private fun updateKeyboardState() {
        // Insets are null while the view is detached. The previous state is then kept.
        val rootInsets = ViewCompat.getRootWindowInsets(parentView) ?: return
        val (isVisible, keyboardHeight) = with(rootInsets) {
            val imeVisible = isVisible(WindowInsetsCompat.Type.ime())
            val height = getInsets(WindowInsetsCompat.Type.ime())
            imeVisible to height.bottom
        }
        // StateFlow skips values equal to the current one, so layouts that do not change the
        // keyboard emit nothing.
        mutableState.value = KeyboardState(isVisible, keyboardHeight)
        Timber.tag("KeyboardDetector").d("isVisible: $isVisible, keyboardHeight: $keyboardHeight")
    }

    private inner class Listener : () -> Unit {
        override fun invoke() {
            updateKeyboardState()
        }
    }
}
