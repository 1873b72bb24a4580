package works.jubilee.timetree.core.coroutines

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Returns a [CoroutineScope] that is alive as long as the view is attached. It will be canceled when
 * the view is detached.
 *
 * Use this scope if you want to manage long running tasks bound to a view.
 */
val View.viewScope: CoroutineScope
    get() {
        // Reuse the scope cached on the view so repeated calls share one lifetime.
        val existing = getTag(KEY_VIEW_SCOPE) as? CoroutineScope
        if (existing != null) {
            return existing
        }
        val newScope = ViewCoroutineScope()
        // A detached view gets a scope that is cancelled at once and neither cached nor listened
        // to.
        return if (isAttachedToWindow) {
            addOnAttachStateChangeListener(newScope)
            setTag(KEY_VIEW_SCOPE, newScope)
            newScope
        } else {
            newScope.cancel()
            newScope
        }
    }

private const val KEY_VIEW_SCOPE: Int = -0x1
