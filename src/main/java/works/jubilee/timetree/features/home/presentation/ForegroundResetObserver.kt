/*
 * One-shot observer that marks the home view model as not in the foreground at the first stop it
 * sees.
 */
package works.jubilee.timetree.features.home.presentation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class ForegroundResetObserver(
    private val lifecycle: Lifecycle,
    private val homeFragment: HomeFragment,
) : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        // Detaching first keeps later stops from repeating the call.
        lifecycle.removeObserver(this)
        homeFragment.viewModel.setForeground(false)
    }
}
