/*
 * Removes one window focus listener from the View's tree observer when its DisposableEffect is
 * disposed, undoing the registration made by onFocusableState.
 */
package works.jubilee.timetree.components.ads.impression

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

internal class FocusWindowListenerDisposable(
    private val view: View,
    private val onWindowFocusChangeListener: ViewTreeObserver.OnWindowFocusChangeListener
): DisposableEffectResult {
    override fun dispose() {
        view.viewTreeObserver.removeOnWindowFocusChangeListener(onWindowFocusChangeListener)
    }
}
