/*
 * Gives each view one lazily created main-thread coroutine scope, cached in the view's tag and
 * cancelled when the view detaches. On detach, the scope cancels its job, stops listening and
 * clears the tag, so the next access after reattaching builds a fresh scope.
 */
package works.jubilee.timetree.core.coroutines

import android.view.View
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

private const val KEY_VIEW_SCOPE = -1

public val View.viewScope: CoroutineScope
    get() {
        val existedScope = getTag(KEY_VIEW_SCOPE) as? CoroutineScope
        if (existedScope != null) return existedScope
        val coroutineScope = ViewCoroutineScope()
        // A detached view gets a scope that is already cancelled and not cached, so work launched
        // from it is cancelled at once.
        if (isAttachedToWindow) {
            addOnAttachStateChangeListener(coroutineScope)
            setTag(KEY_VIEW_SCOPE, coroutineScope)
        } else {
            coroutineScope.cancel()
        }

        return coroutineScope
    }

/**
 * A [CoroutineScope] whose [CoroutineContext] attached to [View]'s lifecycle.
 *
 * When the [View] detached from window, [ViewCoroutineScope] and its [Job] of [coroutineContext]
 * is canceled.
 */
private class ViewCoroutineScope :
    CoroutineScope,
    View.OnAttachStateChangeListener {

    /**
     * The supervisor job keeps one failing child from cancelling its siblings.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) {
        coroutineContext.cancel()
        v.removeOnAttachStateChangeListener(this)
        v.setTag(KEY_VIEW_SCOPE, null)
    }
}
