/*
 * Listens to fragment lifecycle events and runs a one-shot action when the "daily" fragment is
 * destroyed.
 */
package works.jubilee.timetree.features.home.presentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Runs [block] once, when the fragment tagged "daily" is destroyed.
 */
class DailyFragmentCallbacks internal constructor(
    private val manager: FragmentManager,
    private val block: () -> Unit,
) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentDestroyed(fm, f)
        // Other fragments are ignored, and the listener stays registered until a "daily" fragment
        // goes.
        if (f.tag == "daily") {
            // Unregistering before calling block keeps a later "daily" fragment from firing it
            // again.
            manager.unregisterFragmentLifecycleCallbacks(this)
            block()
        }
    }
}
