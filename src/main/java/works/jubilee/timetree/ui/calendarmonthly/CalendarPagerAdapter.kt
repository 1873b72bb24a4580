/*
 * Gives ViewPager2 one DailyEventFragment per day position and tracks the fragments that currently
 * have a view in a SparseArray keyed by position. A FragmentLifecycleCallbacks on the host's child
 * FragmentManager fills and empties that map, and gives each new view the click callbacks set on
 * the adapter at that moment. Daily ads come from TimeTreeAdManager. Each ad goes to the fragment
 * at its position if that fragment has a view and no valid ad; otherwise it goes back to the
 * manager through stockDaily. Everything set up in init is undone when the host fragment reaches
 * onDestroy.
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
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.PublicEventInstance
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.eventuiassist.domain.AiAssistCategory
import works.jubilee.timetree.repository.ad.Ad2
import works.jubilee.timetree.repository.ad.Ad2.PlaceholderAd
import works.jubilee.timetree.repository.ad.Ad2.TimeTreeMolocoAd
import works.jubilee.timetree.repository.ad.TimeTreeAdManager
import works.jubilee.timetree.repository.ad.instanceOfTimeTreeDailyTargetDayPlus
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.util.TimeTreeDateUtils

class CalendarPagerAdapter(
    private val fragment: Fragment,
    private val calendarId: Long,
    private val searchParameters: EventFilter? = null,
    private val adRepository: TimeTreeAdManager,
    private val firstSelectedDatePosition: Int,
    private val onAdsLoaded: (Int, String, Boolean, Boolean) -> Unit
) : FragmentStateAdapter(fragment), DefaultLifecycleObserver {

    private val compositeDisposable = CompositeDisposable()
    /**
     * Position whose fragment gets nested scrolling. createFragment also reads it, so fragments
     * created later start with the right setting. It starts at 0.
     */
    private var nestedScrollingEnabledPosition = 0

    /**
     * Holds a fragment only between its view creation and view destruction, so lookups for
     * positions without a view return null.
     */
    private val fragments: SparseArray<DailyEventFragment> by lazy { createFragmentsMap() }

    private val fragmentLifecycleObserver: ChildFragmentLifecycleCallbacks by lazy {
        ChildFragmentLifecycleCallbacks()
    }

    var attendClickAction: (OvenInstance) -> Unit = ::noopAttendClick
    /**
     * eventClickAction and the other callbacks that ChildFragmentLifecycleCallbacks assigns are
     * copied into a fragment only when its view is created, so a later reassignment does not reach
     * fragments that already have a view.
     */
    var eventClickAction: (OvenInstance, Boolean) -> Unit = ::noopEventClick
    var stickerClickAction: () -> Unit = ::noopStickerClick
    var onCopyToShareEventClick: (TortaNorDomainModel) -> Unit = ::noopCopyToShareEventClick
    var displaySettingsClickAction: () -> Unit = ::noopDisplaySettingsClick
    var seeFollowingPublicEventClickAction: (List<PublicEventInstance>) -> Unit = ::noopSeeFollowingPublicEventClick

    var eventDragStart: (() -> Unit)? = null

    // AI アシストのクリック時のコールバック
    var onAiAssistClick: ((AiAssistCategory, OvenEvent) -> Unit)? = null

    /**
     * registerFragmentLifecycleCallbacks is called with recursive false, so only direct children
     * of the host's child manager are tracked. Ads that arrive before any view exists are sent to
     * stockDaily.
     */
    init {
        fragment.lifecycle.addObserver(this)
        fragment.childFragmentManager.registerFragmentLifecycleCallbacks(
            fragmentLifecycleObserver,
            false
        )
        subscribeAdRepository()
    }

    /**
     * Reverses init: disposing compositeDisposable stops onAdLoaded from running, and the daily
     * ads are released before the callbacks are unregistered.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.lifecycle.removeObserver(this)
        compositeDisposable.dispose()
        adRepository.releaseDaily()
        fragment.childFragmentManager.unregisterFragmentLifecycleCallbacks(
            fragmentLifecycleObserver
        )
    }

    /**
     * Enables nested scrolling on the fragment at position and disables it on every other tracked
     * fragment. For example, with views at 10, 11 and 12 and position 11, only 11 is enabled.
     */
    fun setFragmentNestedScrollingEnabled(position: Int) {
        nestedScrollingEnabledPosition = position
        fragments.forEach { index, fragment ->
            fragment.setNestedScrollingEnabled(index == nestedScrollingEnabledPosition)
        }
    }

    /**
     * Does nothing when no fragment at position has a view.
     */
    fun setFragmentVisible(position: Int, visible: Boolean) {
        fragments[position]?.visible = visible
    }

    override fun createFragment(position: Int): Fragment {
        return DailyEventFragment.newInstance(
            calendarId,
            position,
            searchParameters,
            position == nestedScrollingEnabledPosition,
            firstSelectedDatePosition
        )
    }

    /**
     * The count is the position TimeTreeDateUtils gives for a fixed millisecond value, so valid
     * positions run from 0 up to one less than that.
     */
    override fun getItemCount(): Int {
        return TimeTreeDateUtils.getDatePosition(4133980800000L)
    }

    fun isFirstSelectedPosition(position: Int): Boolean {
        return position == firstSelectedDatePosition
    }

    private fun subscribeAdRepository() {
        // Ads are requested only when there is no search filter and calendarId is not -30.
        val adable = searchParameters == null && calendarId != -30L
        if (adable) {
            // The subscription is given compositeDisposable, which onDestroy disposes.
            adRepository.observableDaily(calendarId).safeSubscribeWith(compositeDisposable) { ad ->
                onAdLoaded(ad)
            }
        }
    }

    /**
     * An ad with no fragment at its position is stocked. A fragment takes the ad only if its
     * current ad is not a valid daily placement and its insert time has not expired.
     */
    private fun onAdLoaded(ad: Ad2) {
        val holder = fragments[ad.position]
        if (holder == null) {
            adRepository.stockDaily(ad)
            return
        }
        val currentAd = holder.ad
        if (!Ad2.validPlacementDaily(currentAd) && !holder.isAdInsertTimeExpired()) {
            holder.ad = ad
            // Placeholder ads fill the slot but do not trigger onAdsLoaded.
            if (ad !is PlaceholderAd) {
                // True only for a Moloco ad at a reserved fixed daily position with a non-empty
                // animation URL.
                val isAnimatedPlacement = ad is TimeTreeMolocoAd &&
                        ad.isReservedPlacementDailyFixPosition &&
                        ad.animationUrl.isNotEmpty()
                val isDailyAdInsertTimeValid = ad.instanceOfTimeTreeDailyTargetDayPlus()
                onAdsLoaded(ad.position, ad.uuid, isAnimatedPlacement, isDailyAdInsertTimeValid)
            }
        } else {
            // An ad the fragment already holds is not stocked a second time.
            if (ad != currentAd) {
                adRepository.stockDaily(ad)
            }
        }
    }

    private inner class ChildFragmentLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

        override fun onFragmentViewCreated(
            fm: FragmentManager,
            f: Fragment,
            v: View,
            savedInstanceState: Bundle?
        ) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState)
            if (f !is DailyEventFragment) return
            // A fragment instance already in the map is skipped, so it is not registered or wired
            // again.
            if (fragments.indexOfValue(f) >= 0) return
            // The key is the fragment's own position, so a different fragment at the same position
            // replaces the earlier entry.
            fragments.put(f.position, f)
            f.eventClickAction = eventClickAction
            f.eventDragStart = eventDragStart
            f.stickerClickAction = stickerClickAction
            f.displaySettingsClickAction = displaySettingsClickAction
            f.seeFollowingPublicEventClickAction = seeFollowingPublicEventClickAction
            f.copyToShareEventClickAction = onCopyToShareEventClick
            f.onAiAssistClick = onAiAssistClick
        }

        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentViewDestroyed(fm, f)
            if (f !is DailyEventFragment) return
            // Removes by position, which drops whatever fragment is stored under that position.
            fragments.remove(f.position)
        }
    }

    private fun createFragmentsMap() = SparseArray<DailyEventFragment>()
    private fun noopAttendClick(oven: OvenInstance) {}
    private fun noopEventClick(oven: OvenInstance, isRepetitiveSummary: Boolean) {}
    private fun noopStickerClick() {}
    private fun noopCopyToShareEventClick(model: TortaNorDomainModel) {}
    private fun noopDisplaySettingsClick() {}
    private fun noopSeeFollowingPublicEventClick(publicEventInstances: List<PublicEventInstance>) {}
}
