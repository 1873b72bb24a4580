/*
 * Hosts the calendar screen. It swaps the tab content fragment to match the selected tab,
 * registers the presenters that drive the screen, and reacts to EventBus events for calendar
 * changes, date changes, menus and errors. The display date, the selected date and several boolean
 * flags are shared state: event handlers set them, and onStart and onResume act on them later, so
 * fragment swaps and restarts wait until the activity can take them. It also runs the chain of
 * dialogs for hiding an ad, places the bottom tooltip over its tab, shows the new-activity popup,
 * and warns when the device time zone has changed.
 */
package works.jubilee.timetree.ui.calendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import dagger.android.AndroidInjection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppState;
import works.jubilee.timetree.application.SinceManager;
import works.jubilee.timetree.application.alarm.DailyAlarmScheduler;
import works.jubilee.timetree.application.alarm.EventAlarmScheduler;
import works.jubilee.timetree.application.push.FcmTokenManager;
import works.jubilee.timetree.constant.AdMenu;
import works.jubilee.timetree.constant.MenuSource;
import works.jubilee.timetree.constant.AdMenuEvent;
import works.jubilee.timetree.constant.AdPlayerEvent;
import works.jubilee.timetree.constant.AdVideoEvent;
import works.jubilee.timetree.constant.BaseColorChangedEvent;
import works.jubilee.timetree.constant.CalendarActionEvent;
import works.jubilee.timetree.constant.CalendarDeletedEvent;
import works.jubilee.timetree.constant.CalendarRefreshEvent;
import works.jubilee.timetree.constant.CalendarSelectedEvent;
import works.jubilee.timetree.constant.CreateRequestEvent;
import works.jubilee.timetree.constant.DisplayDateEvent;
import works.jubilee.timetree.constant.ErrorEvent;
import works.jubilee.timetree.constant.EventCreatedEvent;
import works.jubilee.timetree.constant.SelectedDateEvent;
import works.jubilee.timetree.constant.TabSelectEvent;
import works.jubilee.timetree.constant.TooltipShowEvent;
import works.jubilee.timetree.data.calendar.CalendarRepository;
import works.jubilee.timetree.repository.memorialday.MemorialdayRepository;
import works.jubilee.timetree.repository.setting.SettingRepository;
import works.jubilee.timetree.data.timezone.OvenTimeZoneInfo;
import works.jubilee.timetree.repository.oventimezone.OvenTimeZoneRepository;
import works.jubilee.timetree.databinding.CalendarActivityBinding;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CalendarSyncApi;
import works.jubilee.timetree.repository.ad.AdRepository;
import works.jubilee.timetree.ui.SplashActivity;
import works.jubilee.timetree.ui.assistant.AssistantFragment;
import works.jubilee.timetree.ui.calendarmonthly.MonthlyFragment;
import works.jubilee.timetree.ui.calendarmore.CalendarMoreFragment;
import works.jubilee.timetree.ui.calendarsetting.CalendarSettingFragment;
import works.jubilee.timetree.ui.calendarweekly.WeeklyFragment;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.CalendarPresenter;
import works.jubilee.timetree.ui.common.CalendarTabPresenter;
import works.jubilee.timetree.ui.common.CalendarTabType;
import works.jubilee.timetree.ui.common.DateTimePicker;
import works.jubilee.timetree.ui.common.MessageDialog;
import works.jubilee.timetree.ui.common.SelectTabView;
import works.jubilee.timetree.ui.common.TooltipOptions;
import works.jubilee.timetree.ui.common.TooltipPresenter;
import works.jubilee.timetree.ui.common.ad.AdVideoDetailActivity;
import works.jubilee.timetree.ui.eventdetail.EventDetailPresenter;
import works.jubilee.timetree.ui.feed.AdHideReasonDialog;
import works.jubilee.timetree.ui.feed.AdMenuDialog;
import works.jubilee.timetree.ui.feed.AdThankYouDialog;
import works.jubilee.timetree.ui.feed.FeedFragment;
import works.jubilee.timetree.ui.globalsetting.AboutAdsActivity;
import works.jubilee.timetree.ui.keep.KeepFragment;
import works.jubilee.timetree.ui.summary.SummaryFragment;
import works.jubilee.timetree.ui.timezonepicker.TimeZoneNoticeDialog;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.InitialStartAtUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.LifecycleDisposableKt;
import works.jubilee.timetree.application.PermissionManager;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.RxSchedulers;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingEvent;
import works.jubilee.timetree.util.TrackingPage;

public class CalendarActivity extends BaseCalendarActivity {
    private static final String EXTRA_OPEN_INBOX_TAB = "open_inbox_tab";

    public static final String EXTRA_OPEN_EVENT_ID = "open_event_id";
    public static final String EXTRA_OPEN_EVENT_CALENDAR_ID = "open_event_calendar_id";
    public static final String EXTRA_OPEN_EVENT_START_AT = "open_event_start_at";
    public static final String EXTRA_OPEN_EVENT_OPTION = "open_event_option";
    public static final String EXTRA_INITIAL_START_AT = "initial_start_at";

    public static final String EXTRA_OPEN_DAILY = "open_daily";
    public static final String EXTRA_CREATE_EVENT = "create_event";
    public static final String EXTRA_OPEN_ASSISTANT = "assistant";
    public static final String EXTRA_OPEN_FEED = "feed";

    public static final String EXTRA_SHOW_INVITE_COMPLETE_DIALOG = "show_invite_complete_dialog";
    public static final String EXTRA_SHOW_INVITE_DIALOG = "show_invite_dialog";
    public static final String EXTRA_SHOW_IMPORT_CALENDAR_SELECT_DIALOG = "show_import_calendar_select_dialog";
    public static final String EXTRA_SHOW_IMPORT_GUIDE_DIALOG = "show_import_guide_dialog";
    public static final String EXTRA_SHOW_INTRO_TOUR = "show_intro_tour";
    public static final String EXTRA_SHOW_UPDATING_NOTIFICATION = "show_updating_notification";

    private static final String STATE_DISPLAY_DATE = "display_date";
    private static final String STATE_SELECTED_DATE = "selected_date";

    /**
     * Request codes for the ad dialogs. Each dialog returns its result to onActivityResult under
     * its own code, and that result opens the next dialog in the chain: menu, then hide reason,
     * then thank-you.
     */
    private static final int REQUEST_CODE_TTA_AD_MENU = 3;
    private static final int REQUEST_CODE_TTA_AD_HIDE_REASON = 4;
    private static final int REQUEST_CODE_AD_THANK_YOU = 5;
    static final int REQUEST_CODE_PLUGIN_EVENT_DETAIL = 1;
    static final int REQUEST_CODE_ANDROID_SUPPORT_DEPRECATION = 2;

    /**
     * Fragment tags. The feed and assistant fragments keep their own tags so they can be hidden
     * and shown again; every other tab's fragment goes under TAG_OTHER_FRAGMENT and is replaced on
     * each tab change.
     */
    private static final String TAG_FEED_FRAGMENT = "tag_feed_fragment";
    private static final String TAG_ASSISTANT_FRAGMENT = "tag_assistant_fragment";
    private static final String TAG_OTHER_FRAGMENT = "tag_other_fragment";

    @Inject
    CalendarRepository calendarRepository;
    @Inject
    SettingRepository settingRepository;
    @Inject
    AdRepository adRepository;
    @Inject
    MemorialdayRepository memorialdayRepository;
    @Inject
    OvenTimeZoneRepository ovenTimeZoneRepository;

    private CalendarActivityBinding binding;

    /**
     * Set on the first global-layout pass that positions the tooltip; after that, later passes
     * reposition it only while AppState reports a tooltip as active.
     */
    private boolean mInitTooltip = false;
    /**
     * Whether refreshTooltip should leave the tooltip container visible; it is changed only
     * through showTooltip and hideTooltip.
     */
    private boolean mShowTooltip = false;
    /**
     * Read from the launch intent on a fresh start and consumed by the first monthly fragment
     * created, which then clears it.
     */
    private boolean mIsOpenDaily = false;
    /**
     * Defers a tab fragment rebuild until the next onStart, for changes that arrive while the
     * activity cannot commit a transaction.
     */
    private boolean mNeedFragmentReplace = false;
    /**
     * Set when the selected calendar is deleted; the next onResume then relaunches through
     * SplashActivity instead of resuming.
     */
    private boolean mNeedActivityRestart = false;
    private boolean mIsGlobalMenuOpen = false;
    private boolean mIsTabMenuOpen = false;
    /**
     * Marks that the tab container was expanded for a create request; the container is shrunk in
     * onResume, after the create screen returns, not when the tab menu closes.
     */
    private boolean mIsTabEventCreateRequest = false;

    private NewActivityPopup newActivityNotificationPopup;
    /**
     * Set when a popup check arrives while the activity is not active; onResume clears it and
     * checks again.
     */
    private boolean isShowNewActivityPopupRetry = false;
    /**
     * Package-visible so other code can mark the next tab tracking event as coming from the
     * new-activity popup; createTabFragment clears it after each use.
     */
    boolean isRefererNewActivityPopup = false;

    /**
     * The day the activity last saw as today, used by onStart to detect a date change. It is not
     * saved in instance state.
     */
    private LocalDate mInitializedDate;
    /**
     * The date the current tab is showing, and the selected day. Both are saved in instance state
     * and updated through DisplayDateEvent and SelectedDateEvent.
     */
    private LocalDate mDisplayDate;
    private LocalDate mSelectedDate;
    /**
     * Null when the layout supplies no CalendarTabFragment; every use checks for null first.
     */
    private SelectTabView mTabView;
    /**
     * Kept so showGlobalNewBadge can dismiss this one tooltip after its delay.
     */
    private TooltipPresenter tooltipNewBadge;
    private boolean norroTiaNewBadgeCompleted;
    private boolean calendarNewBadgeCompleted;
    /**
     * Receives one value per created event; onCreate debounces it into a single toast.
     */
    private PublishSubject<Boolean> eventCreateSuccessSubject;
    private CompositeDisposable disposables;
    private GlobalDrawerPresenter globalDrawerPresenter;
    private CalendarTabViewPresenter calendarTabViewPresenter;
    private CalendarActionBarPresenter calendarActionBarPresenter;

    /**
     * MERGED_CALENDAR when a merged calendar is shown, else CALENDAR, whatever tab page was set
     * through setCurrentTrackingPage.
     */
    @Override
    public TrackingPage getCurrentTrackingPage() {
        if (isMergedCalendar()) {
            return TrackingPage.MERGED_CALENDAR;
        } else {
            return TrackingPage.CALENDAR;
        }
    }

    public LocalDate getDisplayDate() {
        return mDisplayDate;
    }

    public LocalDate getInitializedDate() {
        return mInitializedDate;
    }

    public LocalDate getSelectedDate() {
        return mSelectedDate;
    }

    /**
     * Falls back to MONTHLY when no tab view exists, so tab-dependent code before or without the
     * tab fragment treats the screen as monthly.
     */
    public CalendarTabType getSelectedTabType() {
        if (mTabView != null) {
            return mTabView.getSelectedTabType();
        }
        return CalendarTabType.MONTHLY;
    }

    /**
     * Left empty; onCreate sets the content view itself through DataBindingUtil.
     */
    @Override
    protected void initContentView() {

    }

    /**
     * Dispatches results from the ad dialogs. The menu result can open the hide-reason dialog,
     * whose result bans the ad and opens the thank-you dialog, whose result removes the ad from
     * the feed and monthly fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_TTA_AD_MENU:
                if (resultCode == Activity.RESULT_OK) {
                    final String uuid = data.getStringExtra("selected_ad_uuid");
                    final String adCreativeId = data.getStringExtra("selected_ad_creative_id");
                    // Missing extras read as -1. A menu id of -1 matches no menu entry here, so
                    // nothing opens.
                    final int adPosition = data.getIntExtra("selected_ad_position", -1);
                    final int adMenuId = data.getIntExtra("selected_ad_menu_id", -1);
                    if (adMenuId == AdMenu.MENU_HIDE_THIS_AD.getId()) {
                        AdHideReasonDialog dialog = AdHideReasonDialog.newInstance(uuid, adCreativeId, adPosition);
                        dialog.setTargetActivity(REQUEST_CODE_TTA_AD_HIDE_REASON);
                        dialog.show(getSupportFragmentManager(), "ad_hide_reason");
                    } else if (adMenuId == AdMenu.MENU_AD_SHOW_REASON.getId()) {
                        startActivity(AboutAdsActivity.newIntent(this));
                    }
                }
                break;
            case REQUEST_CODE_TTA_AD_HIDE_REASON:
                if (resultCode == Activity.RESULT_OK) {
                    final String uuid = data.getStringExtra("selected_ad_uuid");
                    final String adCreativeId = data.getStringExtra("selected_ad_creative_id");
                    final int adPosition = data.getIntExtra("selected_ad_position", -1);
                    final int adMenuId = data.getIntExtra("selected_ad_menu_id", -1);
                    // Without a chosen reason the ban is skipped, but the thank-you dialog below
                    // still opens.
                    if (adMenuId != -1) {
                        adRepository.ban(uuid, getCalendarId(), adCreativeId, adPosition, AdMenu.get(adMenuId));
                    }

                    final AdThankYouDialog dialog = AdThankYouDialog.newInstance(adCreativeId);
                    dialog.setTargetActivity(REQUEST_CODE_AD_THANK_YOU);
                    dialog.show(getSupportFragmentManager(), "ad_thank_you");
                }
                break;
            case REQUEST_CODE_AD_THANK_YOU:
                final String banAdCreativeId = data.getStringExtra("selected_ad_creative_id");
                if (!TextUtils.isEmpty(banAdCreativeId)) {
                    // The ad may be shown in both the feed and the monthly view, so it is removed
                    // from each one that currently exists.
                    final FeedFragment feedFragment = (FeedFragment) getSupportFragmentManager().findFragmentByTag(TAG_FEED_FRAGMENT);
                    if (feedFragment != null) {
                        feedFragment.removeAd(banAdCreativeId);
                    }
                    final Fragment eventFragment = getSupportFragmentManager().findFragmentByTag(TAG_OTHER_FRAGMENT);
                    if (eventFragment instanceof MonthlyFragment) {
                        ((MonthlyFragment) eventFragment).removeAd(banAdCreativeId);
                    }
                }
                break;
        }
    }

    /**
     * Back first closes an open global drawer, then an open tab menu. Only when neither is open
     * does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (mIsGlobalMenuOpen) {
            EventBus.getDefault().post(CalendarActionEvent.CLOSE_DRAWER_DELAY);
        } else if (mIsTabMenuOpen) {
            EventBus.getDefault().post(CalendarActionEvent.REQ_TAB_MENU_CLOSE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Injection must come before super.onCreate so the injected repositories exist when the base
     * class and presenters start. The dates, the binding and the tab view are set before
     * initTooltip, setupGlobalMenuListener and the first tab fragment, which all read them.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.idle, R.anim.fade_out);
        
        // 広告キャッシュ
        if (adRepository.enableDailyAd()) {
            adRepository.cacheDaily(getCalendarId());
        }

        // A fresh start opens on today in the app time zone with display and selected dates equal;
        // a restore takes both dates back from the bundle.
        if (savedInstanceState == null) {
            mSelectedDate = LocalDate.now(AppState.INSTANCE.getDateTimeZone());
            mDisplayDate = mSelectedDate;
        } else {
            mSelectedDate = (LocalDate) savedInstanceState.getSerializable(STATE_SELECTED_DATE);
            mDisplayDate = (LocalDate) savedInstanceState.getSerializable(STATE_DISPLAY_DATE);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.calendar_activity);

        // The presenters used here are created in addPresenters; they receive the binding or tab
        // view once the layout has been inflated.
        globalDrawerPresenter.setBinding(binding);

        // mTabView is only set when the layout's container_tab holds a CalendarTabFragment;
        // otherwise it stays null and the tab type falls back to MONTHLY.
        final CalendarTabFragment tabFragment = (CalendarTabFragment) getSupportFragmentManager().findFragmentById(R.id.container_tab);
        if (tabFragment != null) {
            mTabView = tabFragment.mTabs;

            calendarTabViewPresenter.init(mTabView, savedInstanceState);

            calendarActionBarPresenter.init(binding, mTabView);
        }

        if (savedInstanceState == null) {
            // Push token, device and alarm setup run only on a fresh start, not after a
            // configuration change or restore.
            FcmTokenManager.getInstance();
            FcmTokenManager.syncFcmTokenIfNeeded(this);

            // add device
            Models.devices().syncIfNeed();

            // event alarms
            new EventAlarmScheduler().setNextAlarm();

            // daily-alarms
            new DailyAlarmScheduler().setNextAlarm();

            mIsOpenDaily = getIntent().getBooleanExtra(EXTRA_OPEN_DAILY, false);
        }

        initTooltip();

        setupGlobalMenuListener();

        // true marks this as the first launch, which decides the tracking referer in
        // createTabFragment.
        replaceTabFragment(createTabFragment(true));

        CalendarSyncApi.fetchInitialObjects(memorialdayRepository);

        eventCreateSuccessSubject = PublishSubject.create();
        disposables = new CompositeDisposable();
        // throttleWithTimeout emits only the last value after one quiet second. Three events
        // created in quick succession give one toast, for the last of them. A category of 2 picks
        // the success message and any other value picks the failure message.
        disposables.add(eventCreateSuccessSubject.throttleWithTimeout(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> ToastUtils.show(aBoolean ? R.string.event_create_success : R.string.event_create_failed)));
    }

    /**
     * Ends the toast subscription set up in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    /**
     * On a real tab change to WEEKLY or SUMMARY, the display date moves to the selected date when
     * both sit in the same monthly grid; otherwise it moves to day 1 of the displayed month. The
     * old feed stops its ad, and a new tab fragment replaces the current one.
     */
    @SuppressLint("CheckResult")
    @Subscribe
    public void onEvent(TabSelectEvent event) {
        final CalendarTabType selected = event.getSelectedTab();
        final CalendarTabType before = event.getBeforeSelectedTab();
        // Selecting the tab that is already selected does nothing at all: no popup check, no
        // fragment swap, no tooltip refresh.
        if (selected == before) {
            return;
        } else if (selected == CalendarTabType.WEEKLY || selected == CalendarTabType.SUMMARY) {
            if (CalendarUtils.isInSameMonthlyView(mDisplayDate, mSelectedDate, AppState.INSTANCE.getFirstDayOfWeekSetting())) {
                mDisplayDate = mSelectedDate;
            } else {
                mDisplayDate = mDisplayDate.withDayOfMonth(1);
            }
        }

        // A long click on a tab skips the new-activity popup check.
        if (!event.isLongClick()) {
            checkNewActivityPopup();
        }

        if (before == CalendarTabType.FEED) {
            final FeedFragment feedFragment = (FeedFragment) getSupportFragmentManager().findFragmentByTag(TAG_FEED_FRAGMENT);
            if (feedFragment != null) {
                feedFragment.stopAd();
            }
        }

        replaceTabFragment(createTabFragment(false));

        refreshTooltips();
    }

    /**
     * Forwards the overlap state to the feed fragment and to the monthly fragment, the two views
     * here that show ads.
     */
    @Override
    public void onOverlap(boolean isOverlap) {
        FeedFragment feedFragment = (FeedFragment) getSupportFragmentManager().findFragmentByTag(TAG_FEED_FRAGMENT);
        if (feedFragment != null) {
            feedFragment.onOverlap(isOverlap);
        }

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_OTHER_FRAGMENT);
        if (fragment instanceof MonthlyFragment) {
            ((MonthlyFragment) fragment).onOverlap(isOverlap);
        }
    }

    /**
     * The popup is dismissed so it does not outlive the visible screen; a later check can show it
     * again.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (newActivityNotificationPopup != null && newActivityNotificationPopup.isShowing()) {
            newActivityNotificationPopup.dismiss();
        }
    }

    /**
     * Presenters hand results back here, and each result is handled by its runtime type. An
     * ad-menu event opens the ad menu dialog. A video event opens the video detail screen and
     * tells the feed. A player event updates the ad player state in the feed and in the monthly
     * view.
     */
    public void onPresenterResult(Object object) {
        if (object instanceof AdMenuEvent) {
            final AdMenuEvent event = (AdMenuEvent) object;
            final AdMenuDialog dialog = AdMenuDialog.newInstance(event.getUuid(), event.getCreativeId(), event.getPosition());
            dialog.setTargetActivity(REQUEST_CODE_TTA_AD_MENU);
            dialog.show(getSupportFragmentManager(), "ad_menu");
        } else if (object instanceof AdVideoEvent) {
            final AdVideoEvent event = (AdVideoEvent) object;
            startActivity(AdVideoDetailActivity.newIntent(this,
                    event.getAdUuid(),
                    event.getAdCalendarId(),
                    event.getAdPosition(),
                    event.getPosition(),
                    event.getPlaying(),
                    event.getMute(),
                    event.getComplete(),
                    event.getTrackerPlayCount(),
                    event.getTrackerPlayCountFull(),
                    event.getTrackerForward()));

            final FeedFragment feedFragment = (FeedFragment) getSupportFragmentManager().findFragmentByTag(TAG_FEED_FRAGMENT);
            if (feedFragment != null) {
                feedFragment.openAdVideoDetail();
            }
        } else if (object instanceof AdPlayerEvent) {
            final AdPlayerEvent event = (AdPlayerEvent) object;
            FeedFragment feedFragment = (FeedFragment) getSupportFragmentManager().findFragmentByTag(TAG_FEED_FRAGMENT);
            if (feedFragment != null) {
                feedFragment.updateAdPlayer(
                        event.getAdUuid(),
                        event.getComplete(),
                        event.getPosition(),
                        event.getPlaying(),
                        event.getMute(),
                        event.getTrackerPlayCount(),
                        event.getTrackerPlayCountFull(),
                        event.getTrackerForward()
                );
            }

            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_OTHER_FRAGMENT);
            if (fragment instanceof MonthlyFragment) {
                ((MonthlyFragment) fragment).updateAdPlayer(
                        event.getAdUuid(),
                        event.getComplete(),
                        event.getPosition(),
                        event.getPlaying(),
                        event.getMute(),
                        event.getTrackerPlayCount(),
                        event.getTrackerPlayCountFull(),
                        event.getTrackerForward()
                );
            }

        }
    }

    /**
     * Once the permission checker reports a grant, the calendar is reselected so its data reloads
     * without recreating the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (PermissionManager.PermissionChecker.INSTANCE.isGranted()) {
            // recreateせずに最新データを読み込み直す
            EventBus.getDefault().post(new CalendarSelectedEvent(getCalendarId()));
            // The fragment swap is posted to a later loop pass and runs only while the activity is
            // active, since a fragment transaction committed after the state is saved throws.
            new Handler().post(() -> {
                if (isStateActive()) {
                    replaceTabFragment(createTabFragment(false));
                }
            });
        }
    }

    /**
     * A pending restart relaunches through SplashActivity and finishes here, skipping the time
     * zone check and the popup retry.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mNeedActivityRestart) {
            startActivity(SplashActivity.newIntent(this));
            finish();
        } else {
            checkDeviceTimeZone();

            if (isShowNewActivityPopupRetry) {
                isShowNewActivityPopupRetry = false;
                checkNewActivityPopup();
            }
        }

        // Shrinks the tab container that was kept expanded while a create screen opened from the
        // tab menu.
        if (mIsTabEventCreateRequest) {
            mIsTabEventCreateRequest = false;
            shrinkTabContainer();
        }
    }

    /**
     * Only the two dates are saved; the flags and mInitializedDate start over after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_DISPLAY_DATE, mDisplayDate);
        outState.putSerializable(STATE_SELECTED_DATE, mSelectedDate);
    }

    /**
     * On the first start mInitializedDate is simply set. On a later start on a new day, display
     * and selected dates also reset to today, so the screen follows the date change.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // 日付変更対応
        LocalDate today = LocalDate.now(AppState.INSTANCE.getDateTimeZone());
        if (mInitializedDate == null) {
            mInitializedDate = today;
        } else if (!mInitializedDate.isEqual(today)) {
            mInitializedDate = today;
            mSelectedDate = today;
            mDisplayDate = today;
        }

        // Runs the fragment rebuild that was deferred while the activity could not commit
        // transactions.
        if (mNeedFragmentReplace) {
            mNeedFragmentReplace = false;
            replaceTabFragment(createTabFragment(false));
        }
    }

    /********************
     ** Tooltip
     ********************/
    public void refreshTooltip() {
        // Places the tooltip above its tab, and its tail under the tab's center. With a width of
        // 1080, 5 tabs, tab position 4, tooltip width 300 and tail width 24: cellWidth 216, margin
        // 54, cellLeft 918, diff = min(0, 1080 - 1218 - 54) = -192. The left edge becomes 726 and
        // the tail margin (192/2) - 54 + 192 = 234, so the tail center lands at 972, the tab's
        // center.
        if (mTabView == null) {
            return;
        }

        // Hidden while repositioning unless it is meant to be shown, so a hidden tooltip is never
        // left visible at a stale place.
        if (!mShowTooltip) {
            binding.tooltipContainer.setVisibility(View.INVISIBLE);
        }

        final int display = binding.drawerLayout.getWidth();
        final int device = binding.drawerLayout.getHeight();
        final int cellWidth = display / mTabView.getTabCount();
        final int margin = display / 20;
        final int tabHeight = mTabView.getHeight();
        // measure(0, 0) measures with unspecified size, giving the tooltip's natural width and
        // height before layout.
        binding.tooltipContainer.measure(0, 0);
        final int tooltipHeight = binding.tooltipContainer.getMeasuredHeight();
        final int tooltipWidth = binding.tooltipContainer.getMeasuredWidth();
        final int tailWidth = binding.tooltipTail.getWidth();

        final int bodyMargin = getResources().getDimensionPixelSize(R.dimen.calendar_tab_margin_bottom);

        int cellLeft = getTooltipTabPosition() * cellWidth + margin;
        // diff is zero or negative. It pulls the tooltip left just enough to keep a margin from
        // the right edge; the tail margin adds it back to stay under the tab.
        int diff = Math.min(0, display - (cellLeft + tooltipWidth) - margin);

        binding.tooltipContainer.setTop(device - tabHeight - tooltipHeight - bodyMargin);
        binding.tooltipContainer.setLeft(cellLeft + diff);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins((cellWidth - tailWidth) / 2 - margin - diff, 0, 0, 0);
        binding.tooltipTail.setLayoutParams(params);
        binding.tooltip.getBackground().setColorFilter(getBaseColor(), PorterDuff.Mode.SRC_ATOP);
        binding.tooltipTail.getBackground().setColorFilter(getBaseColor(), PorterDuff.Mode.SRC_ATOP);
        if (mShowTooltip) {
            binding.tooltipContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Setting the current id again is a no-op. A new id is saved as last used only when
     * OvenCalendar accepts it as valid; the data refresh and read marking run for any new id.
     */
    @Override
    public void setCalendarId(long id) {
        if (id == getCalendarId()) {
            return;
        }

        super.setCalendarId(id);

        if (OvenCalendar.isValidCalendarId(id)) {
            Models.localUsers().setLastUsedCalendarId(getCalendarId());
        }

        refreshCalendarData();

        markCalendarRead();
    }

    /**
     * The public-calendar badge shows at most once per activity. Unseen notifications, meaning a
     * notification time later than the last badge time, show the global badge. The query then
     * returns calendars updated since that time, and each one posts a shared or regular calendar
     * badge.
     */
    private void checkNewBadges(boolean isNorroTiaNewBadge) {
        if (isNorroTiaNewBadge && !norroTiaNewBadgeCompleted) {
            norroTiaNewBadgeCompleted = true;
            showGlobalNewBadge();
        }

        if (!calendarNewBadgeCompleted) {
            long calendarUpdatedAt = settingRepository.getGlobalNewBadgeUpdatedAt();
            // 通知確認
            long notificationUpdatedAt = settingRepository.getNotificationUpdatedAt();
            if (notificationUpdatedAt > calendarUpdatedAt) {
                // 未確認通知あり
                showGlobalNewBadge();
            }

            // カレンダー更新確認
            LifecycleDisposableKt.disposeOnLifecycle(calendarRepository.getNewBadge(calendarUpdatedAt).compose(RxSchedulers.applySingleSchedulers()).filter(calendars -> calendars.size() > 0).subscribe(calendars -> {
                long userId = Models.localUsers().getUser().getPrimaryCalendarId();
                for (OvenCalendar calendar : calendars) {
                    // The user's primary calendar gets the shared-calendar badge; every other
                    // updated calendar gets the regular calendar badge.
                    if (calendar.getId() == userId) {
                        // ユーザカレンダーはシェア
                        EventBus.getDefault().post(CalendarActionEvent.ADD_SHARED_CALENDAR_NEW_BADGE);
                    } else {
                        EventBus.getDefault().post(CalendarActionEvent.ADD_CALENDAR_NEW_BADGE);
                    }
                }
                showGlobalNewBadge();
            }), this);
        }
    }

    /**
     * Builds the presenter list in the order it is run. One ShownState is shared by the badge,
     * calendar-select, event-create, ad-video, new-badge and summary presenters, so once any of
     * them marks it shown, all of them see it as shown.
     */
    @Override
    protected void addPresenters(List<CalendarPresenter> presenters) {
        super.addPresenters(presenters);

        ShownState shownState = new ShownState();
        globalDrawerPresenter = new GlobalDrawerPresenter();
        presenters.add(globalDrawerPresenter);
        calendarTabViewPresenter = new CalendarTabViewPresenter(this);
        presenters.add(calendarTabViewPresenter);
        calendarActionBarPresenter = new CalendarActionBarPresenter(this);
        presenters.add(calendarActionBarPresenter);
        presenters.add(new CalendarTabPresenter(this));
        presenters.add(new NewActivityPresenter(this));
        presenters.add(new SelectDatePresenter(this));
        presenters.add(new TabMenuPresenter(this));
        presenters.add(new OvenSyncPresenter(this));
        presenters.add(new AdSlotPresenter(this));
        presenters.add(new MemorialdayPresenter(this));
        presenters.add(new BadgePresenter(this, shownState));
        presenters.add(new CalendarSelectPresenter(this, shownState));
        presenters.add(new DeviceTimeZonePresenter(this));
        presenters.add(new EventCreatePresenter(this, shownState));
        presenters.add(new AdVideoPresenter(this, shownState));

        presenters.add(new NewBadgePresenter(this, shownState));
        presenters.add(new LabAssistantPresenter(this));
        presenters.add(new ShortcutPresenter(this));
        presenters.add(new FeedPresenter(this));
        presenters.add(new AssistantPresenter(this));
        presenters.add(new DailyAdPresenter(this));

        presenters.add(new TooltipPresenter(MenuSource.EVENT_LIST_JOIN, new TooltipOptions.Builder(this), this));
        presenters.add(new TooltipPresenter(MenuSource.STATS_SHOW, new TooltipOptions.Builder(this), this));
        presenters.add(new TooltipPresenter(MenuSource.SUB_TAB_MENU, new TooltipOptions.Builder(this).setAbove(true), this));
        presenters.add(new TooltipPresenter(MenuSource.SEARCH_EVENT, new TooltipOptions.Builder(this), this));

        // The lab assistant tooltip presenter is added only when the lab assistant is enabled at
        // creation time.
        if (AppState.INSTANCE.isLabAssistantEnabled()) {
            presenters.add(new TooltipPresenter(MenuSource.LAB_ASSISTANT, new TooltipOptions.Builder(this), this));
        }

        presenters.add(new SearchPresenter(this));

        // TooltipPresenter
        tooltipNewBadge = new TooltipPresenter(MenuSource.NEW_GLOBAL_BADGE, new TooltipOptions.Builder(this), this);
        // Registered like the others and also kept in a field so it can be dismissed later.
        presenters.add(tooltipNewBadge);

        presenters.add(new EventDetailPresenter(this));

        presenters.add(new AdPresenter(this, adRepository));
        presenters.add(new SummaryPresenter(this, shownState));
    }

    /**
     * Switches to the calendar named by the event. Re-sending the current calendar does nothing.
     * When the activity is not active, the fragment rebuild is deferred to onStart; a flag already
     * set for an earlier change defers it as well.
     */
    @Subscribe

    public void onEvent(BaseColorChangedEvent event) {
        if (event.getCalendarId() == getCalendarId()) {
            return;
        }

        if (!isStateActive()) {
            mNeedFragmentReplace = true;
        }

        setCalendarId(event.getCalendarId());
        EventBus.getDefault().post(new CalendarSelectedEvent(event.getCalendarId()));

        if (getSelectedTabType() == CalendarTabType.FEED) {
            final FeedFragment feedFragment = (FeedFragment) getSupportFragmentManager().findFragmentByTag(TAG_FEED_FRAGMENT);
            if (feedFragment != null) {
                feedFragment.stopAd();
            }
        }

        if (!mNeedFragmentReplace) {
            replaceTabFragment(createTabFragment(false));
        }

        checkNewActivityPopup();

        if (isMergedCalendar()) {
            new TrackingEvent(TrackingPage.GLOBAL_MENU, TrackingAction.MERGED).log();
        } else {
            new TrackingEvent(TrackingPage.GLOBAL_MENU, TrackingAction.TIMETREE).log();
        }
    }

    /**
     * Feeds the debounced toast stream; category 2 counts as success.
     */
    @Subscribe

    public void onEvent(EventCreatedEvent event) {
        eventCreateSuccessSubject.onNext(event.getCategory() == 2);
    }

    /**
     * Refreshes the cached calendar only when the event is for the current one. It always clears
     * the unread count, and checks for new activity when the event matches the current calendar or
     * a merged view is shown.
     */
    @Subscribe

    public void onEvent(CalendarRefreshEvent event) {
        // CalendarRefresh
        if (event.getCalendarId() == getCalendarId()) {
            getCalendarManager().refresh(getCalendar());
        }

        markCalendarRead();

        // NewActivity check
        if (event.getCalendarId() == getCalendarId() || isMergedCalendar()) {
            checkNewActivityPopup();
        }
    }

    /**
     * Acts when the deleted calendar is the current one, or on any deletion while a merged view,
     * which may include it, is shown.
     */
    @Subscribe

    public void onEvent(CalendarDeletedEvent event) {
        if (isMergedCalendar() || event.getCalendarId() == getCalendarId()) {
            Models.calendarUsers().delete(event.getCalendarId());
            handleCalendarDeleted();
        }
    }

    /**
     * A long click on the plus button only changes the tracking page. An event that is neither an
     * event nor a keep request starts nothing.
     */
    @Subscribe

    public void onEvent(CreateRequestEvent event) {
        TrackingPage page;
        if (event.isLongClick()) {
            page = TrackingPage.CALENDAR_FAB_PLUS_LONG;
        } else {
            page = TrackingPage.CALENDAR_FAB_PLUS;
        }
        if (event.isEventCreate()) {
            startCreateEvent(false, page);
        } else if (event.isKeepCreate()) {
            startCreateEvent(true, page);
        }
    }

    /**
     * For the assistant or feed tab, the other-tab fragment is removed, and an existing fragment
     * for the same calendar is shown again, in which case the passed fragment is dropped. For
     * every other tab, feed and assistant are hidden rather than removed, so they can come back
     * without rebuilding. A null fragment, as for an unhandled tab, changes nothing.
     */
    private void replaceTabFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }

        final FeedFragment feedFragment = (FeedFragment) getSupportFragmentManager().findFragmentByTag(TAG_FEED_FRAGMENT);
        final CalendarContentFragment assistantFragment = (AssistantFragment) getSupportFragmentManager().findFragmentByTag(TAG_ASSISTANT_FRAGMENT);
        final Fragment otherFragment = getSupportFragmentManager().findFragmentByTag(TAG_OTHER_FRAGMENT);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment instanceof AssistantFragment) {
            if (otherFragment != null) {
                transaction.remove(otherFragment);
            }
            // A fragment kept for another calendar is not reused; a fresh one replaces it under
            // the same tag.
            if (assistantFragment != null && getCalendarId() == assistantFragment.getCalendarId()) {
                transaction.setCustomAnimations(R.anim.idle, R.anim.fade_out).show(assistantFragment);
            } else {
                transaction.setCustomAnimations(R.anim.idle, R.anim.fade_out).replace(2131297000, fragment, TAG_ASSISTANT_FRAGMENT);
            }
        } else if (fragment instanceof FeedFragment) {
            if (otherFragment != null) {
                transaction.remove(otherFragment);
            }
            if (feedFragment != null && getCalendarId() == feedFragment.getCalendarId()) {
                transaction.setCustomAnimations(R.anim.idle, R.anim.fade_out).show(feedFragment);
                // A reused feed reloads its ads when shown again.
                feedFragment.refreshAd();
            } else {
                transaction.setCustomAnimations(R.anim.idle, R.anim.fade_out).replace(2131297000, fragment, TAG_FEED_FRAGMENT);
            }
        } else {
            if (feedFragment != null) {
                transaction.hide(feedFragment);
            }
            if (assistantFragment != null) {
                transaction.hide(assistantFragment);
            }
            transaction.setCustomAnimations(R.anim.idle, R.anim.fade_out).replace(2131297302, fragment, TAG_OTHER_FRAGMENT);
        }
        transaction.commit();

        // After every swap the daily ad is released, and placement priority goes to the feed only
        // while the feed tab is shown.
        adRepository.releaseDaily();
        adRepository.setPriorityPlacement(fragment instanceof FeedFragment);
    }

    /**
     * Updates the menu and tooltip flags for the action, then passes it to the base class for its
     * own handling.
     */
    @Override
    @Subscribe
    public void onEvent(CalendarActionEvent action) {
        switch (action) {
            case TOOLTIP_UPDATED:
                refreshTooltips();
                break;
            case SELECTED_CALENDAR_DELETED:
                mNeedActivityRestart = true;
                break;
            case GLOBAL_MENU_OPENED:
                mIsGlobalMenuOpen = true;
                break;
            case GLOBAL_MENU_CLOSED:
                mIsGlobalMenuOpen = false;
                break;
            case TAB_MENU_OPENED:
                mIsTabMenuOpen = true;
                // The tab container grows to full height while the tab menu or a create request
                // from it is active.
                expandTabContainer();
                break;
            case TAB_EVENT_CREATE_REQUEST:
                mIsTabEventCreateRequest = true;
                expandTabContainer();
                break;
            case TAB_MENU_CLOSED:
                // A pending create request keeps the container expanded until onResume; otherwise
                // it shrinks only if the menu was actually open.
                if (mIsTabMenuOpen && !mIsTabEventCreateRequest) {
                    shrinkTabContainer();
                }
                mIsTabMenuOpen = false;
                break;
            case ADD_PUBLIC_CALENDAR_NEW_BADGE:
                checkNewBadges(true);
                break;
            case SHOW_OFFLINE_ERROR_DIALOG:
                showOfflineErrorDialog();
                break;
            case LAB_ASSISTANT_CHANGED:
                // The assistant setting changed, so the tab fragment is rebuilt at the next
                // onStart.
                mNeedFragmentReplace = true;
                break;
            default:
                break;
        }
        super.onEvent(action);
    }

    @Subscribe

    public void onEvent(SelectedDateEvent event) {
        mSelectedDate = event.getDate();
    }

    @Subscribe

    public void onEvent(DisplayDateEvent event) {
        mDisplayDate = event.getDate();
        refreshTooltips();
    }

    @Subscribe

    public void onEvent(ErrorEvent event) {
        showErrorDialog(event.getError());
    }

    /**
     * Builds the fragment for the selected tab and logs its tracking page, even when no fragment
     * results. The referer is PUSH_USER_ACTION on a first launch from a push, else the
     * new-activity button when that flag is set, else LAUNCH on a first launch, else UNKNOWN.
     */
    private BaseFragment createTabFragment(boolean firstLaunch) {
        final long calendarId = getCalendarId();
        TrackingPage page = TrackingPage.UNKNOWN;
        BaseFragment fragment = null;
        switch (getSelectedTabType()) {
            case MONTHLY:
                fragment = works.jubilee.timetree.ui.calendarmonthly.MonthlyFragment.newInstance(calendarId, mIsOpenDaily);
                page = isMergedCalendar() ? TrackingPage.MERGED_CALENDAR_MONTHLY : TrackingPage.CALENDAR_MONTHLY;
                mIsOpenDaily = false;
                break;
            case WEEKLY:
                fragment = WeeklyFragment.newInstance(calendarId);
                page = isMergedCalendar() ? TrackingPage.MERGED_CALENDAR_WEEKLY : TrackingPage.CALENDAR_WEEKLY;
                break;
            case SUMMARY:
                fragment = SummaryFragment.newInstance(calendarId);
                page = isMergedCalendar() ? TrackingPage.MERGED_CALENDAR_SUMMARY : TrackingPage.CALENDAR_SUMMARY;
                break;
            case KEEP:
                fragment = KeepFragment.newInstance(calendarId, getDisplayDate());
                page = isMergedCalendar() ? TrackingPage.MERGED_CALENDAR_KEEP : TrackingPage.CALENDAR_KEEP;
                break;
            // When the member tab is disabled this case falls through to FEED and builds a feed
            // fragment instead.
            case MEMBER:
                if (isMemberTabEnabled()) {
                    fragment = CalendarMoreFragment.newInstance(calendarId);
                    page = TrackingPage.CALENDAR_MORE;
                    break;
                }
            case FEED:
                fragment = FeedFragment.newInstance(calendarId);
                page = isMergedCalendar() ? TrackingPage.MERGED_CALENDAR_FEED : TrackingPage.CALENDAR_FEED;
                break;
            case ASSISTANT:
                // A merged calendar gets no assistant fragment, so the fragment stays null and
                // replaceTabFragment does nothing.
                if (!isMergedCalendar()) {
                    fragment = AssistantFragment.newInstance(calendarId);
                    page = TrackingPage.CALENDAR_ASSISTANT;
                }
                break;
            case SETTINGS:
                // Outside a merged calendar this case falls through to default: a warning is
                // logged, no fragment is built and the page stays UNKNOWN.
                if (isMergedCalendar()) {
                    fragment = CalendarSettingFragment.newInstance();
                    page = TrackingPage.MERGED_CALENDAR_SETTING;
                    break;
                }

            default:
                timber.log.Timber.w("unknown tab type selected.");
                break;
        }

        setCurrentTrackingPage(page);

        TrackingPage referer = TrackingPage.UNKNOWN;
        if (firstLaunch && getRefererTrackingPage() == TrackingPage.PUSH_USER_ACTION) {
            referer = TrackingPage.PUSH_USER_ACTION;
        } else if (isRefererNewActivityPopup) {
            referer = TrackingPage.NEW_ACTIVITY_BUTTON;
        } else if (firstLaunch) {
            referer = TrackingPage.LAUNCH;
        }

        TrackingEvent event = new TrackingEvent(page).setReferer(referer);

        if (getSelectedTabType() == CalendarTabType.ASSISTANT) {
            event.addParam("assistant_today_item", AppState.INSTANCE.isLabAssistantTodayJoinedEventsTabSelected() ? "mine" : "all");
        }

        event.log();

        // The popup referer counts for one tab change only.
        isRefererNewActivityPopup = false;

        return fragment;
    }

    /**
     * The monthly tab starts the new item on the selected day when that day is in the displayed
     * month grid, else on the display date; other tabs always use the display date. A new event
     * opens with hour granularity from the monthly tab and day granularity from the others.
     */
    private void startCreateEvent(boolean isKeep, TrackingPage referer) {
        long initialStartAt;
        if (getSelectedTabType() == CalendarTabType.MONTHLY) {
            if (CalendarUtils.isInSameMonthlyView(getDisplayDate(), getSelectedDate(), AppState.INSTANCE.getFirstDayOfWeekSetting())) {
                initialStartAt = InitialStartAtUtils.getInitialStartAtInCurrentTimeZone(getSelectedDate());
            } else {
                initialStartAt = InitialStartAtUtils.getInitialStartAtInCurrentTimeZone(getDisplayDate());
            }
        } else {
            initialStartAt = InitialStartAtUtils.getInitialStartAtInCurrentTimeZone(getDisplayDate());
        }
        Intent intent;
        if (isKeep) {
            intent = IntentUtils.getCreateKeepEventIntent(this, referer, getCalendarId(), "", initialStartAt);
        } else {
            DateTimePicker.Granularity granularity = getSelectedTabType() == CalendarTabType.MONTHLY ? DateTimePicker.Granularity.HOUR : DateTimePicker.Granularity.DAY;
            intent = IntentUtils.getCreateEventIntent(this, referer, getCalendarId(), initialStartAt, granularity);
        }
        startActivity(intent);
        overridePendingTransition(0, R.anim.slide_up_out);
    }

    /**
     * Both error dialogs cannot be cancelled, so only the OK button closes them.
     */
    private void showErrorDialog(Throwable throwable) {
        DialogFragment dialog = new MessageDialog.Builder().setCommonErrorMessage(throwable).setTitle(R.string.error_network_failed).setPositiveButton(getString(R.string.ok)).build();
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    private void showOfflineErrorDialog() {
        DialogFragment dialog = new MessageDialog.Builder().setMessage(R.string.error_offline).setTitle(R.string.error_network_failed).setPositiveButton(getString(R.string.ok)).build();
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * A merged view fetches every calendar's objects, a single calendar only its own; either way,
     * updated objects are then synced.
     */
    private void refreshCalendarData() {
        if (isMergedCalendar()) {
            CalendarSyncApi.fetchAllCalendarObjects();
        } else {
            CalendarSyncApi.fetchCalendarObjects(getCalendarId(), null, false);
        }
        // syncOven
        CalendarSyncApi.syncAllUpdatedCalendarObjects();
    }

    /**
     * The unread count is always cleared; the since-marker is stored only while the activity is
     * active.
     */
    private void markCalendarRead() {
        getCalendarManager().clearUnreadCount(getCalendarId());

        if (isStateActive()) {
            SinceManager.getInstance().setSince(getCalendarId());
        }
    }

    /**
     * Skipped when the app uses its own display time zone or the zone is unchanged. Otherwise the
     * zone list is loaded once, and a notice shows when the old and current offsets differ: with
     * offsets of 540 and 0 minutes, diff is 0 - 540 = -540. The current id is stored either way,
     * so one change gives at most one notice.
     */
    private void checkDeviceTimeZone() {
        if (settingRepository.getAppearanceTimeZoneEnable()) {
            return;
        }

        final String currentId = AppState.INSTANCE.getDateTimeZone().getID();
        if (currentId.equals(settingRepository.getDeviceTimeZoneId())) {
            return;
        }

        LifecycleDisposableKt.disposeOnDestroy(ovenTimeZoneRepository.initialize().compose(RxSchedulers.applyObservableSchedulers()).take(1).subscribe(list -> {
            OvenTimeZoneInfo deviceTimezone = ovenTimeZoneRepository.get(settingRepository.getDeviceTimeZoneId());
            OvenTimeZoneInfo currentOvenTimeZone = ovenTimeZoneRepository.get(currentId);
            if (deviceTimezone != null && currentOvenTimeZone != null) {
                int diff = currentOvenTimeZone.getMinute() - deviceTimezone.getMinute();
                if (diff != 0) {
                    TimeZoneNoticeDialog.instance(getBaseColor(), deviceTimezone.getName(), currentOvenTimeZone.getName(), diff).show(getSupportFragmentManager(), "time_zone_notice");
                }
            }
            settingRepository.setDeviceTimeZoneId(currentId);
        }), this);
    }

    /**
     * The stats, sub-tab, search and lab tooltips are requested every time. The bottom tooltip
     * then stops once all tooltips are complete, or when the return-today check applies; otherwise
     * it is hidden and repositioned with fresh text.
     */
    private void refreshTooltips() {
        showStatsTooltip();
        showSubTabMenuTooltip();
        showSearchEventTooltip();
        showLabAssistantTooltip();
        if (AppState.INSTANCE.isCompleteTooltip()) {
            return;
        }

        if (showReturnTodayTooltip(!isMemberTabEnabled())) {
            return;
        }

        hideTooltip();
        binding.tooltip.setText(getTooltipText());
        refreshTooltip();
    }

    /**
     * Posted only on the FEED and ASSISTANT tabs, anchored to the lab action button.
     */
    private void showLabAssistantTooltip() {
        if (AppState.INSTANCE.isLabAssistantEnabled() && !TooltipPresenter.isTooltipCompleted(MenuSource.LAB_ASSISTANT)) {
            switch (getSelectedTabType()) {
                case FEED:
                case ASSISTANT:
                    EventBus.getDefault().post(new TooltipShowEvent(MenuSource.LAB_ASSISTANT, binding.actionbar.actionLab));
                    break;
            }
        }
    }

    /**
     * Shown on the listed tabs once the current calendars hold at least 20 events. The count is
     * asynchronous, so the tooltip may appear after this method returns.
     */
    private void showSearchEventTooltip() {
        if (TooltipPresenter.isTooltipCompleted(MenuSource.SEARCH_EVENT)) {
            return;
        }

        switch (getSelectedTabType()) {
            case MONTHLY:
            case WEEKLY:
            case SUMMARY:
            case KEEP:
            case FEED:
                LifecycleDisposableKt.disposeOnLifecycle(Models.ovenEvents().countByCalendarIds(getCalendarIds()).compose(RxSchedulers.applySingleSchedulers()).filter(aLong -> aLong >= 20).subscribe(aLong -> {
                    EventBus.getDefault().post(new TooltipShowEvent(MenuSource.SEARCH_EVENT, binding.actionbar.actionSearch));
                }), this);
                break;
        }
    }

    /**
     * Needs a retention of at least 30, no completed stats tooltip, and at least 20 entries for
     * the displayed month before the tooltip anchors to the title.
     */
    private void showStatsTooltip() {
        if (Models.localUsers().getRetentionDay() < 30) {
            return;
        }

        if (TooltipPresenter.isTooltipCompleted(MenuSource.STATS_SHOW)) {
            return;
        }

        if (Models.ovenInstances().countByMonthPosition(getCalendarId(), CalendarUtils.getMonthPosition(getDisplayDate())).size() < 20) {
            return;
        }

        EventBus.getDefault().post(new TooltipShowEvent(MenuSource.STATS_SHOW, binding.actionbar.actionTitleContainer));
    }

    /**
     * Needs a monthly open count of at least 5. It anchors to the first tab view, so nothing posts
     * without a tab view.
     */
    private void showSubTabMenuTooltip() {
        if (Models.localUsers().getMonthlyOpenCount() < 5) {
            return;
        }

        if (mTabView != null) {
            EventBus.getDefault().post(new TooltipShowEvent(MenuSource.SUB_TAB_MENU, mTabView.getTabView(0)));
        }
    }

    /**
     * Decides whether the view is far enough from today. Monthly: with month positions 4 apart and
     * a tooltip term of 3, showTooltip is true. The returned value reflects distance only;
     * AppState may still refuse to show it. Other tabs always return false here.
     */
    private boolean showReturnTodayTooltip(boolean isOverlap) {
        boolean showTooltip = false;
        if (AppState.INSTANCE.isCompleteTooltipReturnToday()) {
            return showTooltip;
        }

        if (getSelectedTabType() == CalendarTabType.WEEKLY) {
            // The weekly gap is checked in whole-week units: a term of 2 needs week starts at
            // least two MILLIS_OF_WEEK apart, in either direction.
            DateTime now = new DateTime();
            int firstDayOfWeek = AppState.INSTANCE.getFirstDayOfWeekSetting();
            // getStartTimeOfWeek stays inside the ISO week, so a start that falls after its date (a
            // weekday before firstDayOfWeek) moves back one week, for both dates alike. The gap is
            // then measured in whole weeks against the tooltip term.
            long period = CalendarUtils.getStartTimeOfWeek(getDisplayDate(), firstDayOfWeek);
            long today = CalendarUtils.getStartTimeOfWeek(now.getMillis(), firstDayOfWeek);
            if (getDisplayDate().getDayOfWeek() < firstDayOfWeek) {
                period -= CalendarUtils.MILLIS_OF_WEEK;
            }
            if (now.getDayOfWeek() < firstDayOfWeek) {
                today -= CalendarUtils.MILLIS_OF_WEEK;
            }

            if (Math.abs(period - today) >= AppState.INSTANCE.getTooltipTerm() * CalendarUtils.MILLIS_OF_WEEK) {
                showTooltip = true;
            }
        } else if (getSelectedTabType() == CalendarTabType.MONTHLY) {
            LocalDate today = LocalDate.now(AppState.INSTANCE.getDateTimeZone());
            if (Math.abs(CalendarUtils.getMonthPosition(getDisplayDate()) - CalendarUtils.getMonthPosition(today)) >= AppState.INSTANCE.getTooltipTerm()) {
                showTooltip = true;
            }
        }

        if (showTooltip && AppState.INSTANCE.enableTooltipReturnToday(isOverlap)) {
            binding.tooltip.setText(getTooltipText());
            refreshTooltip();
            showTooltip();
        }

        return showTooltip;
    }

    /**
     * Only sets the flag; refreshTooltip applies visibility.
     */
    private void showTooltip() {
        mShowTooltip = true;
    }

    private void hideTooltip() {
        mShowTooltip = false;
    }

    /**
     * Uses the invite text when the member tab is enabled and either the invite tooltip is active,
     * or it is not yet complete and the member tab is selected; otherwise it uses the return-today
     * text.
     */
    private String getTooltipText() {
        if (isMemberTabEnabled()) {
            if (AppState.INSTANCE.onTooltipInvite()) {
                return getResources().getString(R.string.tooltip_invite);
            } else if (!AppState.INSTANCE.isCompleteTooltipInvite() && getSelectedTabType() == CalendarTabType.MEMBER) {
                return getResources().getString(R.string.tooltip_invite);
            }
        }
        return getResources().getString(R.string.tooltip_return_today);
    }

    /**
     * -1 only without a tab view, where refreshTooltip returns before using it. While the invite
     * tooltip is active it points at the member tab.
     */
    private int getTooltipTabPosition() {
        if (mTabView == null) {
            return -1;
        } else if (isMemberTabEnabled() && AppState.INSTANCE.onTooltipInvite()) {
            return mTabView.getTabPosition(CalendarTabType.MEMBER);
        }

        return mTabView.getTabPosition(getSelectedTabType());
    }

    /**
     * The layout listener stays registered. Its first pass always positions the tooltip; later
     * passes reposition it only while AppState reports a tooltip as active. Nothing is set up once
     * all tooltips are complete.
     */
    private void initTooltip() {
        if (AppState.INSTANCE.isCompleteTooltip()) {
            return;
        }

        binding.tooltip.setText(getTooltipText());

        binding.tooltipContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (mInitTooltip && !AppState.INSTANCE.onTooltip()) {
                return;
            }
            mInitTooltip = true;
            refreshTooltip();
        });
    }

    /**
     * The calendar id goes under the plain key "calendar_id", next to the private inbox-tab extra.
     */
    public static Intent newIntentForOpenInbox(Context context, long calendarId, int openType) {
        Intent intent = new Intent(context, CalendarActivity.class);
        intent.putExtra(EXTRA_OPEN_INBOX_TAB, openType);
        intent.putExtra("calendar_id", calendarId);
        return intent;
    }

    /********************
     ** GlobalMenu new badge
     ********************/
    private void setupGlobalMenuListener() {
        // A one-shot layout listener removes itself, then checks badges once the global menu
        // button has been laid out, since the badge tooltip anchors to that button.
        binding.actionbar.actionGlobalMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AndroidCompatUtils.removeOnGlobalLayoutListener(binding.actionbar.actionGlobalMenu, this);
                checkNewBadges(false);
            }
        });
    }

    /**
     * Storing the current time as the badge time means the next checkNewBadges only counts
     * notifications and calendar updates after this point. The tooltip is dismissed 3000 ms later.
     */
    private void showGlobalNewBadge() {
        if (TooltipPresenter.isTooltipCompleted(MenuSource.NEW_GLOBAL_BADGE)) {
            return;
        }

        EventBus.getDefault().post(new TooltipShowEvent(MenuSource.NEW_GLOBAL_BADGE, binding.actionbar.actionGlobalMenu));

        settingRepository.setGlobalNewBadgeUpdatedAt(System.currentTimeMillis());

        RxSchedulers.delayExecute(3000, () -> {
            if (tooltipNewBadge != null) {
                tooltipNewBadge.onEvent(CalendarActionEvent.DISMISS_TOOLTIP);
            }
        });
    }

    /********************
     ** TabMenu Animations
     ********************/
    private void expandTabContainer() {
        // Full height lets the tab container cover the screen while its menu is open.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.calendarTabContainer.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        binding.calendarTabContainer.setLayoutParams(layoutParams);
    }

    /**
     * Restores the fixed tab bar height from resources.
     */
    private void shrinkTabContainer() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.calendarTabContainer.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.calendar_tab_height);
        binding.calendarTabContainer.setLayoutParams(layoutParams);
    }

    /**
     * The last notification time is read and then set to now before the query runs, so the next
     * check only counts activity after this one. The popup shows only if the query returns users
     * and it is not already showing, then closes itself after 15000 ms unless the activity is
     * finishing.
     */
    @SuppressLint({"CheckResult", "ClickableViewAccessibility"})
    private void showNewActivityPopup() {
        long time = AppState.INSTANCE.getNewActivityNotification(getCalendarId());
        AppState.INSTANCE.setNewActivityNotification(getCalendarId(), System.currentTimeMillis());

        LifecycleDisposableKt.disposeOnLifecycle(Models.eventActivities().getNewActivityUsers(getCalendarId(), time, 3).compose(RxSchedulers.applySingleSchedulers()).filter(list -> list.size() > 0).subscribe(list -> {
            if (newActivityNotificationPopup.isShowing()) {
                return;
            }

            newActivityNotificationPopup.setUserImage(list);
            // The popup gets the base class's tracking page, while the log event below uses this
            // class's override, which is only CALENDAR or MERGED_CALENDAR.
            newActivityNotificationPopup.setRefererTrackingPage(super.getCurrentTrackingPage());
            // With TOP gravity, y is measured from the top, placing the popup above the tab bar
            // plus its bottom margin.
            final int y = binding.mainContainer.getMeasuredHeight() - (getResources().getDimensionPixelOffset(R.dimen.calendar_tab_height) + getResources().getDimensionPixelOffset(R.dimen.notification_button_bottom_margin));
            newActivityNotificationPopup.showAtLocation(binding.mainContainer, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
            new TrackingEvent(TrackingPage.NEW_ACTIVITY_BUTTON).setReferer(getCurrentTrackingPage()).log();

            // 自動消去
            new Handler().postDelayed(() -> {
                if (!isFinishing() && newActivityNotificationPopup != null && newActivityNotificationPopup.isShowing()) {
                    newActivityNotificationPopup.dismiss();
                }
            }, 15000);
        }), this);
    }

    /**
     * Monthly, weekly and summary tabs may show the popup, creating it on first use; an inactive
     * activity retries in onResume. Feed and assistant only move the notification time to now, so
     * activity seen there is not announced later. Other tabs do nothing.
     */
    private void checkNewActivityPopup() {
        final CalendarTabType type = getSelectedTabType();
        switch (type) {
            case MONTHLY:
            case WEEKLY:
            case SUMMARY:
                if (!isStateActive()) {
                    isShowNewActivityPopupRetry = true;
                } else if (newActivityNotificationPopup == null) {
                    newActivityNotificationPopup = new NewActivityPopup(this);
                    if (!newActivityNotificationPopup.isShowing()) {
                        showNewActivityPopup();
                    }
                } else if (!newActivityNotificationPopup.isShowing()) {
                    showNewActivityPopup();
                }
                break;
            case FEED:
            case ASSISTANT:
                AppState.INSTANCE.setNewActivityNotification(getCalendarId(), System.currentTimeMillis());
                break;
        }
    }

    /**
     * A one-way flag shared by several presenters: markShown sets it and nothing here clears it.
     */
    public static class ShownState {
        private boolean mShown;

        boolean isShown() {
            return mShown;
        }

        void markShown() {
            mShown = true;
        }
    }
}
