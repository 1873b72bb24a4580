/*
 * Hosts a public calendar screen whose two pages, a home page and an event list, sit in a
 * ViewPager2 under a hand-drawn tab row. The intent carries a NorroTiaParams that feeds the view
 * model built in onCreate. The model then calls back through the Listener methods, and onLoaded
 * builds the pager. Commands arrive as EventBus PublicCalendarActionEvent types and open sharing,
 * menus, the latest-events list or event creation. Picks from the menu and confirm dialogs come
 * back as fragment results keyed by the companion's request keys. Two activity-result launchers
 * handle what the management and event-creation screens return.
 */
package works.jubilee.timetree.ui.publiccalendardetail

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.wada811.databindingktx.dataBinding
import busevents.CalendarSelectedEvent
import busevents.PublicCalendarActionEvent
import busevents.PublicEventScheduledEvent
import com.google.android.material.snackbar.Snackbar
import app.res.ThemeColorResources as AttrRes
import androidx.annotation.ColorRes
import commonres.CommonDimens
import dagger.hilt.android.AndroidEntryPoint
import drawables.ResDrawable
import javax.inject.Inject
import app.launch.launchSafe
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.resource.StringRes
import themeutils.compatColor
import designsystem.obtainThemeColor
import works.jubilee.timetree.R
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.core.ui.view.NavigationIcon
import works.jubilee.timetree.core.ui.view.drawOverStatusBar
import works.jubilee.timetree.core.ui.xt.insetStatusBar
import works.jubilee.timetree.core.ui.xt.setupWithActivity
import works.jubilee.timetree.databinding.ActivityNorroTiaBinding
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.toBaseInstance
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.eventlogger.EventLogger2
import works.jubilee.timetree.model.CalendarManager
import works.jubilee.timetree.ui.common.ConfirmDialogFragment
import works.jubilee.timetree.ui.common.ShareDialogFragment
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import works.jubilee.timetree.ui.globalsetting.InquiryActivity
import works.jubilee.timetree.ui.norrotia.NorroTiaConnectCalendarListFragment
import works.jubilee.timetree.ui.publiccalendarmanagement.NorroTiaManagementActivity
import works.jubilee.timetree.ui.publiceventcreate.PublicEventCreateActivity
import works.jubilee.timetree.ui.publiceventdetail.PublicEventActivity
import works.jubilee.timetree.ui.publiceventlatests.PublicEventLatestListActivity
import works.jubilee.timetree.util.CustomTabs
import works.jubilee.timetree.util.DialogUtils
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.SupportUtils
import works.jubilee.timetree.util.disposeOnDestroy

@AndroidEntryPoint
class NorroTiaActivity : NorroTiaDetailBaseActivity(R.layout.activity_public_calendar), NorroTiaViewModel.Listener {

    @Inject
    lateinit var eventLogger: EventLogger

    private val binding by dataBinding<ActivityNorroTiaBinding>()

    private lateinit var viewModel: NorroTiaViewModel

    /**
     * startAt and endAt stay at -1 until a type-5 action event calls setDateRange; onCreateClick
     * passes whatever values they hold at that moment to the create screen.
     */
    private var startAt = -1L
    private var endAt = -1L
    private var analyticsHelp = false
    /**
     * Filled once by initMenus. onContactEmailExist reaches the inquiry entry by position 1, which
     * holds only because the claim entry is added first.
     */
    private val userMenu = ArrayList<NorroTiaMenuDialogFragment.Menu>()
    private val managerMenu = ArrayList<NorroTiaMenuDialogFragment.Menu>()
    private var defaultTabIndex = 0
    /**
     * Lazy, so the extra is read on first use. The !! throws if the intent was not built through
     * createIntent, since every factory below stores the params under EXTRA_PARAMS.
     */
    private val calendarParams: NorroTiaParams by lazy {
        intent.getParcelableExtra(EXTRA_PARAMS)!!
    }
    private var adUuid: String? = null

    private val norroTiaManagementLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 5) {
                finish()
            }
        }

    private val publicEventCreateLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // A missing extra or missing data both give -1, and the check below accepts only
                // positive ids. So a create result without an id opens nothing.
                val eventId = result.data?.getLongExtra("event_id", -1L) ?: -1L
                if (eventId > 0L) {
                    startActivity(PublicEventActivity.createIntent(this, eventId, EventLogger2.PubcalEventDetail.Referer.PcNew, true))
                }
            }
        }

    /**
     * Reads the lateinit viewModel, so calling it before onCreate assigns the model throws
     * UninitializedPropertyAccessException.
     */
    override fun getBaseColor(): Int = viewModel.color.get()

    override fun onAccessDenied() {
        // When isStateActive is false, the denial is ignored: no toast is shown and the screen
        // stays open.
        if (isStateActive) {
            val message = getString(StringRes.public_event_no_events_dialog_message)
            ToastUtils.show(this, message)
            finish()
        }
    }

    /**
     * Same as onCalendarConnectFromWeb except that it forwards the banner's connected type; both
     * report the Web referer.
     */
    override fun onCalendarConnectFromGlobalBanner(bannerConnectedType: EventLogger2.PubcalBanner.ConnectedType?) {
        val norroTiaId = viewModel.norroTiaId
        val calendarColor = viewModel.color.get()
        val fragment = NorroTiaConnectCalendarListFragment.newInstance(norroTiaId, calendarColor, EventLogger2.PubcalConnectCalendar.Referer.Web, bannerConnectedType)
        fragment.show(supportFragmentManager, "connect_calendar_list")
    }

    override fun onCalendarConnectFromWeb() {
        val norroTiaId = viewModel.norroTiaId
        val calendarColor = viewModel.color.get()
        val fragment = NorroTiaConnectCalendarListFragment.newInstance(norroTiaId, calendarColor, EventLogger2.PubcalConnectCalendar.Referer.Web)
        fragment.show(supportFragmentManager, "connect_calendar_list")
    }

    override fun onColorUpdated() {
        updateTabColors()
    }

    override fun onContactEmailExist() {
        // Clears the disabled flag on the inquiry entry so the user menu offers it. This depends
        // on initMenus having already added both user entries.
        userMenu[1].isDisable = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These fields are filled from the intent before super.onCreate runs. The tab index falls
        // back to the home tab when the extra is absent.
        val norroTiaId = calendarParams.id
        val aliasCode = calendarParams.aliasCode
        val managerAccepted = calendarParams.managerAcepted
        analyticsHelp = calendarParams.analyticsHelp
        val subscribe = calendarParams.subscribe
        defaultTabIndex = intent.getIntExtra(EXTRA_DEFAULT_TAB_INDEX, TAB_INDEX_HOME)
        adUuid = intent.getStringExtra(EXTRA_INITIAL_AD_UUID)

        super.onCreate(savedInstanceState)

        window.drawOverStatusBar()
        // The activity passes itself as the Listener, so the model's later callbacks (onLoaded,
        // onColorUpdated and others) land on this instance.
        viewModel = NorroTiaViewModel(this,
            norroTiaId, aliasCode,
            managerAccepted, analyticsHelp, calendarParams.bannerConnectedType, subscribe,
            viewModelDependencies(), this)
        binding.viewModel = viewModel
        binding.offlineRoot.insetStatusBar()
        binding.toolbar.setupWithActivity(this, navigationIcon = NavigationIcon.Close)

        initMenus()

        // Handles the answer from the claim confirm dialog opened in onMenuItemSelected. A
        // positive answer opens the inquiry screen only if the model has an inquiryType; otherwise
        // nothing happens.
        supportFragmentManager.setFragmentResultListener(REQUEST_KEY_USER_CLAIM_CONFIRM, this) { _, result ->
            if (result.getBoolean("positive_button_clicked")) {
                val inquiryType = viewModel.inquiryType ?: return@setFragmentResultListener
                startActivity(InquiryActivity.createIntent(this, inquiryType))
            }
        }
        supportFragmentManager.setFragmentResultListener(REQUEST_KEY_MENU, this) { _, bundle ->
            onMenuItemSelected(bundle.getInt("menu_id", 0))
        }
    }

    private fun initMenus() {
        userMenu.add(NorroTiaMenuDialogFragment.Menu(MENU_USER_CLAIM, 0, ResDrawable.ic_patrol, StringRes.public_calendar_detail_user_menu_claim))
        userMenu.add(NorroTiaMenuDialogFragment.Menu(MENU_USER_INQUIRY, 0, ResDrawable.ic_mail, StringRes.public_calendar_detail_user_menu_inquiry, true, false))
        managerMenu.add(NorroTiaMenuDialogFragment.Menu(MENU_MANAGER_ANALYTICS, 0, ResDrawable.ic_analytics, StringRes.public_calendar_detail_manager_menu_analytics))
        managerMenu.add(NorroTiaMenuDialogFragment.Menu(MENU_MANAGER_MANAGEMENT, 0, ResDrawable.ic_manage, StringRes.public_calendar_detail_manager_menu_management))
        managerMenu.add(NorroTiaMenuDialogFragment.Menu(MENU_MANAGER_EVENT_CREATE, 0, ResDrawable.ic_set_date, StringRes.public_calendar_detail_manager_menu_event_create))
        managerMenu.add(NorroTiaMenuDialogFragment.Menu(MENU_MANAGER_CONNECT_CALENDAR, 0, ResDrawable.ic_set_date, StringRes.public_calendar_manager_menu_connect_calendar))
        // The help entry exists only when the app language is Japanese, so other users never see
        // MENU_MANAGER_HELP.
        if (AppManager.isLanguageJp()) {
            managerMenu.add(NorroTiaMenuDialogFragment.Menu(MENU_MANAGER_HELP, 0, ResDrawable.ic_support, StringRes.public_calendar_detail_manager_menu_help))
        }
    }

    override fun onCreateClick() {
        // Event creation starts only when viewModel.enableAction() allows it; otherwise the tap is
        // dropped silently.
        if (viewModel.enableAction()) {
            publicEventCreateLauncher.launchSafe(
                PublicEventCreateActivity.newIntent(this, viewModel.norroTiaId, startAt, endAt))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onDestroy()
        // The adapter is cleared after the model's own cleanup, so the pager no longer refers to
        // NorroTiaPagerAdapter once the activity is gone.
        binding.viewPager.adapter = null
    }

    @Subscribe
    fun onEvent(e: PublicCalendarActionEvent) {
        // Events that arrive while isStateActive is false are dropped, not queued. Type values
        // outside 1 to 6 match no branch and are ignored.
        if (!isStateActive) {
            return
        }
        when (e.type) {
            1 -> finish()
            2 -> shareCalendar()
            3 -> showMenu()
            4 -> openLatestEvents()
            5 -> setDateRange(e.startAt, e.endAt)
            6 -> onCreateClick()
        }
    }

    override fun onLoaded() {
        // Tabs are built only after loading, so the fragments read viewModel.norroTiaId as
        // it stands then, not the id from the intent, which is -1 for alias-based launches.
        setupViewPager()
        val homeReferrer = calendarParams.homeReferrer
        if (homeReferrer != null) {
            eventLogger.logEvent(EventLogger2.PubcalHome(homeReferrer, viewModel.isManager.get()))
        }
    }

    override fun onManagerAccepted() {
        ToastUtils.show(this, StringRes.public_calendar_organizer_join)
    }

    override fun onOpenAnalyticsHelp() = showAnalytics()

    override fun onOpenSnackBar(ovenInstance: OvenInstance) {
        showEventScheduledSnackbar(ovenInstance)
    }

    override fun onTabSelected(position: Int) {
        // Tapping the tab that is already shown does not change pages. On the calendar tab it
        // posts action 101 instead, while a repeat tap on home does nothing.
        if (binding.viewPager.currentItem == position) {
            if (position == TAB_INDEX_CALENDAR) {
                EventBus.getDefault().post(PublicCalendarActionEvent(101))
            }
            return
        }
        binding.viewPager.currentItem = position
    }

    private fun onMenuItemSelected(menuId: Int) {
        when (menuId) {
            MENU_MANAGER_EVENT_CREATE -> onCreateClick()
            MENU_MANAGER_ANALYTICS -> showAnalytics()
            MENU_MANAGER_MANAGEMENT -> openManagementScreen()
            MENU_MANAGER_HELP -> showManagerActivity()
            // The request goes to every NorroTiaHomeFragment currently in the fragment manager. If
            // none is attached, the pick has no effect.
            MENU_MANAGER_CONNECT_CALENDAR -> supportFragmentManager.fragments.forEach {
                (it as? NorroTiaHomeFragment)?.onOpenConnectNorroTiaList()
            }
            MENU_USER_CLAIM -> {
                ConfirmDialogFragment.Builder(this)
                    .setRequestKey(REQUEST_KEY_USER_CLAIM_CONFIRM)
                    .setMessage(getString(StringRes.public_event_dialog_user_claim_confirm))
                    .build()
                    .show(supportFragmentManager, "user_claim_confirm")
            }
            MENU_USER_INQUIRY -> {
                // A null or empty contact email shows the "not yet" toast. A set email with no app
                // to handle it is caught and shown as a different toast, so neither case crashes.
                if (!TextUtils.isEmpty(viewModel.contactEmail)) {
                    try {
                        startActivity(CustomTabs.getEmailIntent(viewModel.contactEmail, null, null))
                    } catch (e: ActivityNotFoundException) {
                        ToastUtils.show(this, StringRes.public_event_inquiry_no_mail_app)
                    }
                } else {
                    ToastUtils.show(this, StringRes.public_event_inquiry_not_yet)
                }
            }
        }
    }

    @Subscribe
    fun onEvent(e: PublicEventScheduledEvent) {
        // Unlike the action handler, this one runs whether or not isStateActive is true. It stops
        // quietly if the event is not stored or cannot become an instance.
        val ovenEvent = CalendarManager.ovenEvents().load(e.eventId) ?: return
        val instance = ovenEvent.toBaseInstance() ?: return
        // The snackbar waits 500 ms, and isStateActive is checked again when the delay ends, so a
        // screen that went inactive meanwhile shows nothing.
        binding.root.postDelayed({
            if (isStateActive) {
                showEventScheduledSnackbar(instance)
            }
        }, 500)
    }

    private fun shareCalendar() {
        val shareUrl = viewModel.shareUrl
        val shareMessage = viewModel.shareMessage
        val shareHashTag = viewModel.shareHashTag
        val shareTwitterMessage = viewModel.shareTwitterMessage
        // data model exists?
        if (shareUrl == null || shareMessage == null || shareHashTag == null) {
            return
        }

        // The same shareUrl fills two argument slots of the dialog.
        val dialog = ShareDialogFragment.newInstance(
            getString(StringRes.public_calendar_share_dialog_title),
            getString(StringRes.public_calendar_share_dialog_message),
            shareUrl,
            shareMessage,
            "",
            shareTwitterMessage,
            shareUrl,
            shareHashTag,
            false,
            viewModel.color.get()
        )
        DialogUtils.showDialog(supportFragmentManager, dialog, "calendar_share_dialog")
    }

    private fun openLatestEvents() {
        startActivity(PublicEventLatestListActivity.newIntent(this,
            viewModel.norroTiaId,
            EventLogger2.PubcalNewEventList.RefererValue.PcNew))
    }

    private fun openManagementScreen() {
        norroTiaManagementLauncher.launchSafe(
            NorroTiaManagementActivity.newIntent(this, viewModel.norroTiaId))
    }

    private fun showManagerActivity() {
        SupportUtils.showSupportNorroTiaManagerActivity(this)
    }

    private fun showManagerMenu() {
        // Both menus use REQUEST_KEY_MENU, so whichever entry is tapped comes back through the
        // listener set in onCreate and into onMenuItemSelected.
        NorroTiaMenuDialogFragment.newInstance(REQUEST_KEY_MENU, getString(StringRes.public_calendar_detail_organizer_menu_title), managerMenu)
            .show(supportFragmentManager, "manager_menu")
    }

    private fun showUserMenu() {
        NorroTiaMenuDialogFragment.newInstance(REQUEST_KEY_MENU, null, userMenu)
            .show(supportFragmentManager, "user_menu")
    }

    private fun showMenu() {
        if (viewModel.isManager.get()) {
            showManagerMenu()
        } else {
            showUserMenu()
        }
    }

    private fun showAnalytics() {
        // Each call fetches the figures anew and opens one dialog with two rows, page views and
        // connections. It passes a null request key, so no pick reaches onMenuItemSelected, and
        // the subscription is tied to the activity's lifetime.
        viewModel.analytics
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe { analytics ->
                val list = ArrayList<NorroTiaMenuDialogFragment.Menu>()
                list.add(NorroTiaMenuDialogFragment.Menu(0, 2, ResDrawable.ic_visibility_filled, StringRes.public_calendar_detail_analytics_pv, analytics.pvCount))
                list.add(NorroTiaMenuDialogFragment.Menu(0, 2, ResDrawable.ic_set_date, StringRes.public_calendar_detail_analytics_connection, analytics.connectionCount))
                NorroTiaMenuDialogFragment.newInstance(null, getString(StringRes.public_calendar_detail_manager_menu_analytics), list)
                    .show(supportFragmentManager, "analytics_menu")
            }
            .disposeOnDestroy(this)
    }

    private fun showEventScheduledSnackbar(oven: OvenInstance) {
        // A local class so the click handler holds both the snackbar it dismisses and the instance
        // it opens.
        class SnackbarAction(val snackbar: Snackbar, val occurOven: OvenInstance) : View.OnClickListener {
            override fun onClick(v: View) {
                snackbar.dismiss()
                val calendarId = occurOven.calendarId
                // -20 is the calendar id of public calendar events
                val fromNorroTia = calendarId == -20L
                val intent = DetailEventActivity.createIntent(this@NorroTiaActivity, occurOven, fromNorroTia)
                // CLEAR_TOP is set, CalendarSelectedEvent carries the same calendar id, and this
                // screen then finishes, so the detail screen replaces it.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                EventBus.getDefault().post(CalendarSelectedEvent(calendarId))
                finish()
            }
        }

        val snackbar = Snackbar.make(binding.root, getString(StringRes.public_event_scheduled), Snackbar.LENGTH_LONG)
        // Change Background Color
        snackbar.view.setBackgroundColor(viewModel.color.get())

        // Change TextSize of Button
        val button = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)
        // findViewById may return null if the snackbar layout lacks these ids. Each styling block
        // is skipped in that case and the snackbar still shows.
        if (button != null) {
            // Sizes are set in raw pixels from dimension resources, so the values are not scaled a
            // second time.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(CommonDimens.text_16sp).toFloat())
            button.setTypeface(button.typeface, Typeface.BOLD)
            button.setTextColor(obtainThemeColor(android.R.attr.textColorPrimaryInverse))
        }

        // Change Font Color of SnackBar
        val textView = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(CommonDimens.text_13sp).toFloat())
            textView.setTextColor(obtainThemeColor(AttrRes.colorSurfaceLighter))
        }

        snackbar.setAction(getString(StringRes.common_confirm), SnackbarAction(snackbar, oven))
        snackbar.show()
    }

    private fun setDateRange(startAt: Long, endAt: Long) {
        this.startAt = startAt
        this.endAt = endAt
    }

    private fun setupViewPager() {
        // Swiping is off, so pages change only through onTabSelected or setCurrentItem. With two
        // tabs the offscreen limit of 1 keeps the other page alive.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.offscreenPageLimit = MAX_TAB_COUNT - 1
        binding.viewPager.adapter = NorroTiaPagerAdapter(this)
        // The start page is set without animation. currentPos starts from the same index, so the
        // callback posts nothing for the page the screen opens on.
        binding.viewPager.setCurrentItem(defaultTabIndex, false)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            var currentPos = defaultTabIndex
            override fun onPageSelected(position: Int) {
                // Colors are refreshed on every selection, but action 103 (home) or 102 (calendar)
                // is posted only when the position really changes.
                updateTabColors()
                if (currentPos != position) {
                    currentPos = position
                    when (position) {
                        TAB_INDEX_HOME -> {
                            EventBus.getDefault().post(PublicCalendarActionEvent(103))
                        }
                        TAB_INDEX_CALENDAR -> {
                            EventBus.getDefault().post(PublicCalendarActionEvent(102))
                        }
                    }
                }
            }
        })
        // Called once here as well, so the tab row shows the right colors for the start page.
        updateTabColors()
    }

    private fun updateTabColors() {
        // The shown tab takes the calendar's base color and the other takes text_secondary. With
        // currentItem 1, for example, both calendar views get getBaseColor() and both home views
        // get the secondary color.
        val secondaryColor = compatColor(ColorRes.text_secondary)
        binding.tabHomeImage.setTextColor(if (binding.viewPager.currentItem == TAB_INDEX_HOME) getBaseColor() else secondaryColor)
        binding.tabHomeTitle.setTextColor(if (binding.viewPager.currentItem == TAB_INDEX_HOME) getBaseColor() else secondaryColor)
        binding.tabCalendarImage.setTextColor(if (binding.viewPager.currentItem == TAB_INDEX_CALENDAR) getBaseColor() else secondaryColor)
        binding.tabCalendarTitle.setTextColor(if (binding.viewPager.currentItem == TAB_INDEX_CALENDAR) getBaseColor() else secondaryColor)
    }

    private inner class NorroTiaPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

        /**
         * Page count is fixed at MAX_TAB_COUNT, and tab indices must stay below it.
         */
        override fun getItemCount(): Int = MAX_TAB_COUNT

        override fun createFragment(position: Int): Fragment = when (position) {
            // Position 0 is the home page and any other position the event list. Both take the id
            // from the model at creation time.
            TAB_INDEX_HOME -> NorroTiaHomeFragment.newInstance(viewModel.norroTiaId, analyticsHelp, adUuid, calendarParams.bannerConnectedType)
            else -> NorroTiaEventsFragment.newInstance(viewModel.norroTiaId, calendarParams.calendarReferer)
        }
    }

    companion object {

        /**
         * onMenuItemSelected tells entries apart only by these values, so each must be unique and
         * none may be 0, the fallback for a missing menu_id.
         */
        private const val MENU_USER_CLAIM = 1

        private const val MENU_USER_INQUIRY = 2

        private const val MENU_MANAGER_ANALYTICS = 3

        private const val MENU_MANAGER_MANAGEMENT = 4

        private const val MENU_MANAGER_EVENT_CREATE = 5

        private const val MENU_MANAGER_HELP = 6
        private const val MENU_MANAGER_CONNECT_CALENDAR = 7

        private const val REQUEST_KEY_MENU = "menu"

        private const val REQUEST_KEY_USER_CLAIM_CONFIRM = "user_claim_confirm"

        /**
         * Only the pager adapter and offscreenPageLimit read this; the two public indices below
         * must stay within it.
         */
        private const val MAX_TAB_COUNT = 2
        const val TAB_INDEX_HOME = 0
        const val TAB_INDEX_CALENDAR = 1

        private const val EXTRA_PARAMS = "public_calendar_params"

        private const val EXTRA_DEFAULT_TAB_INDEX = "default_tab_index"

        private const val EXTRA_INITIAL_AD_UUID = "initial_ad_uuid"

        @JvmStatic
        fun newIntent(context: Context, id: Long, referer: EventLogger2.PubcalHome.Referer?): Intent {
            // Every newIntent overload ends up in the eight-argument version, which fills the
            // defaults; this one has no alias, and all three flags are false.
            return newIntent(context, id, null, false, false, false, referer, EventLogger2.PubcalCalendar.Referer.Home)
        }

        fun newIntentWithAd(context: Context, aliasCode: String?, referer: EventLogger2.PubcalHome.Referer?,
                            adUuid: String): Intent {
            // Builds on the alias-based overload, so the id stays -1 and the ad UUID is added on
            // top.
            return newIntent(context, aliasCode, referer).apply {
                putExtra(EXTRA_INITIAL_AD_UUID, adUuid)
            }
        }

        fun newIntentWithTabIndex(context: Context, id: Long, tabIndex: Int,
                                  homeReferer: EventLogger2.PubcalHome.Referer? = null,
                                  calendarReferer: EventLogger2.PubcalCalendar.Referer = EventLogger2.PubcalCalendar.Referer.Home): Intent {
            // The tab index goes in a separate extra. Without it, onCreate falls back to the home
            // tab.
            return newIntent(context, id, null, false, false, false, homeReferer, calendarReferer).apply {
                putExtra(EXTRA_DEFAULT_TAB_INDEX, tabIndex)
            }
        }

        fun newIntent(context: Context, aliasCode: String?, referer: EventLogger2.PubcalHome.Referer?): Intent {
            // Launching by alias passes id -1. The real id is known only once the model has
            // loaded.
            return newIntent(context, -1, aliasCode, false, false, false, referer, EventLogger2.PubcalCalendar.Referer.Home)
        }

        fun newIntent(context: Context, id: Long, subscribe: Boolean, referer: EventLogger2.PubcalHome.Referer?): Intent {
            return newIntent(context, id, null, false, false, subscribe, referer, EventLogger2.PubcalCalendar.Referer.Home)
        }

        fun newIntent(context: Context,
                      id: Long,
                      aliasCode: String?,
                      managerAccepted: Boolean,
                      analyticsHelp: Boolean,
                      subscribe: Boolean,
                      homeReferer: EventLogger2.PubcalHome.Referer?,
                      calendarReferer: EventLogger2.PubcalCalendar.Referer = EventLogger2.PubcalCalendar.Referer.Home): Intent {

            return createIntent(context, NorroTiaParams(id,
                aliasCode, managerAccepted,
                analyticsHelp,
                subscribe,
                homeReferer,
                calendarReferer))
        }

        /**
         * The only place EXTRA_PARAMS is written. Every public factory funnels here, which is what
         * calendarParams relies on.
         */
        private fun createIntent(context: Context, norroTiaParams: NorroTiaParams): Intent {
            return Intent(context, NorroTiaActivity::class.java).apply {
                putExtra(EXTRA_PARAMS, norroTiaParams)
            }
        }

        fun intentFromUri(context: Context, uri: Uri, referrer: EventLogger2.PubcalBanner.ConnectedType? = null): Intent? {
            // Returns null when the URI yields no NorroTiaParams, so callers must handle the null
            // instead of starting the activity.
            return NorroTiaParams.createFromUri(uri, bannerConnectedType = referrer)?.let { createIntent(context, it) }
        }
    }
}
