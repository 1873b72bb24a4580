/*
 * Supplies a ViewPager2 with one list fragment per date position, each built from the stored
 * calendar id and that page's position.
 */
package works.jubilee.timetree.ui.eventprioritypin

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import works.jubilee.timetree.util.DateTimeUtils

class DailyEventPriorityPinPagerAdapter(fragment: Fragment, val calendarId: Long) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        // 2101-01-01T00:00:00Z in epoch milliseconds
        return DateTimeUtils.getDatePosition(4133980800000L)
    }

    /**
     * The page index is passed on unchanged, so page index and date position are the same number.
     */
    override fun createFragment(position: Int): Fragment {
        return DailyEventPriorityPinListFragment.createInstance(calendarId, position)
    }
}
