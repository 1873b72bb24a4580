/*
 * One-shot observer that clears the home view model's foreground flag at the first stop.
 */
package works.jubilee.timetree.features.home.presentation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class StopForegroundObserver(
    private val lifecycle: Lifecycle,
    private val homeFragment: HomeFragment,
) : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        // Unregisters itself first, so later stops are ignored.
        lifecycle.removeObserver(this)
        homeFragment.viewModel.setForeground(value = false)
    }
}
