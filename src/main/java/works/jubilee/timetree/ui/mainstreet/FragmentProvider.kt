/*
 * Wraps a fragment as a function that returns that same instance on each call.
 */
package works.jubilee.timetree.ui.mainstreet

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }

}
