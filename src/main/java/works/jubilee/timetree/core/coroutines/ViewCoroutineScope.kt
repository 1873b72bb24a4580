/*
 * Supplies a main-thread coroutine scope that, once registered as a view's attach-state listener,
 * cancels itself on detach, unregisters, and clears the view's scope tag.
 */
package works.jubilee.timetree.core.coroutines

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

internal class ViewCoroutineScope : CoroutineScope, View.OnAttachStateChangeListener {
    /**
     * The supervisor job keeps one failed child from cancelling the others.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    override fun onViewAttachedToWindow(view: View) {
    }

    override fun onViewDetachedFromWindow(view: View) {
        coroutineContext.cancel()
        view.removeOnAttachStateChangeListener(this)
        // Same tag key as KEY_VIEW_SCOPE in ViewScope.kt
        view.setTag(-1, null)
    }
}
