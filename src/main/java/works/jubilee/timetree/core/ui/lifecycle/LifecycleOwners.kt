package works.jubilee.timetree.core.ui.lifecycle

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import works.jubilee.timetree.core.ui.display.getActivityContext

/**
 * The lifecycle a view lives in: the owner set on its view tree (a fragment's view or an
 * activity's content), else the activity it belongs to.
 */
object LifecycleOwners {
    fun getLifecycleOwner(view: View): LifecycleOwner =
        view.findViewTreeLifecycleOwner()
            ?: view.context.getActivityContext<androidx.activity.ComponentActivity>()
            ?: error("View ${view.javaClass.simpleName} is not in a lifecycle owner")

    fun getLifecycleScope(view: View): LifecycleCoroutineScope = getLifecycleOwner(view).lifecycleScope
}

/** The lifecycle of the owner that [LifecycleOwners.getLifecycleOwner] finds for this view. */
val View.lifecycle: Lifecycle
    get() = LifecycleOwners.getLifecycleOwner(this).lifecycle

/** The coroutine scope of the same owner. */
val View.lifecycleScope: LifecycleCoroutineScope
    get() = LifecycleOwners.getLifecycleScope(this)
