package works.jubilee.timetree.core.ui.lifecycle

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * The lifecycle owner of the view's tree: the fragment's view lifecycle or the activity that holds
 * it. Throws for a view that is not attached to either yet.
 */
fun View.getLifecycleOwner(): LifecycleOwner =
    requireNotNull(findViewTreeLifecycleOwner()) { "No LifecycleOwner for $this" }

/**
 * The same owner as [getLifecycleOwner], read as a property.
 */
val View.lifecycleOwner: LifecycleOwner
    @JvmName("lifecycleOwnerOf") get() = getLifecycleOwner()
