/*
 * A plain fragment that inflates a data-binding layout and holds the binding only while its view
 * exists. In onDestroyView it calls beforeDestroyView, drops the binding, then calls
 * afterDestroyView.
 */
package works.jubilee.timetree.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.MavericksView

abstract class BindingFragment<T: ViewDataBinding>(
    @LayoutRes private val layoutId: Int,
) : Fragment(), BindingCallbacks<T>, MavericksView {
    private var binding: T? = null

    override fun afterDestroyView() {}

    protected fun getBindingOrNull() = binding

    override fun beforeDestroyView(binding: T) {}

    protected fun requireBinding() = requireNotNull(binding)

    override fun invalidate() {}

    /**
     * Final, so subclasses reach the inflated views through requireBinding. The root is not
     * attached to the container because the fragment manager adds it.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<T>(inflater, layoutId, container, false)
        this.binding = binding
        return binding.root
    }

    final override fun onDestroyView() {
        beforeDestroyView(requireBinding())
        super.onDestroyView()
        // Cleared after super, so the binding does not outlive the view.
        this.binding = null
        afterDestroyView()
    }
}
