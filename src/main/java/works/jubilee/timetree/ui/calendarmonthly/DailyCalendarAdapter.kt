/*
 * Serves one DailyCalendarFragment per ViewPager2 page and keeps a map, keyed by page position, of
 * the fragments whose views currently exist. Registrations made in init are undone in onDestroy of
 * the host fragment's lifecycle. Daily ads from the repository go to the tracked fragment at the
 * ad's position, or back to the repository's stock. Click and drag actions are copied into each
 * fragment when its view is created, so they must be assigned before pages appear.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.core.util.forEach
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.safeSubscribeWith
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.repository.ad.Ad2 as AdModel
import works.jubilee.timetree.repository.ad.TimeTreeAdManager
import works.jubilee.timetree.util.DateTimeUtils

class DailyCalendarAdapter(
  private val fragment: Fragment,
  private val calendarId: Long,
  private val showSearchEvent: Boolean,
  private val disableDragAndDrop: Boolean,
  private val adRepository: TimeTreeAdManager
) : FragmentStateAdapter(fragment), DefaultLifecycleObserver {

    private val compositeDisposable = CompositeDisposable()

    /**
     * Filled and emptied by the lifecycle callbacks below, so a lookup returns null for any page
     * whose view is not alive.
     */
    private val fragments: SparseArray<DailyCalendarFragment> by lazy { SparseArray() }
    private val fragmentLifecycleObserver by lazy { FragmentLifecycleCallbacks() }
    /**
     * Read in createFragment, so pages created later start with the current nested-scrolling
     * setting.
     */
    private var nestedScrollingEnabledPosition: Int = 0

    init {
        fragment.lifecycle.addObserver(this)
        // Passing false limits the callbacks to the child manager's direct fragments, not
        // fragments nested inside them.
        fragment.childFragmentManager.registerFragmentLifecycleCallbacks(
            fragmentLifecycleObserver,
            false
        )
        subscribeDailyAds()
    }

    override fun createFragment(position: Int): Fragment {
        val dailyCalendarFragment = DailyCalendarFragment.newInstance(
            calendarId,
            position,
            showSearchEvent,
            disableDragAndDrop,
            position == nestedScrollingEnabledPosition
        )
        return dailyCalendarFragment
    }

    /**
     * The page count is the position that DateTimeUtils.getDatePosition gives for this fixed
     * timestamp.
     */
    override fun getItemCount(): Int = DateTimeUtils.getDatePosition(4133980800000L)

    /**
     * Runs once when the host is destroyed and undoes everything init set up, including the ad
     * subscription.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.lifecycle.removeObserver(this)
        compositeDisposable.dispose()
        adRepository.releaseDaily()
        fragment.childFragmentManager
            .unregisterFragmentLifecycleCallbacks(fragmentLifecycleObserver)
    }

    var attendClickAction: (OvenInstance) -> Unit = {}

    var eventClickAction: (OvenInstance) -> Unit = {}

    var eventLongClickAction: ((CalendarDataHolder, Int, Int) -> Unit)? = null

    var eventDragStart: (() -> Unit)? = null

    fun setFragmentNestedScrollingEnabled(position: Int) {
        nestedScrollingEnabledPosition = position
        // Only tracked fragments are updated; exactly one of them, the one at the chosen position,
        // gets nested scrolling enabled.
        fragments.forEach { key, value ->
            value.setNestedScrollingEnabled(key == nestedScrollingEnabledPosition)
        }
    }

    fun setFragmentVisible(position: Int, isVisible: Boolean) {
        val f = fragments[position] ?: return
        f.setVisible(isVisible)
    }

    private fun subscribeDailyAds() {
        // No ads are subscribed when search events are shown, or for calendarId -30.
        if (showSearchEvent || calendarId == -30L) return
        adRepository.observableDaily(calendarId)
            .safeSubscribeWith(compositeDisposable) { dailyAd ->
                val fragment = fragments[dailyAd.position]
                // An ad for a page with no live view is returned to stock rather than dropped.
                if (fragment == null) {
                    adRepository.stockDaily(dailyAd)
                    return@safeSubscribeWith
                }
                // The fragment's current ad is considered only when the incoming ad passes
                // validPlacementDaily; otherwise currentAd is null.
                val currentAd =
                    if (AdModel.validPlacementDaily(dailyAd)) {
                        fragment.ad
                    } else {
                        null
                    }
                // The fragment takes the new ad only if it has no validly placed ad and its insert
                // time has not expired; otherwise the new ad is stocked, unless it equals the one
                // already shown.
                if (!AdModel.validPlacementDaily(currentAd) && !fragment.isAdInsertTimeExpired()) {
                    fragment.ad = dailyAd
                } else {
                    if (dailyAd != currentAd) {
                        adRepository.stockDaily(dailyAd)
                    }
                }
            }
    }

    private inner class FragmentLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

        override fun onFragmentViewCreated(
            fm: FragmentManager,
            f: Fragment,
            v: View,
            savedInstanceState: Bundle?
        ) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState)
            if (f !is DailyCalendarFragment) return
            // Skips a fragment that is already tracked, so its actions are not assigned twice.
            if (fragments.indexOfValue(f) >= 0) return
            fragments.put(f.position, f)
            // These are the adapter's values at this moment; reassigning an adapter property later
            // does not reach fragments already tracked.
            f.attendClickAction = this@DailyCalendarAdapter.attendClickAction
            f.eventClickAction = this@DailyCalendarAdapter.eventClickAction
            f.eventLongClickAction = this@DailyCalendarAdapter.eventLongClickAction
            f.eventDragStart = this@DailyCalendarAdapter.eventDragStart
        }

        override fun onFragmentViewDestroyed(
            fm: FragmentManager,
            f: Fragment
        ) {
            super.onFragmentViewDestroyed(fm, f)
            if (f !is DailyCalendarFragment) return
            // Removes by position, so a later fragment at the same position must not be destroyed
            // after this one is re-added.
            fragments.remove(f.position)
        }
    }
}
