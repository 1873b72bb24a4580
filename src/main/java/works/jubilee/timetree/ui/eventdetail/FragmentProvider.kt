/*
 * Function object that returns the same fragment it was constructed with.
 */
package works.jubilee.timetree.ui.eventdetail

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
