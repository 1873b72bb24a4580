/*
 * Shows one calendar view for a single calendar and keeps the toolbar in step with it. The toolbar
 * holds the year, month, today, pin, premium and view-type controls. The hosted fragment always
 * sits in main_container under the tag "calendar_view"; the pickers and the today button reach it
 * through that tag and the ICalendarDetail cast. The display and selected dates come from intent
 * extras on first launch and from saved state after recreation. After that, the @Subscribe
 * handlers and the month picker update them. The view type is read from and written to
 * calendarSettings().lastUsedCalendarViewType, and a premium type falls back to MONTHLY whenever
 * premium is unavailable.
 */
package works.jubilee.timetree.ui.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.launch.launchSafe
import event.CalendarChangeEvent
import event.DisplayDateChangeEvent
import event.SelectedDateChangeEvent
import event.TabChangeEvent
import java.text.DateFormatSymbols
import javax.inject.Inject
import javax.inject.Provider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import presenter.Presenter
import designsystem.obtainThemeColor
import works.jubilee.timetree.R
import works.jubilee.timetree.core.keyboard.xt.hideKeyboard
import works.jubilee.timetree.core.ui.xt.setupWithActivity
import works.jubilee.timetree.data.repository.subscription.SubscriptionRepository
import works.jubilee.timetree.data.usersetting.UserSettingManager
import works.jubilee.timetree.databinding.CalendarDetailBinding
import works.jubilee.timetree.db.CalendarNameUtils
import works.jubilee.timetree.eventlogger.EventLogger2
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.repository.ad.AdRepository
import works.jubilee.timetree.ui.calendaragenda.AgendaCalendarFragment
import works.jubilee.timetree.ui.calendarmonthly.ICalendarDetail
import works.jubilee.timetree.ui.calendarmonthly.MonthlyCalendarFragment
import works.jubilee.timetree.ui.calendarmonthly.SylaRaFragment
import works.jubilee.timetree.ui.calendarweekly.WeeklyCalendarFragment
import works.jubilee.timetree.ui.common.CalendarTabType
import works.jubilee.timetree.ui.common.ad.AdaptiveBannerHost
import works.jubilee.timetree.ui.common.ad.AdaptiveBannerPresenter
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.ui.eventprioritypin.EventPriorityPinEditActivity
import works.jubilee.timetree.ui.subscription.PremiumSubscriptionActivity
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.getInitialStartAtInCurrentTimeZoneForCalendarView
import androidx.appcompat.R as AppCompatR
import com.google.android.material.R as MaterialR
import designsystem.R as DesignSystemR
import localization.R as LocalizationR
import spacing.R as SpacingR

class CalendarDetailActivity : BaseActivity(), CalendarDateHolder, AdaptiveBannerHost {

    /**
     * The date the calendar view is showing. onCreate sets it, onStart resets it to today when the
     * day has changed, and DisplayDateChangeEvent and the month picker overwrite it. It is saved
     * under STATE_DISPLAY_DATE.
     */
    override lateinit var displayDate: LocalDate

    /**
     * The date the user selected. On first launch it falls back to displayDate when the extra is
     * absent, and it is saved under STATE_SELECTED_DATE.
     */
    override lateinit var selectedDate: LocalDate

    private lateinit var binding: CalendarDetailBinding

    /**
     * The day that onStart last took as today. It stays null until the first onStart and is used
     * to notice that the date has rolled over while the activity was stopped.
     */
    override var initializedDate: LocalDate? = null
    /**
     * Registered in onCreate. Its callback refreshes a MonthlyCalendarFragment after the pin
     * editor returns, whatever the result code; other view types are left alone.
     */
    private var eventPriorityPinEditActivityLauncher: ActivityResultLauncher<Intent>? = null

    // フラグを立てておいて、起動時に onStart フラグを確認して fragment replace する
    private var needFragmentReplace = false

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    /**
     * Every computation of today in this class calls get() on this provider rather than caching a
     * zone.
     */
    @Inject
    lateinit var dateTimeZoneProvider: Provider<DateTimeZone>

    @Inject
    internal lateinit var userSettingManager: UserSettingManager

    @Inject
    lateinit var adRepository: AdRepository

    /**
     * The dates must be set before createViewFragment, because SylaRaFragment takes displayDate.
     * The launcher is registered here because the Activity Result API requires registration before
     * the activity reaches STARTED.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_calendar_detail)
        binding.toolbar.setupWithActivity(this)

        if (savedInstanceState == null) {
            // The value is -1 when the intent has no calendar id.
            calendarId = intent.getLongExtra("calendar_id", -1)
            // With no display-date extra, this falls back to today in the injected zone.
            displayDate = (
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        intent.getSerializableExtra(EXTRA_DISPLAY_DATE, LocalDate::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getSerializableExtra(EXTRA_DISPLAY_DATE) as? LocalDate
                    }
                ) ?: LocalDate.now(dateTimeZoneProvider.get())
            selectedDate = (
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        intent.getSerializableExtra(EXTRA_SELECTED_DATE, LocalDate::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getSerializableExtra(EXTRA_SELECTED_DATE) as? LocalDate
                    }
                ) ?: displayDate
        } else {
            // Restore path. require throws IllegalArgumentException when a key is missing, and
            // requireNotNull throws when the stored value is null or not a LocalDate, so a bundle
            // lacking either key written by onSaveInstanceState fails fast.
            require(savedInstanceState.containsKey(STATE_SELECTED_DATE)) { "Bundle has no key $STATE_SELECTED_DATE" }
            val savedSelectedDate = requireNotNull(
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getSerializable(STATE_SELECTED_DATE, LocalDate::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getSerializable(STATE_SELECTED_DATE) as? LocalDate
                }
            )
            selectedDate = savedSelectedDate as? LocalDate ?: error("Wrong type key $STATE_SELECTED_DATE")

            require(savedInstanceState.containsKey(STATE_DISPLAY_DATE)) { "Bundle has no key $STATE_DISPLAY_DATE" }
            val savedDisplayDate = requireNotNull(
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getSerializable(STATE_DISPLAY_DATE, LocalDate::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getSerializable(STATE_DISPLAY_DATE) as? LocalDate
                }
            )
            displayDate = savedDisplayDate as? LocalDate ?: error("Wrong type key $STATE_DISPLAY_DATE")
        }
        // Demotes the persisted type before the fragment, the pin icon and the premium icon are
        // set up. For example, a stored VERTICAL_3D with no premium becomes MONTHLY, and initViews
        // then shows the pin for a normal calendar.
        if (calendarSettings().lastUsedCalendarViewType.isPremiumFeature() && !isPremiumAvailable()) {
            calendarSettings().lastUsedCalendarViewType = CalendarTabType.MONTHLY
        }
        eventPriorityPinEditActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                val fragment = supportFragmentManager.findFragmentByTag("calendar_view")
                if (fragment is MonthlyCalendarFragment) {
                    fragment.refresh()
                }
            }
        // This also runs on recreation. A null result from createViewFragment leaves whatever
        // fragment is already under the tag.
        val fragment = createViewFragment()
        showFragment(fragment)
        updateTitle()
        setupPlusButton()
        initViews()
    }

    /**
     * Writes exactly the two keys that the restore branch of onCreate requires.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(STATE_DISPLAY_DATE, displayDate)
        outState.putSerializable(STATE_SELECTED_DATE, selectedDate)
    }

    override fun onStart() {
        super.onStart()

        // Example: an activity first started on the 10th and started again on the 11th sees
        // initializedDate differ from today, so both dates jump to the 11th.
        val today = LocalDate.now(dateTimeZoneProvider.get())
        if (initializedDate != null) {
            if (initializedDate!!.isEqual(today).not()) {
                // 違う日だったので更新した
                initializedDate = today
                selectedDate = today
                displayDate = today
            }
        } else {
            initializedDate = today
        }
        // Here the today button depends on displayDate, whereas the SelectedDateChangeEvent
        // handler compares selectedDate.
        setTodayIconVisibility(!displayDate.isEqual(today))

        // Picks up a calendar switch that arrived while the activity was not active; the flag is
        // cleared before the replace.
        if (needFragmentReplace) {
            needFragmentReplace = false
            val fragment = createViewFragment()
            showFragment(fragment)
        }
    }

    /**
     * Returns null, which showFragment treats as "keep the current fragment", when the vertical
     * view is requested while a SylaRaFragment is already attached. Switching between
     * VERTICAL_1D and VERTICAL_3D therefore does not rebuild it here.
     */
    private fun createViewFragment(): Fragment? {
        val type = calendarSettings().lastUsedCalendarViewType
        val createdFragment = when (type) {
            CalendarTabType.MONTHLY -> MonthlyCalendarFragment.newInstance(calendarId)
            CalendarTabType.WEEKLY -> WeeklyCalendarFragment.newInstance(calendarId)
            CalendarTabType.SUMMARY -> AgendaCalendarFragment.newInstance(calendarId)
            // Both vertical types share one fragment class, differing only in the day count passed
            // to it.
            CalendarTabType.VERTICAL_1D, CalendarTabType.VERTICAL_3D -> {
                val fragment = supportFragmentManager.findFragmentByTag("calendar_view")
                if (fragment is SylaRaFragment) {
                    // fragment がすでに attach 済なら作り直しをしない
                    null
                } else {
                    // VERTICAL_1D gives 1 day, VERTICAL_3D gives 3.
                    val dayCount = if (type == CalendarTabType.VERTICAL_1D) 1 else 3
                    SylaRaFragment.newInstance(calendarId, dayCount, displayDate)
                }
            }
            else -> MonthlyCalendarFragment.newInstance(calendarId)
        }
        // The premium gate is applied after the switch, so it also overrides the null keep-current
        // result. For example, VERTICAL_1D with no premium yields a new MonthlyCalendarFragment.
        return if (calendarSettings().lastUsedCalendarViewType.isPremiumFeature() && !isPremiumAvailable()) {
            MonthlyCalendarFragment.newInstance(calendarId)
        } else {
            createdFragment
        }
    }

    /**
     * Premium counts as available when either repository flag is true.
     */
    private fun isPremiumAvailable(): Boolean {
        return subscriptionRepository.isPremiumEnabled() || subscriptionRepository.isPremiumEnabledForDevelop()
    }

    /**
     * Adds the banner presenter to the list built by the base class, with this activity as its
     * AdaptiveBannerHost.
     */
    override fun onCreateRepositories(presenters: MutableList<Presenter>) {
        super.onCreateRepositories(presenters)
        presenters.add(AdaptiveBannerPresenter(this, adRepository))
    }

    /**
     * The when is exhaustive over CalendarTabType with no else branch, so a new enum value needs a
     * menu id here to compile.
     */
    private fun getMenuIdForViewType(tab: CalendarTabType): Int {
        return when (tab) {
            CalendarTabType.MONTHLY -> R.id.menu_monthly
            CalendarTabType.WEEKLY -> R.id.menu_weekly
            CalendarTabType.SUMMARY -> R.id.menu_list
            CalendarTabType.VERTICAL_1D -> R.id.menu_vertical_1day
            CalendarTabType.VERTICAL_3D -> R.id.menu_vertical_3days
        }
    }

    @Subscribe
    fun onEvent(e: TabChangeEvent) {
        // A reselected tab leaves the fragment and the icons untouched.
        if (e.selectedTab == e.beforeSelectedTab) {
            // reSelected だったら skip
            return
        }
        // ビューに応じた PIN アイコン/PREMIUM アイコンの表示切替
        binding.pinIcon.isGone = isMergedCalendar || e.selectedTab != CalendarTabType.MONTHLY
        // The premium badge is shown only next to a visible pin icon, and only for users without
        // isPremiumEnabled().
        binding.premiumIcon.isGone = subscriptionRepository.isPremiumEnabled() || binding.pinIcon.isGone

        val fragment = createViewFragment()
        showFragment(fragment)
        updateTitle()
    }

    /**
     * An event for the current calendar is ignored. When the activity is not active, the rebuild
     * is deferred to onStart through needFragmentReplace.
     */
    @Subscribe
    fun onEvent(e: CalendarChangeEvent) {
        if (e.calendarId == calendarId) {
            return
        }
        calendarId = e.calendarId
        if (isStateActive()) {
            needFragmentReplace = false
            val fragment = createViewFragment()
            showFragment(fragment)
        } else {
            needFragmentReplace = true
        }
    }

    /**
     * Refreshes the title and the year and month labels, but leaves the today button as it is.
     */
    @Subscribe
    fun onEvent(e: DisplayDateChangeEvent) {
        displayDate = e.date
        updateTitle()
        updateYearText(e.date)
        updateMonthText(e.date)
    }

    /**
     * Shows the today button whenever the new selected date is not today in the injected zone.
     */
    @Subscribe
    fun onEvent(e: SelectedDateChangeEvent) {
        selectedDate = e.date

        val today = LocalDate.now(dateTimeZoneProvider.get())
        setTodayIconVisibility(!today.isEqual(selectedDate))
    }

    /**
     * The merged-calendar title takes precedence. When there is neither a merged calendar nor a
     * calendar, the existing text is kept.
     */
    private fun updateTitle() {
        if (isMergedCalendar) {
            binding.actionTitle.text = getString(LocalizationR.string.merged_calendar_title)
        } else if (calendar != null) {
            binding.actionTitle.text = calendar?.let { CalendarNameUtils.getDisplayName(this, it) }
        }
    }

    override fun setTodayIconVisibility(isVisible: Boolean) {
        binding.todayIcon.isGone = isVisible.not()
    }

    private fun updateMonthText(date: LocalDate) {
        // The formatter receives the date as UTC start-of-day milliseconds.
        binding.month.text = DateTimeUtils.formatShortMonthName(
            this,
            date.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis
        )
    }

    private fun updateYearText(date: LocalDate) {
        binding.year.text = DateTimeUtils.formatYear(
            this,
            date.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis
        )
    }

    /**
     * Wires the toolbar click handlers. The pin and premium visibility use the same rules as the
     * TabChangeEvent handler, with the stored view type in place of the event's tab.
     */
    private fun initViews() {
        // today
        binding.todayIcon.setOnClickListener { scrollToToday(it) }

        // year
        binding.year.setOnClickListener { showYearPicker(it) }

        // month
        binding.month.setOnClickListener { showMonthPicker(it) }

        // pin
        binding.pinIcon.setOnClickListener { onPinIconClick(it) }
        binding.pinIcon.isGone =
            isMergedCalendar || calendarSettings().lastUsedCalendarViewType != CalendarTabType.MONTHLY
        binding.premiumIcon.isGone =
            subscriptionRepository.isPremiumEnabled() || binding.pinIcon.isGone

        // view type
        binding.calendarType.setOnClickListener { onCalendarTypeClick(it) }

        updateYearText(displayDate)
        updateMonthText(displayDate)
    }

    /**
     * The keyboard is hidden from mainContainer after super.finish().
     */
    override fun finish() {
        super.finish()
        binding.mainContainer.hideKeyboard()
    }

    private fun setupPlusButton() {
        binding.plusIcon.setOnClickListener {
            openCreateEvent(it)
        }
    }

    /**
     * Asks the hosted fragment to show today and hides the button that was tapped, without
     * touching displayDate here.
     */
    private fun scrollToToday(view: View) {
        val today = LocalDate.now(dateTimeZoneProvider.get())
        val fragment = supportFragmentManager.findFragmentByTag("calendar_view")
        (fragment as ICalendarDetail).onTodayShow(today)
        view.isGone = true
    }

    /**
     * The anchor stays selected until onYearPopupDismiss clears it. After any year choice the
     * today button is shown, even if the current year was picked.
     */
    private fun showYearPicker(view: View) {
        view.isSelected = true
        showYearPopup(view) { localDate ->
            val fragment = supportFragmentManager.findFragmentByTag("calendar_view")
            (fragment as ICalendarDetail).onYearChanged(localDate)
            setTodayIconVisibility(true)
        }
    }

    /**
     * onMonthMenuItemClick assigns displayDate before this callback runs, so the fragment receives
     * the same date that the activity now holds.
     */
    private fun showMonthPicker(view: View) {
        view.isSelected = true
        showMonthPopup(view) { localDate ->
            val fragment = supportFragmentManager.findFragmentByTag("calendar_view")
            (fragment as ICalendarDetail).onMonthlyChanged(localDate)
            setTodayIconVisibility(true)
        }
    }

    private fun openCreateEvent(view: View) {
        // The initial start time is derived from both dates, the user's first day of week, and
        // whether the monthly view is active.
        val intent = CreateEventActivity.newIntent(
            this,
            calendarId,
            getInitialStartAtInCurrentTimeZoneForCalendarView(
                displayDate,
                selectedDate,
                userSettingManager.firstDayOfWeek.value,
                calendarSettings().lastUsedCalendarViewType == CalendarTabType.MONTHLY
            ),
            EventLogger2.RefererValues.RefererValue.CalendarDetail
        )
        startActivity(intent)
    }

    private fun onPinIconClick(view: View) {
        // Uses today if the calendar view shows today's month.
        // Otherwise, uses the first day of the month currently viewing.
        val today = LocalDate.now(dateTimeZoneProvider.get())
        // Example: if today falls in the monthly grid around displayDate, today is used; otherwise
        // a displayDate on day 17 becomes day 1 of that month.
        val date =
            if (DateTimeUtils.isInSameMonthlyView(
                    displayDate,
                    today,
                    userSettingManager.firstDayOfWeek.value
                )
            ) {
                today
            } else {
                displayDate.withDayOfMonth(1)
            }
        launchEventPinEdit(date)
    }

    /**
     * The anchor is marked selected after the popup opens, and onViewTypeMenuDismiss clears it.
     */
    private fun onCalendarTypeClick(view: View) {
        showViewTypePopup(view)
        view.isSelected = true
    }

    /**
     * A null fragment is a no-op. Every replace uses the "calendar_view" tag that all the lookups
     * in this class depend on, and commit() runs the transaction asynchronously.
     */
    private fun showFragment(fragment: Fragment?) {
        if (fragment != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.main_container, fragment, "calendar_view")
            transaction.commit()
        }
    }

    /**
     * MenuBuilder and MenuItemImpl are library-restricted classes, which is why the lint check is
     * suppressed.
     */
    @SuppressLint("RestrictedApi")
    private fun showViewTypePopup(anchorView: View) {
        // The overlay theme styles the popup's items; the separate style resource is passed to
        // PopupMenu.
        val menuContext = ContextThemeWrapper(
            this,
            DesignSystemR.style.ThemeOverlay_App_PopupMenu_Calendar
        )
        val popup = PopupMenu(
            menuContext, anchorView, Gravity.END,
            0,
            DesignSystemR.style.Widget_App_PopupMenu_CalendarDetail
        )
        val currentTab = calendarSettings().lastUsedCalendarViewType
        (popup.menu as? MenuBuilder)?.setOptionalIconsVisible(true)
        popup.menuInflater.inflate(R.menu.calendar_type, popup.menu)
        // Without premium, premium-only types get a tinted premium icon. Every other item has its
        // icon cleared with 0, so only the gated types show an icon.
        for (menu in popup.menu.children) {
            val item = menu as MenuItemImpl
            if (!isPremiumAvailable() && CalendarTabType.getFromMenuId(item.itemId).isPremiumFeature()) {
                item.setIcon(DesignSystemR.drawable.ic_premium_filled)
                item.setIconTintList(
                    ColorStateList.valueOf(obtainThemeColor(MaterialR.attr.colorOnSurface))
                )
            } else {
                item.setIcon(0)
            }
        }
        // Checks the item for the type that was active when the popup opened.
        popup.menu.findItem(getMenuIdForViewType(currentTab)).isChecked = true
        // currentTab is captured at open time and becomes beforeSelectedTab in the posted
        // TabChangeEvent.
        popup.setOnMenuItemClickListener { menuItem ->
            onViewTypeMenuItemClick(currentTab, menuItem)
        }
        popup.setOnDismissListener {
            onViewTypeMenuDismiss(anchorView, it)
        }
        popup.show()
    }

    /**
     * Unknown ids return false at once. An allowed type is persisted and announced through
     * TabChangeEvent, whose handler rebuilds the fragment. A blocked type opens the premium
     * subscription screen instead and leaves the setting unchanged. Picking the current tab posts
     * an event that the handler skips.
     */
    private fun onViewTypeMenuItemClick(currentTab: CalendarTabType, menuItem: MenuItem): Boolean {
        val nextTab = when (menuItem.itemId) {
            R.id.menu_monthly -> CalendarTabType.MONTHLY
            R.id.menu_list -> CalendarTabType.SUMMARY
            R.id.menu_weekly -> CalendarTabType.WEEKLY
            R.id.menu_vertical_1day -> CalendarTabType.VERTICAL_1D
            R.id.menu_vertical_3days -> CalendarTabType.VERTICAL_3D
            else -> {
                return false
            }
        }
        if (isPremiumAvailable() || nextTab.isPremiumFeature().not()) {
            calendarSettings().lastUsedCalendarViewType = nextTab
            EventBus.getDefault().post(TabChangeEvent(nextTab, currentTab, false))
        } else {
            startActivity(
                PremiumSubscriptionActivity.createIntent(
                    this,
                    EventLogger2.PremiumReferers.PremiumReferer.CalendarVertical,
                    PremiumFeaturedFeature.Vertical
                )
            )
        }
        return false
    }

    private fun onViewTypeMenuDismiss(anchorView: View, popupMenu: PopupMenu) {
        anchorView.isSelected = false
    }

    private fun showMonthPopup(anchorView: View, onMenuSelected: (LocalDate) -> Unit) {
        val popup = PopupMenu(
            this, anchorView, Gravity.CENTER,
            0,
            DesignSystemR.style.Widget_App_PopupMenu_CalendarDetail
        )
        // DateFormatSymbols() uses the default locale. Its months array is 0-based, so item i, for
        // i from 1 to 12, takes months[i - 1], and any entry beyond the twelfth is never read.
        val symbol = DateFormatSymbols()
        val months = symbol.months
        for (i in 1..12) {
            // The id and the order are both the month number, from 1 to 12, and
            // onMonthMenuItemClick reads the order back.
            popup.menu.add(0, i, i, months[i - 1])
        }
        popup.setOnMenuItemClickListener {
            onMonthMenuItemClick(onMenuSelected, it)
        }
        popup.setOnDismissListener {
            onMonthMenuDismiss(anchorView, it)
        }
        popup.show()
    }

    private fun onMonthMenuItemClick(onMenuSelected: (LocalDate) -> Unit, menuItem: MenuItem): Boolean {
        // Example: the third item has order 3, so withMonthOfYear(3) keeps the year. Joda clamps
        // the day to the new month's length, so day 31 becomes the last day of a shorter month.
        val month = menuItem.order
        val newDate = displayDate.withMonthOfYear(month)
        if (newDate != null) {
            displayDate = newDate
            onMenuSelected(newDate)
        }
        return false
    }

    private fun onMonthMenuDismiss(anchorView: View, popupMenu: PopupMenu) {
        anchorView.isSelected = false
    }

    /**
     * Opens with the current display year preselected. The chosen year is applied with withYear
     * and passed to the callback, but displayDate itself is not reassigned in this path.
     */
    private fun showYearPopup(anchorView: View, onMenuSelected: (LocalDate) -> Unit) {
        val window = YearListPopupWindow(
            this,
            defStyleRes = AppCompatR.style.Widget_AppCompat_ListPopupWindow,
            currentYear = displayDate.year
        ) {
            val newDate = displayDate.withYear(it)
            onMenuSelected(newDate)
        }
        // A fixed height of 240dp, shown 8dp below the anchor.
        window.height = resources.getDimensionPixelOffset(SpacingR.dimen.space_240dp)
        window.setOnDismissListener {
            onYearPopupDismiss(anchorView)
        }
        window.showAsDropDown(anchorView, 0, resources.getDimensionPixelOffset(SpacingR.dimen.space_8dp))
    }

    private fun onYearPopupDismiss(anchorView: View) {
        anchorView.isSelected = false
    }

    private fun launchEventPinEdit(date: LocalDate) {
        val intent = EventPriorityPinEditActivity.createIntent(
            this,
            calendarId,
            date,
            EventLogger2.PinReferers.PinReferer.DetailMenu
        )
        // The launcher is registered in onCreate, so the safe call only skips a launch made before
        // that point.
        eventPriorityPinEditActivityLauncher?.launchSafe(intent)
    }

    companion object {
        /**
         * The intent-extra keys differ from the saved-state keys, and the calendar id uses the
         * literal "calendar_id" in both createIntent and onCreate.
         */
        private const val EXTRA_DISPLAY_DATE = "extra_display_date"
        private const val EXTRA_SELECTED_DATE = "extra_selected_date"
        private const val STATE_DISPLAY_DATE = "display_date"
        private const val STATE_SELECTED_DATE = "selected_date"

        /**
         * Builds the launch intent that onCreate reads on first launch: both LocalDates are passed
         * as Serializable extras, along with the calendar id.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            calendarId: Long,
            displayDate: LocalDate,
            selectedDate: LocalDate,
        ): Intent {
            val intent = Intent(context, CalendarDetailActivity::class.java)
            intent.putExtra(EXTRA_DISPLAY_DATE, displayDate)
            intent.putExtra(EXTRA_SELECTED_DATE, selectedDate)
            intent.putExtra("calendar_id", calendarId)
            return intent
        }
    }
}
