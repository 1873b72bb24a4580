/*
 * One-shot observer that, once its lifecycle starts, hands the pending activity result from the
 * home state to the fragment.
 */
package works.jubilee.timetree.features.home.presentation

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.withState
import ui.activity.b_2

internal class PendingResultObserver(
    private val lifecycle: Lifecycle,
    private val view: View,
    private val homeFragment: HomeFragment,
    private val targetView: View,
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        lifecycle.removeObserver(this)

        // targetView becomes the fragment's result callback only if it is a b_2; otherwise the
        // callback is set to null.
        homeFragment.activityResultCallback = targetView as? b_2
        // The pending code and intent are read together through PendingResultSelector, and either
        // may be null.
        val (pendingResultCode, pendingActivityResult) = withState(homeFragment.viewModel, PendingResultSelector)
        homeFragment.handleActivityResult(pendingResultCode, pendingActivityResult)
    }
}
