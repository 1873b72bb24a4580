/*
 * A function object that returns, on every call, the same fragment it was built with.
 */
package works.jubilee.timetree.ui.eventdetail

import androidx.fragment.app.Fragment

class FragmentOwnerLambda(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
