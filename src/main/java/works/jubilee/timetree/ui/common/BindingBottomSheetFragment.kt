/*
 * A bottom-sheet dialog fragment that inflates a data-binding layout in onCreateView and keeps the
 * binding while its view exists. It clears the binding in onDestroyView, after calling
 * beforeDestroyView and before calling afterDestroyView.
 */
package works.jubilee.timetree.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.airbnb.mvrx.MavericksView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BindingBottomSheetFragment<T: ViewDataBinding>(
    @LayoutRes private val layoutId: Int,
) : BottomSheetDialogFragment(), BindingCallbacks<T>, MavericksView {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: T? = null

    protected fun getBindingOrNull() = binding
    /**
     * Throws IllegalArgumentException when called outside the view's lifetime.
     */
    protected fun requireBinding() = requireNotNull(binding)

    override fun afterDestroyView() {}

    override fun beforeDestroyView(binding: T) {}

    override fun invalidate() {}

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<T>(inflater, layoutId, container, false)
        this.binding = binding
        return binding.root
    }

    final override fun onDestroyView() {
        // Runs while the binding is still set, so subclasses can still reach their views here.
        beforeDestroyView(requireBinding())
        super.onDestroyView()
        this.binding = null
        afterDestroyView()
    }
}
