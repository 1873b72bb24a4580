/*
 * One-shot observer that, at the first start, registers the home view model for logging with the
 * fragment's view lifecycle owner and child fragment manager.
 */
package works.jubilee.timetree.features.home.presentation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class LoggingRegistrationObserver(
    private val lifecycle: Lifecycle,
    private val homeFragment: HomeFragment,
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        // Removal comes before registration, so each observer registers only once.
        lifecycle.removeObserver(this)

        homeFragment.viewModel.registerForLogging(
            homeFragment.viewLifecycleOwner,
            homeFragment.childFragmentManager,
        )
    }
}
