/*
 * On the first start it registers the view as the fragment's result listener, then hands the
 * pending result code and activity result stored in the fragment's view model to deliverResult.
 */
package works.jubilee.timetree.features.home.presentation

import app.activity.ActivityResultListener
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.withState

class StartResultDeliveryObserver(
    private val lifecycle: Lifecycle,
    private val doOnStartView: View,
    private val homeFragment: HomeFragment,
    private val view: View?
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        lifecycle.removeObserver(this)

        // Becomes null when view is null or does not implement ActivityResultListener.
        homeFragment.activityResultCallback = view as? ActivityResultListener
        val (pendingResultCode, pendingActivityResult) =
            withState(homeFragment.viewModel) { it.pendingResultCode to it.pendingActivityResult }
        homeFragment.deliverResult(pendingResultCode, pendingActivityResult)
    }
}
