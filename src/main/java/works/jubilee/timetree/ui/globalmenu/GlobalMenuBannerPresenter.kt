/*
 * Drives the banner area of a global menu tab, showing the tab's banners either as one static view
 * or as a horizontally auto-scrolling list with a page indicator. The banner list is loaded from
 * the repository at construction and again after a "review_badge_banner" preference change, and
 * each load is rendered by refreshBannerVisibility. Taps go through onBannerClick, which logs an
 * analytics event and then opens the matching destination. Auto-scroll is an Rx interval that
 * starts in onStarted and when a touch ends, and is disposed on stop, touch-down, review dialog
 * and dropView.
 */
package works.jubilee.timetree.ui.globalmenu

import android.content.SharedPreferences
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
import com.google.android.material.divider.MaterialDivider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import presenter.Presenter
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.ViewIds
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.navigation.NorroTiaNavigator
import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences
import works.jubilee.timetree.data.state.ReviewPromptSettings
import works.jubilee.timetree.eventlogger.AnalyticsEvent.GlobalMenuBannerShowEvent
import works.jubilee.timetree.eventlogger.AnalyticsEvent.GlobalMenuBannerTapEvent
import works.jubilee.timetree.eventlogger.AnalyticsEvent.PremiumGuideDisplayEvent
import works.jubilee.timetree.eventlogger.AnalyticsEvent.PubcalRecommendListDetailShowEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivity
import works.jubilee.timetree.repository.banner.Banner
import works.jubilee.timetree.repository.banner.BannerRepository
import works.jubilee.timetree.ui.globalsetting.ReviewRequestDialogFragment
import works.jubilee.timetree.util.IntentHelper.launchChromeCustomTabs
import works.jubilee.timetree.util.safeDispose

class GlobalMenuBannerPresenter(
    private val fragment: Fragment,
    private val tabIndex: Int,
    private val reviewStateManager: ReviewPromptSettings,
    private val bannerRepository: BannerRepository,
    private val sharedPreferencesHelper: VersionedSharedPreferences,
    private val localeManager: LocaleManager,
    private val norroTiaRecommendListNavigation: NorroTiaNavigator,
    private val eventLogger: EventLogger
) : Presenter(), SharedPreferences.OnSharedPreferenceChangeListener {
    private lateinit var binding: ViewDataBinding
    /**
     * Read once during construction for this tab; it is replaced only in
     * onSharedPreferenceChanged.
     */
    private var banners: List<Banner> = bannerRepository.getBannerList(tabIndex)

    private lateinit var bannerAdapter: BannerAdapter
    private lateinit var bannerList: RecyclerView
    /**
     * Kept so a later refresh can remove the previous listener before adding a new one; otherwise
     * touch listeners would pile up on the same list.
     */
    private var bannerTouchListener: OnItemTouchListener? = null
    private var autoScrollDisposable: Disposable? = null

    /**
     * Every banner view is hidden first so a switch between single and multiple mode leaves no
     * stale view visible; exactly one mode is then shown. Any count other than one, including zero
     * after a reload, takes the multiple-banner path.
     */
    private fun refreshBannerVisibility() {
        binding.root.findViewById<FrameLayout>(ViewIds.banner_container)?.visibility = View.GONE
        binding.root.findViewById<RecyclerView>(ViewIds.banner_list)?.visibility = View.GONE
        binding.root.findViewById<RecyclerViewIndicatorView>(ViewIds.indicator)?.visibility =
            View.GONE
        binding.root.findViewById<MaterialDivider>(ViewIds.banner_bottom_divider)?.visibility =
            View.GONE
        if (banners.size == 1) {
            showSingleBanner()
        } else {
            showMultipleBanners()
        }
    }

    private fun showMultipleBanners() {
        // Each lookup returns early if the view is absent from the bound layout, leaving
        // everything hidden. Assigning bannerList here is what later lets safeStartAutoScroll run.
        val list = binding.root.findViewById<RecyclerView>(ViewIds.banner_list) ?: return
        bannerList = list
        val indicator =
            binding.root.findViewById<RecyclerViewIndicatorView>(ViewIds.indicator) ?: return
        val bottomDivider =
            binding.root.findViewById<MaterialDivider>(ViewIds.banner_bottom_divider) ?: return
        bannerTouchListener?.let {
            bannerList.removeOnItemTouchListener(it)
        }
        // Pause auto-scroll while the user is touching the banner list
        bannerTouchListener = object : OnItemTouchListener {
            override fun onInterceptTouchEvent(
                recyclerView: RecyclerView,
                event: MotionEvent
            ): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        safeStopAutoScroll()
                        // Stops the parent from taking the gesture, so a horizontal drag stays
                        // with the banner list while the finger is down.
                        recyclerView.parent.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                        safeStartAutoScroll()
                        recyclerView.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                // Returning false never claims the event, so the list still scrolls normally; the
                // listener only observes touches to pause and resume.
                return false
            }

            override fun onTouchEvent(recyclerView: RecyclerView, event: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        }
        bannerList.addOnItemTouchListener(bannerTouchListener!!)
        // Attaching is skipped when a fling listener already exists, so repeated refreshes do not
        // attach a second one to the same list.
        if (bannerList.onFlingListener == null) {
            androidx.recyclerview.widget.x_2().attachToRecyclerView(bannerList)
        }
        bannerAdapter = BannerAdapter(requireContext(), this::onBannerClick).apply {
            submitList(banners)
        }
        bannerList.adapter = bannerAdapter

        // The callback reports each position the indicator selects, and that position is turned
        // into a banner-show analytics event.
        indicator.attachToRecyclerView(
            recyclerView = bannerList,
            itemCount = banners.size,
            indicatorLayoutId = LayoutIds.view_banner_list_indicator
        ) { position ->
            logEventBannerShow(position)
        }

        bannerList.visibility = View.VISIBLE
        indicator.visibility = View.VISIBLE
        bottomDivider.visibility = View.VISIBLE
    }

    private fun showSingleBanner() {
        val container = binding.root.findViewById<FrameLayout>(ViewIds.banner_container) ?: return
        val bottomDivider =
            binding.root.findViewById<MaterialDivider>(ViewIds.banner_bottom_divider) ?: return
        container.removeAllViews()
        // Any earlier child is cleared first so a refresh replaces the banner instead of stacking
        // a second copy; the click listener sits on the container, not on the created view.
        container.addView(banners[0].createBannerView(requireContext(), container))
        container.visibility = View.VISIBLE
        container.setOnClickListener {
            onBannerClick(banners[0])
        }
        bottomDivider.visibility = View.VISIBLE
    }

    /**
     * Each branch logs the tap first and only then navigates, so the event is recorded even if the
     * destination fails to open.
     */
    private fun onBannerClick(banner: Banner) {
        when (banner) {
            Banner.QuickStartItem -> {
                eventLogger.logEvent(
                    GlobalMenuBannerTapEvent(
                        GlobalMenuBannerTapEvent.GlobalMenuBannerTapContent.QuickStart
                    )
                )
                openQuickStart()
            }

            Banner.ReviewItem -> {
                eventLogger.logEvent(
                    GlobalMenuBannerTapEvent(
                        GlobalMenuBannerTapEvent.GlobalMenuBannerTapContent.ReviewPromotion
                    )
                )
                showReviewRequest()
            }

            Banner.SubscriptionItem -> {
                eventLogger.logEvent(
                    GlobalMenuBannerTapEvent(
                        GlobalMenuBannerTapEvent.GlobalMenuBannerTapContent.PremiumPromotion
                    )
                )
                openPremiumSubscription()
            }

            Banner.NorroTiaItem -> {
                eventLogger.logEvent(
                    GlobalMenuBannerTapEvent(
                        GlobalMenuBannerTapEvent.GlobalMenuBannerTapContent.PubcalPromotion
                    )
                )
                openNorroTiaRecommendList()
            }
        }
    }

    private fun openQuickStart() {
        launchChromeCustomTabs(requireContext(), ApiUrls.quickStartURI(localeManager))
    }

    private fun showReviewRequest() {
        // Auto-scroll is stopped so the list does not keep moving behind the dialog; the review
        // badge is switched off before the dialog is shown.
        safeStopAutoScroll()
        reviewStateManager.setReviewBadgeEnabled(false)
        ReviewRequestDialogFragment.newInstance().show(
            fragment.childFragmentManager,
            "review_request"
        )
    }

    private fun openNorroTiaRecommendList() {
        norroTiaRecommendListNavigation.navigateToNorroTiaRecommendList(
            context = requireContext(),
            referer = PubcalRecommendListDetailShowEvent.PubcalRecommendListDetailReferer.GlobalMenuBanner
        )
    }

    private fun openPremiumSubscription() {
        requireContext().startActivity(
            PremiumSubscriptionActivity.createIntent(
                context = requireContext(),
                referer = PremiumGuideDisplayEvent.PremiumGuideReferer.Banner,
                featuredFeature = PremiumFeaturedFeature.General
            )
        )
    }

    /**
     * The preference listener is removed before the parent teardown so no reload can touch views
     * after they are dropped; the interval is disposed last.
     */
    override fun dropView() {
        sharedPreferencesHelper.unregisterOnSharedPreferenceChangeListener(this)
        super.dropView()

        safeStopAutoScroll()
    }

    /**
     * The position is reduced modulo the banner count, so a position beyond the list still maps to
     * a banner: with 3 banners, position 5 logs banners[2]. An empty list logs nothing and avoids
     * division by zero.
     */
    fun logEventBannerShow(position: Int) {
        if (banners.isEmpty()) {
            return
        }
        val banner = banners[position % banners.size]
        val content = when (banner) {
            Banner.QuickStartItem -> GlobalMenuBannerShowEvent.GlobalMenuBannerContent.QuickStart

            Banner.ReviewItem -> GlobalMenuBannerShowEvent.GlobalMenuBannerContent.ReviewPromotion

            Banner.SubscriptionItem -> GlobalMenuBannerShowEvent.GlobalMenuBannerContent.PremiumPromotion

            Banner.NorroTiaItem -> GlobalMenuBannerShowEvent.GlobalMenuBannerContent.PubcalPromotion
        }

        eventLogger.logEvent(GlobalMenuBannerShowEvent(content))
    }

    /**
     * Only the "review_badge_banner" key reacts. The listener unregisters itself before reloading,
     * so the reload and re-render happen at most once per registration.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        when (key) {
            "review_badge_banner" -> {
                sharedPreferencesHelper.unregisterOnSharedPreferenceChangeListener(this)
                banners = bannerRepository.getBannerList(tabIndex)
                refreshBannerVisibility()
            }
        }
    }

    override fun onStarted() {
        super.onStarted()
        safeStartAutoScroll()
    }

    override fun onStopped() {
        super.onStopped()
        safeStopAutoScroll()
    }

    /**
     * Returns while bannerList is unassigned, which is the case for the single-banner layout and
     * before takeView renders a list. Any running interval is disposed first so two timers never
     * scroll at once.
     */
    fun safeStartAutoScroll() {
        if (!::bannerList.isInitialized) return
        safeStopAutoScroll()
        autoScrollDisposable =
            Observable.interval(AUTO_SCROLL_PERIOD_SEC, TimeUnit.SECONDS).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe {
                val linearLayoutManager = bannerList.layoutManager as LinearLayoutManager
                // Advances one item past the first fully visible one: if item 2 is fully visible
                // the list scrolls to 3. When no item is fully visible the call yields
                // RecyclerView.NO_POSITION (-1), so the target becomes 0.
                val nextPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition() + 1
                bannerList.smoothScrollToPosition(nextPosition)
            }
    }

    /**
     * Clearing the reference after disposal makes repeated stop calls harmless.
     */
    fun safeStopAutoScroll() {
        safeDispose(autoScrollDisposable)
        autoScrollDisposable = null
    }

    override fun takeView(view: View, savedInstanceState: Bundle?) {
        super.takeView(view, savedInstanceState)

        // With no banners the view is never bound, so binding stays uninitialized and nothing is
        // rendered or registered.
        if (banners.isEmpty()) {
            return
        }

        val binding = DataBindingUtil.bind<ViewDataBinding>(view) ?: return
        this.binding = binding

        // The preference listener is registered only while the review banner is enabled, since
        // only that key triggers a reload.
        if (reviewStateManager.isReviewBannerEnabled()) {
            sharedPreferencesHelper.registerOnSharedPreferenceChangeListener(this)
        }
        refreshBannerVisibility()
    }

    companion object {
        /**
         * Seconds between automatic advances of the banner list.
         */
        private const val AUTO_SCROLL_PERIOD_SEC = 5L
    }
}
