/*
 * Runs a one-shot action when one given fragment is destroyed. It registers lifecycle callbacks on
 * this FragmentManager and unregisters them after the first match.
 */
package works.jubilee.timetree.core.ui.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * [fragment] が [targetFragment] のとき、[FragmentManager.FragmentLifecycleCallbacks.onFragmentDestroyed] のコールバック後一度だけ実行します
 * @param targetFragment 対象の fragment
 * @param onDestroy [targetFragment] のとき onFragmentDestroyed 後に呼ばれる。
 */
fun FragmentManager.registerFragmentOnDestroyOnceCallback(targetFragment: Fragment, onDestroy: () -> Unit) {
    // Recursive false means fragments in child managers never trigger the callback.
    registerFragmentLifecycleCallbacks(
        object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fragmentManager: FragmentManager, fragment: Fragment) {
                // Other fragments' destruction is ignored. If the target is never destroyed here,
                // the callback stays registered.
                if (fragment == targetFragment) {
                    onDestroy()
                    // Unregistering happens after onDestroy, so an onDestroy that throws leaves
                    // the callback registered.
                    fragmentManager.unregisterFragmentLifecycleCallbacks(this)
                }
            }
        },
        /* recursive = */
        false
    )
}
