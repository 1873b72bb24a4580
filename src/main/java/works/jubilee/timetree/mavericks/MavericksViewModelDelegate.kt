package works.jubilee.timetree.mavericks

import android.view.View
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel

/**
 * The view model of a Mavericks view, made by [initializer] once the view is attached (see [ViewLazy]):
 * the initializer finds the hosting fragment or activity, which a view has only once it is attached.
 */
class MavericksViewModelDelegate<V, VM : MavericksViewModel<*>>(owner: V, initializer: () -> VM) : Lazy<VM>
    where V : View, V : MavericksView {
    private val viewLazy = ViewLazy(owner, initializer)

    override val value: VM
        get() = viewLazy.value

    override fun isInitialized(): Boolean = viewLazy.isInitialized()
}
