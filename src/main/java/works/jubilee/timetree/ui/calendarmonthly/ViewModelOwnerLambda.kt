/*
 * Always returns the fragment it was constructed with, as the owner.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.fragment.app.Fragment

class ViewModelOwnerLambda(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
