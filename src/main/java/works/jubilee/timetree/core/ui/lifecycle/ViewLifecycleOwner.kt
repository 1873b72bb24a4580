package works.jubilee.timetree.core.ui.lifecycle

import android.view.View
import androidx.lifecycle.LifecycleOwner

/**
 * The lifecycle owner of the view (see [LifecycleOwners.getLifecycleOwner]), as the views and
 * binding helpers call it.
 */
fun View.getLifecycleOwner(): LifecycleOwner = LifecycleOwners.getLifecycleOwner(this)

/**
 * The same owner as [getLifecycleOwner], read as a property.
 */
val View.lifecycleOwner: LifecycleOwner
    @JvmName("lifecycleOwnerOf") get() = getLifecycleOwner()
