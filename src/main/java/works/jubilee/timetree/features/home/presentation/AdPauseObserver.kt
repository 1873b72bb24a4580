/*
 * One-shot lifecycle observer: at the first pause it sees, it releases the headline ad log and
 * then refreshes the ad.
 */
package works.jubilee.timetree.features.home.presentation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class AdPauseObserver(
    private val lifecycle: Lifecycle,
    private val homeFragment: HomeFragment,
) : DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
        // Removing itself first makes this run once per registration.
        lifecycle.removeObserver(this)
        homeFragment.headlineViewModel.releaseAdLog()
        homeFragment.headlineViewModel.refreshAd()
    }
}
