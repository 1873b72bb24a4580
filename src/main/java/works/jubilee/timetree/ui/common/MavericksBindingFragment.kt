/*
 * Base fragment for Mavericks screens that inflates a given layout, exposes a view binding and
 * gives subclasses hooks around view destruction.
 */
package works.jubilee.timetree.ui.common

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.MavericksView

abstract class MavericksBindingFragment<T : androidx.viewbinding.ViewBinding>(@LayoutRes private val layoutId: Int) : Fragment(layoutId), MavericksView {
    protected abstract val binding: T

    open fun beforeDestroyView(binding: T) = Unit

    open fun afterDestroyView() = Unit

    /**
     * Final, so the order holds: beforeDestroyView sees the binding while the view still exists,
     * then the platform teardown runs, then afterDestroyView.
     */
    final override fun onDestroyView() {
        beforeDestroyView(binding)
        super.onDestroyView()
        afterDestroyView()
    }

    /**
     * No-op, so a subclass renders state only if it overrides this.
     */
    override fun invalidate() = Unit
}
