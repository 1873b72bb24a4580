/*
 * Removes both the window focus listener and the pre-draw listener from the View's tree observer
 * when its DisposableEffect leaves composition. onPreciseFocusableState passes in the same
 * instances it registered, so removal matches them.
 */
package works.jubilee.timetree.components.ads.impression

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

/**
 * Focusを監視するコンポーネントに使用するDisposableEffectResult
 */
internal class FocusPreDrawListenerDisposable(
    private val view: View,
    private val onWindowFocusChangeListener: ViewTreeObserver.OnWindowFocusChangeListener,
    private val onPreDrawListener: ViewTreeObserver.OnPreDrawListener
): DisposableEffectResult {
    override fun dispose() {
        view.viewTreeObserver.removeOnWindowFocusChangeListener(onWindowFocusChangeListener)
        view.viewTreeObserver.removeOnPreDrawListener(onPreDrawListener)
    }
}
