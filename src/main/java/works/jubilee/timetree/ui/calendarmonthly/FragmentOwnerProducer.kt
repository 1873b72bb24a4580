/*
 * Wraps a fragment as a no-argument function that returns that same fragment on every call.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(fragment: Fragment) : Function0<Fragment> {
    private val fragment: Fragment

    init {
        this.fragment = fragment
    }

    override fun invoke(): Fragment {
        return this.fragment
    }
}
