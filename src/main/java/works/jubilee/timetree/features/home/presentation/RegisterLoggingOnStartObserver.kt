/*
 * Defers registerForLogging on HomeFragment's view model until a lifecycle start. It passes the
 * fragment's view lifecycle owner and its child fragment manager.
 */
package works.jubilee.timetree.features.home.presentation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

// Registers logging on the first start only, then stops observing.
class RegisterLoggingOnStartObserver(
    private val source: Lifecycle,
    private val homeFragment: HomeFragment,
) :
    DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        // Removed first, so a later start, or a throw below, never repeats the call.
        source.removeObserver(this)
        homeFragment.viewModel.registerForLogging(
            homeFragment.viewLifecycleOwner,
            homeFragment.childFragmentManager,
        )
    }
}
