/*
 * Supplies one DailyEventPriorityPinListFragment per ViewPager2 page, passing the calendar id and
 * the page position as the day index.
 */
package works.jubilee.timetree.ui.eventprioritypin

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import works.jubilee.timetree.util.TimeTreeDateUtils

class EventPriorityPinPagerAdapter(
    fragment: Fragment,
    val calendarId: Long
) : FragmentStateAdapter(
    fragment,
) {
    override fun createFragment(position: Int): Fragment {
        return DailyEventPriorityPinListFragment.createInstance(calendarId, position)
    }

    /**
     * Positions run from zero up to one less than the day position of that instant.
     */
    override fun getItemCount(): Int {
        // Pages run up to 2101-01-01T00:00Z.
        return TimeTreeDateUtils.getDatePosition(4133980800000L)
    }
}
