/*
 * Runs the main calendar screen: a drawer layout whose main container holds a CalendarFragment for
 * a merged calendar or a GroupFragment otherwise, with a memo fragment added to a bottom sheet on
 * request. onCreate restores or initialises the selected and display dates, registers presenters
 * and lifecycle observers, starts ad loading, news and background-image handling, and then calls
 * showContent to fill the container. Calendar switches arrive as EventBus CalendarSwitchEvents,
 * and the container is rebuilt at once when the activity is active or deferred to onStart through
 * mNeedFragmentReplace. Errors from the commonErrors stream can leave a calendar and reopen the
 * screen, while CommonErrorEvents show a dialog. onResume either restarts through SplashActivity
 * after the selected calendar was deleted or checks whether the device time zone changed.
 */
package works.jubilee.timetree.ui.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import ads.LoadAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.buildconfig.EnvironmentConfig
import errors.CommonErrors
import events.CalendarIdEvent
import events.CalendarSwitchEvent
import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate
import events.CommonErrorEvent
import events.DisplayDateEvent
import events.GlobalMenuEvent
import events.SelectedDateEvent
import io.reactivex.Completable
import io.reactivex.rxkotlin.safeSubscribeWith
import java.io.Serializable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.LocalDate
import org.json.JSONException
import androidx.datastore.preferences.core.Preferences
import presenter.Presenter
import app.rx.AppRxSchedulers
import works.jubilee.timetree.repository.setting.SettingRepository
import works.jubilee.timetree.R
import works.jubilee.timetree.application.alarm.AlarmController
import works.jubilee.timetree.application.alarm.AppWidgetAlarm
import works.jubilee.timetree.application.alarm.TodayAlarm
import works.jubilee.timetree.chat.ui.ChatDisplayState
import works.jubilee.timetree.constant.CalendarType
import works.jubilee.timetree.constant.OvenDate
import works.jubilee.timetree.constant.TooltipKey
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.customtabs.ChromeCustomTabsLauncher
import works.jubilee.timetree.core.keyboard.xt.hideKeyboard
import works.jubilee.timetree.core.net.ApiErrorCode
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.core.permissions.PermissionRequests
import works.jubilee.timetree.core.theming.material.MaterialThemer
import works.jubilee.timetree.core.ui.view.drawOverStatusBar
import works.jubilee.timetree.core.ui.xt.getDisplayHeight
import works.jubilee.timetree.core.ui.xt.getDisplayWidth
import works.jubilee.timetree.core.ui.xt.getNavigationBarHeight
import works.jubilee.timetree.core.ui.xt.getPxInDp
import works.jubilee.timetree.core.ui.view.insetStatusBar
import works.jubilee.timetree.core.ui.xt.isLightStatusBar
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager
import works.jubilee.timetree.data.repository.subscription.SubscriptionRepository
import works.jubilee.timetree.data.state.BackgroundImageDisplayState
import works.jubilee.timetree.data.state.CalendarDisplayState
import works.jubilee.timetree.data.usersetting.UserSettingManager
import works.jubilee.timetree.databinding.ActivityMainStreetBinding
import works.jubilee.timetree.dialogmanager.DialogManager
import works.jubilee.timetree.dialogmanager.InitialDialogStatus
import works.jubilee.timetree.domain.GetOvenInstance
import works.jubilee.timetree.domain.LeaveCalendar
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.eventlogger.LogEvents
import works.jubilee.timetree.gift.domain.GiftManager
import works.jubilee.timetree.model.DeviceModel
import works.jubilee.timetree.model.NewsInfo
import works.jubilee.timetree.model.OvenCalendarModel
import works.jubilee.timetree.model.OvenEventModel
import works.jubilee.timetree.repository.ad.AdRepository
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.calendarappinstallation.CalendarAppInstallationRepository
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.oventimezone.OvenTimeZoneRepository
import works.jubilee.timetree.repository.property.PropertyLocalDataSource
import works.jubilee.timetree.service.ovensyncservices.OvenSyncService
import works.jubilee.timetree.ui.SplashActivity
import works.jubilee.timetree.ui.UrlLaunchHandler
import works.jubilee.timetree.ui.common.AnchoredPopup
import works.jubilee.timetree.ui.common.CommonErrorDialog
import works.jubilee.timetree.ui.common.TooltipManager
import works.jubilee.timetree.ui.common.TooltipPresenter
import works.jubilee.timetree.ui.common.ad.AdContainer
import works.jubilee.timetree.ui.common.ad.AdPresenter
import works.jubilee.timetree.ui.group.CalendarFragment
import works.jubilee.timetree.ui.group.CalendarStartPage
import works.jubilee.timetree.ui.group.GroupFragment
import works.jubilee.timetree.ui.mainstreet.CalendarActionBarPresenter
import works.jubilee.timetree.ui.mainstreet.MainStreetPresenter
import works.jubilee.timetree.ui.mainstreet.NorroTiaConnectionLifecycleCallback
import works.jubilee.timetree.ui.memo.MemoFragment
import works.jubilee.timetree.ui.subscription.SubscriptionCancelReasonSurveyLifecycleCallback
import works.jubilee.timetree.ui.subscription.SubscriptionLifecycleCallback
import works.jubilee.timetree.ui.timezonepicker.TimeZonePickerDialog
import works.jubilee.timetree.ui.tutorial.ChatSwipeTutorialLifecycleCallback
import works.jubilee.timetree.util.NewsUtils
import works.jubilee.timetree.util.applyCompletableSchedulers
import works.jubilee.timetree.util.applyObservableSchedulers
import works.jubilee.timetree.util.applySingleSchedulers
import works.jubilee.timetree.util.IntentHelper.launchChromeCustomTabs
import works.jubilee.timetree.util.setImageUrl

/**
 * Passes itself as the AdContainer to AdPresenter in addPresenters; calendarId,
 * localUserRepository, appManager and the other unlisted members it reads come from BaseActivity.
 */
class MainStreetActivity :
    BaseActivity(),
    AdContainer {
    /**
     * Does nothing when the new id equals the current one, so reassigning the same id neither
     * writes super nor launches a coroutine. Otherwise it stores the id at once, and the coroutine
     * copies it into calendarDisplayState only after the lifecycle reaches CREATED. For example,
     * switching from 1 to 2 stores 2 immediately, and the display state follows no earlier than
     * onCreate.
     */
    override var calendarId: Long
        get() = super.calendarId
        set(value) {
            val old = super.calendarId
            if (old == value) return
            super.calendarId = value
            lifecycleScope.launch {
                withStateAtLeast(Lifecycle.State.CREATED) {
                    calendarDisplayState.calendarId = value
                }
            }
        }

    /**
     * Set in onCreate from today or from saved state, replaced by each DisplayDateEvent, and
     * written back in onSaveInstanceState; reading it before onCreate throws because it is
     * lateinit.
     */
    lateinit var displayDate: LocalDate
        private set
    /**
     * Set to true by showMemoList and back to false only by the MS_MENU_MEMO_CLOSED event; the
     * back callback reads it to decide between closing the memo and finishing.
     */
    var isMemoFragmentOpen: Boolean = false
    /**
     * Set by the SELECTED_CALENDAR_DELETED event; the next onResume then launches SplashActivity
     * and finishes instead of checking the time zone.
     */
    private var needActivityRestart: Boolean = false
    /**
     * Same lifecycle as displayDate, but updated by SelectedDateEvent.
     */
    lateinit var selectedDate: LocalDate
        private set
    /**
     * Records a calendar switch that arrived while the activity was not active; onStart clears it
     * and rebuilds the content.
     */
    private var mNeedFragmentReplace: Boolean = false

    override val useAdaptiveBannerSize = true

    /**
     * Assigned by setContentView in onCreate; the drawer listener, the back callback and the
     * delayed posts all read it, so none of them may run before that assignment.
     */
    private lateinit var binding: ActivityMainStreetBinding

    @Inject
    lateinit var adRepository: AdRepository

    @Inject
    lateinit var alarmController: AlarmController

    @Inject
    lateinit var appCoroutineDispatchers: AppCoroutineDispatchers

    @Inject
    lateinit var appRxSchedulers: AppRxSchedulers

    @Inject
    lateinit var backgroundImageDisplayState: BackgroundImageDisplayState

    @Inject
    lateinit var calendarActionBarPresenterFactory: CalendarActionBarPresenter.Factory

    @Inject
    lateinit var calendarAppInstallationRepository: CalendarAppInstallationRepository

    @Inject
    lateinit var calendarDisplayState: CalendarDisplayState

    @Inject
    lateinit var calendarRepository: CalendarRepository

    @Inject
    lateinit var calendarUserRepository: CalendarUserRepository

    @Inject
    lateinit var chatDisplayState: ChatDisplayState

    @Inject
    lateinit var chromeCustomTabsLauncher: ChromeCustomTabsLauncher

    @Inject
    lateinit var commonErrors: CommonErrors

    @Inject
    lateinit var deviceModel: DeviceModel

    @Inject
    lateinit var dialogManagerFactory: DialogManager.Factory

    @Inject
    lateinit var environmentConfig: EnvironmentConfig

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var getOvenInstance: GetOvenInstance

    @Inject
    lateinit var giftManager: GiftManager

    @Inject
    lateinit var initialDialogStatus: InitialDialogStatus

    @Inject
    lateinit var leaveCalendar: LeaveCalendar

    @Inject
    lateinit var loadAd: LoadAd

    @Inject
    lateinit var materialThemer: MaterialThemer

    @Inject
    lateinit var newBadgeManager: NewBadgeManager

    @Inject
    internal lateinit var newsInfo: NewsInfo

    @Inject
    lateinit var newsUtils: NewsUtils

    @Inject
    lateinit var ovenCalendarModel: OvenCalendarModel

    @Inject
    lateinit var ovenEventModel: OvenEventModel

    @Inject
    lateinit var ovenSyncService: OvenSyncService

    @Inject
    lateinit var ovenTimeZoneRepository: OvenTimeZoneRepository

    @Inject
    internal lateinit var propertyLocalDataSource: PropertyLocalDataSource

    @Inject
    lateinit var norroTiaConnectionLifecycleCallback: NorroTiaConnectionLifecycleCallback

    @Inject
    lateinit var queueableJobs: QueueableJobs

    @Inject
    lateinit var remoteConfig: FirebaseRemoteConfig

    @Inject
    internal lateinit var reviewRequestDialogLifecycleCallbackProvider: Provider<ReviewRequestDialogLifecycleCallback>

    @Inject
    lateinit var settingRepository: SettingRepository

    @Inject
    lateinit var sharedPreferences: Preferences

    @Inject
    lateinit var sharedPreferencesHelper: Preferences

    @Inject
    lateinit var subscriptionCancelReasonSurveyLifecycleCallback: SubscriptionCancelReasonSurveyLifecycleCallback

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var tooltipManager: TooltipManager

    @Inject
    lateinit var urlLaunchHandler: UrlLaunchHandler

    @Inject
    lateinit var userSettingManager: UserSettingManager

    /**
     * Built on first access, which is either addPresenters or the init call in onCreate; both,
     * plus calendarUpdated in the EBCalendarUpdate handler, use this same instance.
     */
    private val calendarActionBarPresenter by lazy {
        calendarActionBarPresenterFactory.create(this)
    }

    /**
     * Converts the display height from pixels to dp and requests the calendar ad for the current
     * calendarId. andThen starts the day ad request only after the first Completable completes, so
     * an error in the first request skips the second. This is called from onCreate before the
     * binding exists and touches no views.
     */
    private fun loadAds() {
        val pxInDp = getPxInDp(this, getDisplayHeight(this))

        loadAd.execute(LoadAd.Params.CalendarLoadAdEvent(pxInDp, calendarId))
            .andThen(
                loadAd.execute(
                    LoadAd.Params.CalendarLoadAdDayEvent(
                        calendarId,
                        OvenDate.dayPosition
                    )
                )
            )
            .safeSubscribeWith(this)
    }

    /**
     * A dailyDate of -1 means no day to open. showChatKeyboard and initialSelectedPage only reach
     * the GroupFragment branch, so the merged-calendar path ignores them.
     */
    private fun showContent(
        dailyDate: Long = -1L,
        showChatKeyboard: Boolean = false,
        initialSelectedPage: CalendarStartPage = CalendarStartPage.CALENDAR,
    ) {
        // The merged branch replaces the container synchronously, within this call.
        if (isMergedCalendar) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.main_container,
                    CalendarFragment.newInstance(calendarId, dailyDate, getPxInDp(this, getDisplayHeight(this))),
                    TAG_CALENDAR_FRAGMENT
                )
                .commit()
        } else {
            // The group branch waits for the local user, so the replace happens later and may land
            // after state is saved. Plain commit would throw there, while commitAllowingStateLoss
            // lets it through.
            localUserRepository.userSingle()
                .safeSubscribeWith(this) { user ->
                    val groupFragment =
                        GroupFragment.newInstance(
                            "group",
                            user.id,
                            calendarId,
                            dailyDate,
                            showChatKeyboard,
                            initialSelectedPage,
                        )
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.main_container, groupFragment, TAG_GROUP_FRAGMENT)
                        .commitAllowingStateLoss()
                }
        }

        // Runs right away in both branches, before the asynchronous GroupFragment replace has
        // happened.
        adRepository.releaseDaily()
    }

    /**
     * Drops the error when state is already saved, because showNow would throw after
     * onSaveInstanceState. The dialog can't be dismissed by back or an outside touch, and it
     * shares the "dialog" tag with the offline dialog.
     */
    private fun showErrorDialog(error: Throwable) {
        if (supportFragmentManager.isStateSaved) return
        val dialog =
            CommonErrorDialog.Builder()
                .setCommonErrorMessage(this, error)
                .setTitle(getString(R.string.error))
                .setPositiveButton(getString(R.string.ok))
                .build()
        dialog.isCancelable = false
        dialog.showNow(supportFragmentManager, "dialog")
    }

    /**
     * Same guard and non-cancelable setup as showErrorDialog, with the fixed offline message
     * instead of a message derived from an error.
     */
    private fun showOfflineDialog() {
        if (supportFragmentManager.isStateSaved) return
        val dialog =
            CommonErrorDialog.Builder()
                .setMessage(getString(R.string.common_network_offline_request))
                .setTitle(getString(R.string.error))
                .setPositiveButton(getString(R.string.ok))
                .build()
        dialog.isCancelable = false
        dialog.showNow(supportFragmentManager, "dialog")
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupDrawerListener() {
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                // Each open increments the stored global-menu open count and logs DrawerOpened.
                localUserRepository.addUserStatusGlobalMenuOpenCount()
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
                eventLogger.logEvent(LogEvents.DrawerOpened)
            }

            override fun onDrawerClosed(drawerView: View) {
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED)
            }

            override fun onDrawerStateChanged(newState: Int) {
                // Only the idle state re-locks, and only when the drawer ended up open; dragging
                // and settling both hide the soft keyboard.
                if (newState == DrawerLayout.STATE_IDLE) {
                    if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
                    }
                } else {
                    hideKeyboard(this@MainStreetActivity)
                }
            }
        })

        // A touch while the drawer is open releases the open lock so the drawer can be swiped closed
        binding.drawerLayout.setOnTouchListener { view, event ->
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START) && event.action == MotionEvent.ACTION_DOWN) {
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED)
            }
            // Returning false leaves the ACTION_DOWN unconsumed, so the drawer still gets the same
            // touch and can start the swipe that closes it.
            false
        }
    }

    /**
     * Acts only in the merged view or when the given id is the shown calendar; for any other id it
     * does nothing. It leaves the calendar, reloads all calendars, and opens the first one in the
     * returned list. An empty list falls back to -20L. An error anywhere in the chain skips
     * navigation.
     */
    private fun leaveCalendarAndNavigate(calendarId: Long) {
        if (isMergedCalendar || calendarId == this.calendarId) {
            leaveCalendar.execute(LeaveCalendar.Param(calendarId, false))
                .andThen(calendarRepository.loadAll())
                .compose(applySingleSchedulers())
                .doOnSuccess { ovenCalendarList ->
                    val nextCalendarId = if (ovenCalendarList.isEmpty()) -20L else ovenCalendarList[0].id
                    val intent = works.jubilee.timetree.ui.calendar.createIntent(this, nextCalendarId)
                    startActivity(intent)
                }
                .safeSubscribeWith(this)
        }
    }

    /**
     * Reacts only when the result bundle has positive_button_clicked set. It then looks up the
     * news for the current language, and only URL-type news opens in a Chrome custom tab; null
     * news or other types do nothing.
     */
    private fun onNewsDialogResult(
        activity: MainStreetActivity,
        key: String,
        bundle: Bundle,
    ) {
        if (bundle.getBoolean("positive_button_clicked")) {
            val news = activity.newsInfo.getNews(activity.localeManager.getLanguage())
            if (news != null && news.type == NewsInfo.NewsType.URL) {
                launchChromeCustomTabs(activity, news.url)
            }
        }
    }

    /**
     * Posts the display date first and the selected date second, both as DAILY. This activity's
     * own DisplayDateEvent and SelectedDateEvent handlers record them too when they receive them.
     */
    private fun postDailyDateEvents(date: LocalDate) {
        EventBus.getDefault().post(DisplayDateEvent(date, CalendarType.DAILY))
        EventBus.getDefault().post(SelectedDateEvent(date, CalendarType.DAILY))
    }

    /**
     * Only INVALID_CALENDAR_USER is handled; every other code is ignored. If params holds no long
     * under calendar_id, getLong throws JSONException, and the method returns without leaving
     * anything.
     */
    private fun handleCommonError(error: CommonError) {
        if (error.errorCode == ApiErrorCode.INVALID_CALENDAR_USER) {
            val calendarId =
                try {
                    error.params.getLong("calendar_id")
                } catch (_: JSONException) {
                    return
                }
            leaveCalendarAndNavigate(calendarId)
        }
    }

    /**
     * When the activity is inactive, the refresh is simply skipped, unlike a calendar switch,
     * which defers through mNeedFragmentReplace.
     */
    private fun refreshContentIfActive(activity: MainStreetActivity) {
        if (activity.isStateActive) {
            activity.showContent()
        }
    }

    private fun openDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    /**
     * Light status bar icons are chosen for every type except Dark, and for NotSet only when night
     * mode is off. For example, NotSet with night mode on gives false, while NotSet with it off
     * gives true.
     */
    private fun setBackgroundStatusBar(type: BackgroundImageDisplayState.Type) {
        val window = window ?: return
        val shouldLight =
            type != BackgroundImageDisplayState.Type.Dark &&
                (
                    type != BackgroundImageDisplayState.Type.NotSet ||
                        !materialThemer.isNightModeEnabled(this)
                )
        isLightStatusBar(window, shouldLight)
    }

    /**
     * Skipped entirely while the appearance time zone setting is enabled, and also when the app's
     * current zone id equals the stored device zone id.
     */
    private fun checkTimeZoneChange() {
        if (settingRepository.appearanceTimeZoneEnable) {
            return
        }
        val timeZone = appManager.dateTimeZone.id
        if (timeZone == settingRepository.deviceTimeZoneId) {
            return
        }

        // Either lookup may return null, and then no dialog is shown.
        val oldTimeZone = ovenTimeZoneRepository.get(settingRepository.deviceTimeZoneId)
        val timeZoneNew = ovenTimeZoneRepository.get(timeZone)

        if (oldTimeZone != null && timeZoneNew != null) {
            // The difference of the two zones' minute fields. For example, old 540 and new 0 give
            // -540, and the non-zero result opens the picker with both names.
            val diffMs = timeZoneNew.minute - oldTimeZone.minute
            if (diffMs != 0) {
                val timeZonePickerDialog =
                    TimeZonePickerDialog.instance(oldTimeZone.getName(), timeZoneNew.getName(), diffMs)
                timeZonePickerDialog.show(supportFragmentManager, "time_zone_notice")
            }
        }
        // Stored even when a lookup failed or the difference was zero, so each change of zone is
        // reported at most once.
        settingRepository.deviceTimeZoneId = timeZone
    }

    /**
     * Throws IllegalArgumentException when the key is absent. Above SDK 33 it uses the typed
     * getSerializable. Otherwise the untyped value is safe-cast, so a value of another type turns
     * into null and fails requireNotNull. The final error covers any remaining type mismatch.
     */
    private fun Bundle.requireLocalDate(key: String): LocalDate {
        require(containsKey(key)) { "Bundle has no key $key" }
        val value: Serializable? =
            if (Build.VERSION.SDK_INT > 33) {
                getSerializable(key, LocalDate::class.java)
            } else {
                getSerializable(key) as? LocalDate
            }
        requireNotNull(value)
        return value as? LocalDate ?: error("Wrong type key $key")
    }

    /**
     * Presenters are added after those from super, in this order, starting with the shared action
     * bar presenter.
     */
    override fun addPresenters(presenters: MutableList<Presenter>) {
        super.addPresenters(presenters)
        presenters.add(calendarActionBarPresenter)
        presenters.add(OvenInstancePresenter(this, getOvenInstance))
        presenters.add(TutorialPresenter(this))
        presenters.add(FirstLaunchPresenter(this))
        presenters.add(MainStreetPresenter(this, sharedPreferencesHelper))
        presenters.add(AdPresenter(this, adRepository))
        // This builder, used only for the member-invite tooltip, places the popup with
        // setAbove(false), shifts it by minus the 12dp dimension vertically, keeps it on outside
        // touches, and completes it on destroy. The other tooltips use default builders.
        val builder =
            AnchoredPopup.Builder(this)
                .setAbove(false)
                .setOffset(0, -resources.getDimensionPixelSize(R.dimen.space_12dp))
                .setDismissOutsideTouched(false)
                .setCompleteOnDestroy(true)

        presenters.add(TooltipPresenter(TooltipKey.MEMBER_INVITE, builder, false))
        presenters.add(TooltipPresenter(TooltipKey.MS_STATS_SHOW, AnchoredPopup.Builder(this)))
        presenters.add(
            TooltipPresenter(
                TooltipKey.MS_PREMIUM_BUTTON,
                AnchoredPopup.Builder(this),
            ),
        )
        presenters.add(
            TooltipPresenter(
                TooltipKey.MS_CALENDAR_STYLE,
                AnchoredPopup.Builder(this),
            ),
        )
        presenters.add(
            TooltipPresenter(
                TooltipKey.PUBLIC_CALENDAR_TUTORIAL_MEMBER_BUTTON,
                AnchoredPopup.Builder(this),
            ),
        )
        presenters.add(
            TooltipPresenter(
                TooltipKey.PREMIUM_PRIORITY_PIN,
                AnchoredPopup.Builder(this),
            ),
        )
        presenters.add(
            TooltipPresenter(
                TooltipKey.PREMIUM_PRIORITY_PIN_GESTURE,
                AnchoredPopup.Builder(this),
            ),
        )
    }

    /**
     * Works only when a GroupFragment is present; in the merged-calendar layout the tag lookup
     * returns null and the click does nothing.
     */
    fun onActionCalendarClick() {
        val fragment = supportFragmentManager.findFragmentByTag(TAG_GROUP_FRAGMENT) as? GroupFragment
        if (fragment != null) {
            fragment.selectCalendarPage()
            fragment.logCalendarTalkBackMs(LogEvents.CalendarTalkBackMs.Source.ToolbarButton)
        }
    }

    /**
     * While the swipe-chat tutorial flag is set, the click counts as a swipe opening and attaches
     * the tutorial callback over the root view. That callback gets the display width and the
     * display height minus the navigation bar, and the chat page isn't selected here. Otherwise it
     * counts an icon click, selects the chat page and logs it.
     */
    fun onActionChatClick() {
        val fragment = supportFragmentManager.findFragmentByTag(TAG_GROUP_FRAGMENT) as? GroupFragment
        if (fragment != null) {
            if (localUserRepository.isUserStatusShowChatSwipeTutorial) {
                localUserRepository.addUserStatusOpenChatCountBySwipe()
                lifecycle.addObserver(
                    ChatSwipeTutorialLifecycleCallback(
                        this,
                        layoutInflater,
                        fragment,
                        binding.root as ViewGroup,
                        getDisplayWidth(this),
                        getDisplayHeight(this) - getNavigationBarHeight(this),
                    ),
                )
            } else {
                localUserRepository.addUserStatusOpenChatCountByIconClick()
                fragment.selectChatPage()
                fragment.logCalendarTalk(LogEvents.CalendarTalk.Source.ToolbarButton)
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            initialDialogStatus.resetShown()
        }
        dialogManagerFactory.create(this)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        // Called before the binding exists; it needs only calendarId and the display size.
        loadAds()

        lifecycle.addObserver(norroTiaConnectionLifecycleCallback)
        lifecycle.addObserver(reviewRequestDialogLifecycleCallbackProvider.get())
        lifecycle.addObserver(subscriptionCancelReasonSurveyLifecycleCallback)

        if (savedInstanceState == null) {
            selectedDate = LocalDate.now(appManager.dateTimeZone)
            displayDate = selectedDate
        } else {
            selectedDate = savedInstanceState.requireLocalDate(STATE_SELECTED_DATE)
            displayDate = savedInstanceState.requireLocalDate(STATE_DISPLAY_DATE)
        }

        // Must come before setupDrawerListener and calendarActionBarPresenter.init, which both
        // read binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_street)
        drawOverStatusBar(window, false)
        binding.toolbar.insetStatusBar()
        setupDrawerListener()

        calendarActionBarPresenter.init(binding)
        // Collects while at least CREATED, and collectLatest cancels a running block when a new
        // value arrives. Null values are skipped. Each non-null property updates the news dialog
        // settings and may show the news dialog, whose result comes back through
        // REQUEST_KEY_OPEN_URL below.
        collectLatestWhen(propertyLocalDataSource.getPropertyFlow(6L), Lifecycle.State.CREATED) { property ->
            if (property != null) {
                newsInfo.applyDialogProperty(property.value)
                newsUtils.showNewsDialogIfNeed(this@MainStreetActivity, REQUEST_KEY_OPEN_URL)
            }
        }

        // Bound to this activity's lifecycle, so results are delivered only while it is at least
        // STARTED.
        supportFragmentManager.setFragmentResultListener(REQUEST_KEY_OPEN_URL, this) { key, bundle ->
            onNewsDialogResult(this, key, bundle)
        }

        // -1 is the sentinel for "no daily date", matching showContent's default.
        val dailyDate = intent.getLongExtra(EXTRA_OPEN_DAILY_DATE, -1L)
        if (savedInstanceState == null) {
            deviceModel.syncIfNeed()
            TodayAlarm(this).setNextAlarm()
            AppWidgetAlarm(this).setNextAlarm()
            if (dailyDate != -1L) {
                // The extra is an instant in milliseconds; Joda's LocalDate(long) turns it into a
                // date in the default time zone.
                val date = LocalDate(dailyDate)
                // The 300 ms post runs after onCreate returns and after showContent has queued its
                // fragment transaction.
                binding.root.postDelayed({ postDailyDateEvents(date) }, 300L)
            }
        }
        val openChat = intent.getBooleanExtra(EXTRA_OPEN_CHAT, false)
        // The keyboard opens only when both extras are set, which createIntentForChat does.
        val showChatKeyboard = openChat && intent.getBooleanExtra(EXTRA_OPEN_CHAT_SHOW_KEYBOARD, false)
        // On recreation, all three arguments fall back to -1, false and CALENDAR, so a restored
        // activity doesn't reopen the daily date, the chat page or the keyboard.
        showContent(
            if (savedInstanceState == null) dailyDate else -1L,
            savedInstanceState == null && showChatKeyboard,
            if (savedInstanceState == null && openChat) {
                CalendarStartPage.CHAT
            } else {
                CalendarStartPage.CALENDAR
            },
        )
        ovenSyncService.syncOnLaunch()
        queueableJobs.syncCurrentSubscription()
        // drop(1) ignores the first emission, so only later changes count. Of those, only a change
        // to true rebuilds the content, and collection runs only while STARTED.
        collectLatestWhen(subscriptionRepository.isPremiumEnabledFlow.drop(1), Lifecycle.State.STARTED) { enabled ->
            if (enabled) showContent()
        }
        // Each CommonError goes to handleCommonError on the schedulers set by
        // applyObservableSchedulers, and the subscription is disposed at ON_DESTROY.
        commonErrors.errors
            .compose(applyObservableSchedulers())
            .safeSubscribeWith(this, Lifecycle.Event.ON_DESTROY) { handleCommonError(it) }

        lifecycle.addObserver(SubscriptionLifecycleCallback(this))

        // With an image, the view is shown and luminance is computed from the loaded image.
        // Without one, luminance is computed from null, the drawable is cleared and the view is
        // hidden. The type LiveData below drives the status bar icons separately.
        backgroundImageDisplayState.backgroundImageLiveData.observe(this) {
            if (backgroundImageDisplayState.hasBackgroundImage) {
                binding.backgroundImage.visibility = View.VISIBLE
                setImageUrl(
                    binding.backgroundImage,
                    backgroundImageDisplayState.backgroundImage,
                ) { image ->
                    backgroundImageDisplayState.calculateBackgroundLuminance(this, image)
                }
            } else {
                backgroundImageDisplayState.calculateBackgroundLuminance(this, null)
                binding.backgroundImage.setImageResource(0)
                binding.backgroundImage.visibility = View.GONE
            }
        }
        backgroundImageDisplayState.backgroundImageTypeLiveData.observe(this) { type ->
            setBackgroundStatusBar(type)
        }
        // Writes the current id directly, because the calendarId setter only pushes to
        // calendarDisplayState when the value changes.
        syncCalendarDisplayState()

        // Back presses are handled in this order: an open drawer closes after the 350 ms delay,
        // then an open memo is asked to close via EventBus, and only otherwise does the activity
        // finish. isMemoFragmentOpen stays true until the MS_MENU_MEMO_CLOSED event arrives.
        onBackPressedDispatcher.addCallback(this) {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                closeDrawerAfterDelay()
            } else if (isMemoFragmentOpen) {
                EventBus.getDefault().post(GlobalMenuEvent.MS_MENU_CLOSE_MEMO)
            } else {
                finish()
            }
        }
    }

    private fun syncCalendarDisplayState() {
        calendarDisplayState.calendarId = calendarId
    }

    @Subscribe
    fun onEvent(event: CalendarSwitchEvent) {
        if (event.calendarId == calendarId) {
            val groupFragment = supportFragmentManager.findFragmentByTag(TAG_GROUP_FRAGMENT) as? GroupFragment
            if (groupFragment != null) {
                groupFragment.selectCalendarPage()
                if (chatDisplayState.isChatVisible) {
                    groupFragment.logCalendarTalkBackMs(LogEvents.CalendarTalkBackMs.Source.GlobalButton)
                }
            }
            return
        }
        calendarId = event.calendarId
        EventBus.getDefault().post(CalendarIdEvent(event.calendarId))

        if (!isStateActive) {
            mNeedFragmentReplace = true
        } else {
            mNeedFragmentReplace = false
            showContent()
        }

        norroTiaConnectionLifecycleCallback.getNorroTiaConnection(calendarId, this)
    }

    @Subscribe
    override fun onEvent(event: GlobalMenuEvent) {
        when (event) {
            GlobalMenuEvent.SELECTED_CALENDAR_DELETED -> {
                needActivityRestart = true
            }
            GlobalMenuEvent.SHOW_OFFLINE_ERROR_DIALOG -> {
                showOfflineDialog()
            }
            GlobalMenuEvent.MS_MENU_MEMO_SELECTED -> showMemoList()
            GlobalMenuEvent.MS_MENU_MEMO_CLOSED -> isMemoFragmentOpen = false
            GlobalMenuEvent.OPEN_DRAWER -> openDrawer()
            GlobalMenuEvent.CLOSE_DRAWER_DELAY -> closeDrawerAfterDelay()
            else -> Unit
        }
        super.onEvent(event)
    }

    @Subscribe
    fun onEvent(event: SelectedDateEvent) {
        selectedDate = event.date
    }

    @Subscribe
    fun onEvent(event: DisplayDateEvent) {
        displayDate = event.date
    }

    @Subscribe
    fun onEvent(event: CommonErrorEvent) {
        showErrorDialog(event.error)
    }

    @Subscribe
    fun onEvent(event: EBCalendarUpdate) {
        if (event.calendarId == calendarId) {
            lifecycleScope.launch(appCoroutineDispatchers.database) {
                runCatching {
                    calendarRefresher.refresh(calendar)
                }
            }
        }

        calendarActionBarPresenter.calendarUpdated(event.calendarId)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (PermissionRequests.Calendar.isGranted(this)) {
            EventBus.getDefault().post(CalendarIdEvent(calendarId))

            binding.root.post {
                refreshContentIfActive(this@MainStreetActivity)
            }
        }
    }

    /**
     * A pending restart takes priority: the activity opens the splash screen and finishes without
     * checking the time zone.
     */
    override fun onResume() {
        super.onResume()
        if (needActivityRestart) {
            startActivity(SplashActivity.newIntent(this))
            finish()
        } else {
            checkTimeZoneChange()
        }
    }

    /**
     * Both dates are stored as Serializable under the STATE_ keys, which onCreate reads back with
     * requireLocalDate; the keys must stay in step.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(STATE_DISPLAY_DATE, displayDate)
        outState.putSerializable(STATE_SELECTED_DATE, selectedDate)
    }

    /**
     * Consumes a calendar switch deferred while the activity was inactive; the flag is cleared
     * before showContent so the rebuild happens once.
     */
    override fun onStart() {
        super.onStart()
        if (mNeedFragmentReplace) {
            mNeedFragmentReplace = false
            showContent()
        }
    }

    /**
     * Adds the MemoFragment to the bottom sheet container instead of replacing anything, so the
     * main_container content stays in place. The flag is set right after the commit is scheduled.
     */
    fun showMemoList() {
        val memoFragment = MemoFragment.newInstance(calendarId)
        supportFragmentManager.beginTransaction()
            .add(R.id.bottom_sheet_fragment, memoFragment, TAG_MEMO_FRAGMENT)
            .commit()
        isMemoFragmentOpen = true
    }

    /**
     * Waits 350 ms on the schedulers from applyCompletableSchedulers, then closes every drawer;
     * the subscription is tied to this activity through safeSubscribeWith.
     */
    private fun closeDrawerAfterDelay() {
        Completable.timer(350L, TimeUnit.MILLISECONDS)
            .compose(applyCompletableSchedulers())
            .safeSubscribeWith(this) {
                binding.drawerLayout.closeDrawers()
            }
    }

    /**
     * Intent extra keys, fragment tags and saved-state keys; TAG_GROUP_FRAGMENT is the key the
     * click and event handlers use to find the GroupFragment.
     */
    companion object {
        const val EXTRA_LOG_OPEN_CHAT_FROM_CREATION = "log_open_chat_from_creation"
        const val EXTRA_OPEN_CHAT: String = "open_chat"
        const val EXTRA_OPEN_DAILY_DATE: String = "open_daily_date"
        const val EXTRA_SHOW_IMPORT_CALENDAR_SELECT_DIALOG: String = "show_import_calendar_select_dialog"
        const val EXTRA_SHOW_IMPORT_GUIDE_DIALOG: String = "show_import_guide_dialog"
        const val EXTRA_SHOW_INVITE_COMPLETE_DIALOG: String = "show_invite_complete_dialog"
        const val EXTRA_SHOW_MS_TUTORIAL: String = "show_ms_tutorial"
        const val EXTRA_SHOW_UPDATING_NOTIFICATION: String = "show_updating_notification"

        private const val EXTRA_OPEN_CHAT_SHOW_KEYBOARD: String = "open_chat_show_keyboard"

        const val TAG_CALENDAR_FRAGMENT: String = "tag_calendar_fragment"
        const val TAG_GROUP_FRAGMENT: String = "tag_group_fragment"
        const val TAG_MEMO_FRAGMENT: String = "tag_memo_fragment"
        private const val REQUEST_KEY_OPEN_URL = "open_url"
        private const val STATE_SELECTED_DATE = "selected_date"
        private const val STATE_DISPLAY_DATE = "display_date"

        /**
         * Opens the given calendar with no extra flags, so showContent starts on the calendar page
         * with no daily date.
         */
        fun createIntent(context: Context?, calendarId: Long): Intent =
            Intent(context, MainStreetActivity::class.java)
                .putExtra("calendar_id", calendarId)

        /**
         * Sets the chat, keyboard and creation-logging extras, and uses setFlags, which replaces
         * any earlier flags. FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing
         * instance in the task.
         */
        fun createIntentForChat(context: Context, calendarId: Long): Intent =
            Intent(context, MainStreetActivity::class.java)
                .putExtra("calendar_id", calendarId)
                .putExtra(EXTRA_OPEN_CHAT, true)
                .putExtra(EXTRA_OPEN_CHAT_SHOW_KEYBOARD, true)
                .putExtra(EXTRA_LOG_OPEN_CHAT_FROM_CREATION, true)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
