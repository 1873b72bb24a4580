/*
 * Supplies a ViewPager2 with one DailyEventFragment per date position. It keeps a SparseArray of
 * the pages whose views currently exist, filled and emptied by fragment-manager lifecycle
 * callbacks. That registry lets the adapter push click handlers, nested-scrolling and visibility
 * flags into live pages. It also lets daily ads from AdRepository be placed on the page at the
 * ad's position. Ads whose page has no view, or whose page already holds a valid or expired
 * placement, go back to the repository's stock, and everything is torn down when the host fragment
 * reaches onDestroy.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.safeSubscribeWith
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.PublicEventInstance
import works.jubilee.timetree.repository.ad.Ad
import works.jubilee.timetree.repository.ad.Ad.EmptyAd
import works.jubilee.timetree.repository.ad.Ad.TimeTreeMolocoAd
import works.jubilee.timetree.repository.ad.AdRepository
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.util.DateTimeUtils

class CalendarMonthlyAdapter(
    private val fragment: Fragment,
    private val calendarId: Long,
    private val searchParameters: EventFilter? = null,
    private val disableDragAndDrop: Boolean,
    private val adRepository: AdRepository,
    private val firstSelectedDatePosition: Int,
    private val onAdsLoaded: (position: Int, uuid: String, isChoppingAnimationEnabled: Boolean) -> Unit,
) : FragmentStateAdapter(fragment), DefaultLifecycleObserver {
    /**
     * Ads are observed only when no search filter is set and calendarId differs from -30. The
     * subscription is added to compositeDisposable so that onDestroy can cancel it.
     */
    private fun subscribeAdLoads() {
        if (searchParameters == null && calendarId != -30L) {
            adRepository.observableDaily(calendarId).safeSubscribeWith(
                compositeDisposable,
                onNext = { loadedAd ->

                    val f = fragments.get(loadedAd.position)
                    if (f == null) {
                        // No page view exists for this position yet, so the ad goes back to stock
                        // to be offered again later.
                        adRepository.stockDaily(loadedAd)
                        return@safeSubscribeWith
                    }

                    val currentDrawingAd = f.ad
                    if (Ad.validPlacementDaily(currentDrawingAd) || f.isAdInsertTimeExpired) {
                        // 現状の広告が上書きできない場合はStockに戻す。
                        if (loadedAd != currentDrawingAd) {
                            // Only a different ad is stocked, so the ad already drawn on the page
                            // is not pushed back into stock.
                            adRepository.stockDaily(loadedAd)
                        }
                    } else {
                        // このタイミングでAdが配置された状態になる
                        f.ad = loadedAd
                        // EmptyAdでない場合は読み込み完了を通知する
                        if (loadedAd !is EmptyAd) {
                            // True only for a TimeTreeMolocoAd reserved for the fixed daily slot
                            // with a non-empty animation URL; every other ad yields false.
                            val isAnimation = (loadedAd as? TimeTreeMolocoAd)?.let {
                                it.isReservedPlacementDailyFixPosition && it.animationUrl.isNotEmpty()
                            } ?: false
                            onAdsLoaded(loadedAd.position, loadedAd.uuid, isAnimation)
                        }
                    }
                }
            )
        }
    }

    private val compositeDisposable = CompositeDisposable()
    /**
     * These handlers are copied into a page only when its view is created, so a handler assigned
     * later reaches only pages whose views are created afterwards.
     */
    lateinit var attendClickAction: (OvenInstance) -> Unit
    lateinit var eventClickAction: (OvenInstance) -> Unit
    var eventDragStart: (() -> Unit)? = null
    lateinit var stickerClickAction: () -> Unit
    lateinit var displaySettingsClickAction: () -> Unit
    lateinit var seeFollowingPublicEventClickAction: (List<PublicEventInstance>) -> Unit

    /**
     * Starts at 0; createFragment and setFragmentNestedScrollingEnabled enable nested scrolling
     * only on the page at this position.
     */
    private var nestedScrollingEnabledPosition = 0

    /**
     * Keyed by page position and holds only pages whose view currently exists.
     */
    private val fragments by lazy { SparseArray<DailyEventFragment>() }

    private val fragmentLifecycleObserver by lazy { FragmentCallbacks() }

    init {
        // Empty callbacks
        attendClickAction = {}
        eventClickAction = {}
        stickerClickAction = {}
        displaySettingsClickAction = {}
        seeFollowingPublicEventClickAction = {}

        // Observing the host's lifecycle makes onDestroy below run when the host fragment is
        // destroyed.
        fragment.lifecycle.addObserver(this)

        // The false flag limits callbacks to fragments of this child manager, where
        // FragmentStateAdapter places its pages.
        fragment.childFragmentManager.registerFragmentLifecycleCallbacks(
            fragmentLifecycleObserver,
            false
        )

        // Placed after the property initialisers so compositeDisposable already exists when the
        // subscription is added.
        subscribeAdLoads()
    }

    override fun getItemCount(): Int {
        // 2101-01-01 00:00 UTC までの日付ポジション数
        return DateTimeUtils.getDatePosition(4133980800000L)
    }

    fun isFirstSelectedPosition(position: Int): Boolean =
        position == firstSelectedDatePosition

    /**
     * Ad subscriptions are cancelled before the daily ads are released, so no further onNext can
     * touch the page registry.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.lifecycle.removeObserver(this)
        compositeDisposable.dispose()
        adRepository.releaseDaily()
        fragment.childFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleObserver)
    }

    /**
     * A page built later reads the current nestedScrollingEnabledPosition, so it agrees with pages
     * already updated by setFragmentNestedScrollingEnabled.
     */
    override fun createFragment(position: Int): Fragment {
        return DailyEventFragment.newInstance(
            calendarId = calendarId,
            position = position,
            searchParameters = searchParameters,
            disableDragAndDrop = disableDragAndDrop,
            enableNestedScrolling = position == nestedScrollingEnabledPosition,
            firstPosition = firstSelectedDatePosition,
        )
    }

    /**
     * For example, a call with 5 enables nested scrolling on page 5 and disables it on every other
     * live page.
     */
    fun setFragmentNestedScrollingEnabled(position: Int) {
        nestedScrollingEnabledPosition = position
        for (i in 0..<fragments.size()) {
            val pos = fragments.keyAt(i)
            fragments.valueAt(i).nestedScrollingEnabled = pos == nestedScrollingEnabledPosition
        }
    }

    fun setFragmentVisible(position: Int, visible: Boolean) {
        // Does nothing when the page at this position has no view.
        fragments.get(position)?.visible = visible
    }

    private inner class FragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

        override fun onFragmentViewCreated(
            fm: FragmentManager,
            f: Fragment,
            v: View,
            savedInstanceState: Bundle?
        ) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState)

            if (f !is DailyEventFragment) {
                return
            }

            // indexOfValue compares by identity, so the same fragment instance is never registered
            // or wired twice.
            if (fragments.indexOfValue(f) >= 0) {
                return
            }

            fragments.put(f.position, f)

            f.attendClickAction = attendClickAction
            f.eventClickAction = eventClickAction
            f.eventDragStart = eventDragStart
            f.stickerClickAction = stickerClickAction
            f.displaySettingsClickAction = displaySettingsClickAction
            f.seeFollowingPublicEventClickAction = seeFollowingPublicEventClickAction
        }

        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentViewDestroyed(fm, f)

            if (f !is DailyEventFragment) {
                return
            }

            // Once removed, ads arriving for this position are stocked until the page's view is
            // created again.
            fragments.remove(f.position)
        }
    }
}
