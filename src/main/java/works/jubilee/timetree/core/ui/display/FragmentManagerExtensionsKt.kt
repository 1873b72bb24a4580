package works.jubilee.timetree.core.ui.display

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Register only once calling [FragmentManager.FragmentLifecycleCallbacks.onFragmentDestroyed].
 *
 * @param targetFragment [Fragment] is called [FragmentManager.FragmentLifecycleCallbacks.onFragmentDestroyed] only once time.
 * @param onDestroy Callback when [targetFragment] is destroyed.
 */
inline fun FragmentManager.registerFragmentOnDestroyOnceCallback(
    targetFragment: Fragment,
    crossinline onDestroy: () -> Unit,
) {
    // Passing false means fragments held by child fragment managers are not observed.
    registerFragmentLifecycleCallbacks(
        object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fragmentManager: FragmentManager, fragment: Fragment) {
                if (fragment == targetFragment) {
                    onDestroy()
                    // Unregisters after the first match, so later destroy events never call
                    // onDestroy again.
                    fragmentManager.unregisterFragmentLifecycleCallbacks(this)
                }
            }
        },
        false,
    )
}
