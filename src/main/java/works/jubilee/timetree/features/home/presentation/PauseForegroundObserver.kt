/*
 * One-shot lifecycle observer that, on the first pause, clears the foreground flag of both
 * headline view models held by the home fragment.
 */
package works.jubilee.timetree.features.home.presentation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class PauseForegroundObserver(
    private val lifecycle: Lifecycle,
    private val homeFragment: HomeFragment,
) : DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
        // Removed before acting so that later pauses do nothing.
        lifecycle.removeObserver(this)

        homeFragment.calendarHeadlineViewModel.setForeground(value = false)
        homeFragment.activitiesHeadlineViewModel.setForeground(value = false)
    }
}
