/*
 * Builds the global menu shown inside the host activity's drawer: a profile header plus a
 * ViewPager2 of tabs, with presenters and tooltip popups attached through addPresenters.
 * onViewCreated restores the last used tab from prefs and wires the pager to the TabLayout. Page
 * settling and drawer movement post EventBus events that trigger or dismiss tooltips, and a shared
 * open counter in settingRepository decides which public-calendar tooltip is posted. The drawer
 * listener is registered on the activity's DrawerLayout in onViewCreated and must be removed in
 * onDestroyView, because the drawer outlives this fragment's view.
 */
package works.jubilee.timetree.ui.globalmenu

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.AndroidEntryPoint
import event.GlobalMenuButtonEvent
import event.GlobalMenuEvent
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import androidx.datastore.preferences.core.Preferences
import presenter.Presenter
import works.jubilee.timetree.repository.setting.SettingRepository
import works.jubilee.timetree.R
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.constant.TooltipKey
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.ui.xt.insetNavigationBar
import works.jubilee.timetree.core.ui.view.insetStatusBar
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager
import works.jubilee.timetree.data.repository.chat.ChatReadMeRepository
import works.jubilee.timetree.data.state.CalendarDisplayState
import works.jubilee.timetree.databinding.FragmentGlobalMenuBinding
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.model.OvenCalendarModel
import works.jubilee.timetree.ui.common.AnchoredPopup
import works.jubilee.timetree.ui.common.TooltipManager
import works.jubilee.timetree.ui.common.TooltipPresenter

@AndroidEntryPoint
class GlobalMenuFragment : PresenterFragment(), View.OnTouchListener {

    private lateinit var binding: FragmentGlobalMenuBinding

    private lateinit var globalMenuPagerAdapter: GlobalMenuPagerAdapter

    @Inject
    lateinit var newBadgeManager: NewBadgeManager

    @Inject
    lateinit var prefs: Preferences

    @Inject
    lateinit var localeManager: LocaleManager

    @Inject
    lateinit var chatReadMeRepository: ChatReadMeRepository

    @Inject
    lateinit var calendarDisplayState: CalendarDisplayState

    @Inject
    lateinit var appManager: AppManager

    @Inject
    lateinit var tooltipManager: TooltipManager

    @Inject
    lateinit var ovenCalendarModel: OvenCalendarModel

    @Inject
    lateinit var mergedCalendarModel: MergedCalendarModel

    @Inject
    lateinit var remoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var settingRepository: SettingRepository

    /**
     * Keeps the exact listener instance so onDestroyView can remove it; it is null whenever no
     * view exists.
     */
    private var drawerListener: DrawerLayout.DrawerListener? = null

    /**
     * Resolved from the host activity on first use, so it must first be read while the fragment is
     * attached; the later safe calls treat a missing drawer_layout as null.
     */
    private val drawerLayout by lazy {
        requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
    }

    /**
     * Presenters are appended after the base class's own. Each TooltipPresenter is bound to one
     * TooltipKey, and only the account-registration popup is anchored to the left.
     */
    override fun addPresenters(presenters: MutableList<Presenter>) {
        super.addPresenters(presenters)
        presenters.add(ProfilePresenter(requireContext()))

        presenters.add(
            CalendarPresenter(
                newBadgeManager,
                localeManager,
                this,
                calendarDisplayState,
            )
        )

        presenters.add(
            TooltipPresenter(
                TooltipKey.MY_SCHEDULE,
                AnchoredPopup.Builder(requireContext())
            )
        )

        presenters.add(
            TooltipPresenter(
                TooltipKey.ACCOUNT_REGIST,
                AnchoredPopup.Builder(requireContext())
                    .setAnchorPosition(AnchoredPopup.ANCHOR_LEFT)
            )
        )

        presenters.add(
            TooltipPresenter(
                TooltipKey.PUBLIC_CALENDAR_BLOG,
                AnchoredPopup.Builder(requireContext())
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container, and the lateinit binding may only be touched after this
        // has run.
        binding = FragmentGlobalMenuBinding.inflate(inflater)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // don't pass any touch events to views below this Fragment
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setOnTouchListener(this)
        // The navigation-bar inset goes on the whole root, while the status-bar inset is applied
        // only to the profile header below.
        binding.root.insetNavigationBar()
        val viewRoot: View = binding.globalMenuProfile.findViewById(R.id.global_profile_root)
        viewRoot.insetStatusBar()
        globalMenuPagerAdapter = GlobalMenuPagerAdapter(this)
        binding.viewPager.adapter = globalMenuPagerAdapter
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not recreate their contents.
        binding.viewPager.offscreenPageLimit = 3
        // Restores the saved tab without animation before the mediator attaches; with nothing
        // saved it opens on CALENDAR_TAB_INDEX (0).
        binding.viewPager.setCurrentItem(getLastUsedTabIndex(), false)
        TabLayoutMediator(binding.indicator, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // An offset of exactly 0F means the calendar page is fully in place rather than
                // partway through a swipe.
                if (position == CALENDAR_TAB_INDEX && positionOffset == 0F) {
                    EventBus.getDefault().post(GlobalMenuEvent.SHOW_CALENDAR_ITEM_TOOLTIP)
                }

                if (position == PUBLIC_CALENDAR_TAB_INDEX && positionOffset == 0F) {
                    // Picks the public-calendar tooltip. For example, on the first arrival the
                    // count is 0, so the create tooltip is posted and the count becomes 1. On a
                    // later arrival with count 1 and the create tooltip completed, the blog-button
                    // tooltip is posted, but only when the app language is Japanese. If the create
                    // tooltip is still not completed, it is posted again.
                    if (settingRepository.globalNorroTiaOpenCount > 0 && tooltipManager.isCompleted(
                            TooltipKey.PUBLIC_CALENDAR_CREATE
                        )
                    ) {
                        if (appManager.isLanguageJp) {
                            EventBus.getDefault().post(
                                GlobalMenuButtonEvent(
                                    TooltipKey.PUBLIC_CALENDAR_BLOG,
                                    binding.norroTiaBlogButton
                                )
                            )
                        }
                    } else {
                        EventBus.getDefault()
                            .post(GlobalMenuEvent.SHOW_PUBLIC_CALENDAR_CREATE_TOOLTIP)
                    }
                    // Incremented on every settle on this page, whichever branch ran.
                    settingRepository.globalNorroTiaOpenCount += 1
                }
            }

            override fun onPageSelected(position: Int) {
                // Every selection is persisted, so the next view creation reopens the same tab.
                saveLastUsedTabIndex(position)
                EventBus.getDefault()
                    .post(GlobalMenuEvent.GLOBAL_MENU_TAB_PAGE_SELECTED)
            }
        })

        val listener = object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Any drawer movement dismisses open tooltips.
                EventBus.getDefault().post(GlobalMenuEvent.DISMISS_TOOLTIP)
            }

            // Runs once the drawer is fully open. It always requests the my-schedule tooltip
            // anchored to its button, then applies the same tab-dependent rules as the page
            // callback, based on the pager's current item.
            override fun onDrawerOpened(drawerView: View) {
                EventBus.getDefault().post(
                    GlobalMenuButtonEvent(
                        TooltipKey.MY_SCHEDULE,
                        binding.myScheduleButton
                    )
                )

                if (binding.viewPager.currentItem == CALENDAR_TAB_INDEX) {
                    EventBus.getDefault().post(GlobalMenuEvent.SHOW_CALENDAR_ITEM_TOOLTIP)
                }

                if (binding.viewPager.currentItem == PUBLIC_CALENDAR_TAB_INDEX) {
                    if (settingRepository.globalNorroTiaOpenCount > 0 && tooltipManager.isCompleted(
                            TooltipKey.PUBLIC_CALENDAR_CREATE
                        )
                    ) {
                        if (appManager.isLanguageJp) {
                            EventBus.getDefault().post(
                                GlobalMenuButtonEvent(
                                    TooltipKey.PUBLIC_CALENDAR_BLOG,
                                    binding.norroTiaBlogButton
                                )
                            )
                        }
                    } else {
                        EventBus.getDefault()
                            .post(GlobalMenuEvent.SHOW_PUBLIC_CALENDAR_CREATE_TOOLTIP)
                    }
                    // Opening the drawer onto the public calendar tab also counts toward
                    // globalNorroTiaOpenCount.
                    settingRepository.globalNorroTiaOpenCount += 1
                }
            }
        }
        drawerListener = listener
        // Registration is silently skipped when the activity has no drawer_layout.
        drawerLayout?.addDrawerListener(listener)
    }

    override fun onDestroyView() {
        // Removed before super.onDestroyView so the drawer no longer calls into a listener that
        // reads this view's binding.
        drawerListener?.let { drawerLayout?.removeDrawerListener(it) }
        drawerListener = null
        super.onDestroyView()
    }

    /**
     * Falls back to CALENDAR_TAB_INDEX when no index is stored.
     */
    private fun getLastUsedTabIndex(): Int {
        return prefs.getInt(
            LAST_USED_LIST_TAB_INDEX_PREF_KEY,
            CALENDAR_TAB_INDEX
        )
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Tabs are left as they are.
    }

    /**
     * Writes under the same key that getLastUsedTabIndex reads.
     */
    private fun saveLastUsedTabIndex(currentItem: Int) {
        prefs.apply(
            LAST_USED_LIST_TAB_INDEX_PREF_KEY,
            currentItem
        )
    }

    companion object {
        /**
         * These values are ViewPager2 positions and are compared against currentItem and the
         * position passed to onPageScrolled.
         */
        const val CALENDAR_TAB_INDEX = 0
        const val PUBLIC_CALENDAR_TAB_INDEX = 1

        private const val LAST_USED_LIST_TAB_INDEX_PREF_KEY = "last_used_list_tab_index"

        /**
         * Takes no arguments bundle; every dependency arrives through Hilt field injection.
         */
        fun newInstance(): GlobalMenuFragment {
            return GlobalMenuFragment()
        }
    }
}
