/*
 * Hosts the calendar screen: one tab fragment in R.id.contents, chosen by the selected tab type,
 * plus a tooltip positioned over the tab bar. The activity tracks a selected date and a display
 * date, keeps them in saved instance state, and updates them from EventBus events for date
 * changes, tab switches and calendar selection. Work that cannot run while the activity is
 * inactive is deferred through flags read in onStart and onResume. onCreate must bind the views
 * before setupTooltip and createTabFragment run, because both read the bound tab view and tooltip
 * views.
 */
package works.jubilee.timetree.ui;

import org.joda.time.DateTimeZone;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.IconBadgeManager;
import works.jubilee.timetree.application.alarm.AppWidgetAlarm;
import works.jubilee.timetree.application.alarm.TodayAlarm;
import works.jubilee.timetree.application.gcm.GcmManager;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBCalendarSelect;
import works.jubilee.timetree.constant.eventbus.EBCalendarTabFabRequest;
import works.jubilee.timetree.constant.eventbus.EBCalendarTabSelected;
import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate;
import works.jubilee.timetree.constant.eventbus.EBDisplayDateChanged;
import works.jubilee.timetree.constant.eventbus.EBInvalidCalendarUser;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBSelectedCalendarChanged;
import works.jubilee.timetree.constant.eventbus.EBSelectedDateChanged;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.RequestHelper;
import works.jubilee.timetree.repository.ad.AdRepository;
import works.jubilee.timetree.ui.presenter.AccountReminderPresenter;
import works.jubilee.timetree.ui.presenter.CalendarActionBarPresenter;
import works.jubilee.timetree.ui.presenter.CalendarInitialDialogPresenter;
import works.jubilee.timetree.ui.presenter.CalendarInvitePresenter;
import works.jubilee.timetree.ui.presenter.CalendarKickedPresenter;
import works.jubilee.timetree.ui.presenter.CalendarMemberInvitePresenter;
import works.jubilee.timetree.ui.presenter.CalendarStatGraphPresenter;
import works.jubilee.timetree.ui.presenter.CalendarTabViewPresenter;
import works.jubilee.timetree.ui.presenter.ClearUnreadEventsPresenter;
import works.jubilee.timetree.ui.presenter.DeviceNotificationPresenter;
import works.jubilee.timetree.ui.presenter.EventCreateRecommendPresenter;
import works.jubilee.timetree.ui.presenter.GlobalDrawerPresenter;
import works.jubilee.timetree.ui.presenter.InviteRecommendPresenter;
import works.jubilee.timetree.ui.presenter.OpenEventCreatePresenter;
import works.jubilee.timetree.ui.presenter.OpenEventDetailPresenter;
import works.jubilee.timetree.ui.presenter.OpenInboxPresenter;
import works.jubilee.timetree.ui.presenter.OpenPublicEventPresenter;
import works.jubilee.timetree.ui.presenter.ReviewRequestPresenter;
import works.jubilee.timetree.ui.presenter.TooltipPopupViewPresenter;
import works.jubilee.timetree.ui.presenter.UrlSchemePresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.widget.DateTimePicker;
import works.jubilee.timetree.ui.widget.TooltipPopupView;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.WidgetUtils;

public class CalendarActivity extends BaseCalendarActivity {
    /**
     * Intent extra keys; within this class only EXTRA_OPEN_DAILY is read, in onCreate and only on
     * a fresh start.
     */
    public static final String EXTRA_CREATE_EVENT = "create_event";
    public static final String EXTRA_SHOW_INVITE_COMPLETE_DIALOG = "show_invite_complete_dialog";
    public static final String EXTRA_OPEN_DAILY = "open_daily";
    public static final String EXTRA_OPEN_EVENT_ID = "open_event_id";
    public static final String EXTRA_OPEN_EVENT_START_AT = "open_event_start_at";
    public static final String EXTRA_OPEN_EVENT_OPTION = "open_event_option";
    public static final String EXTRA_OPEN_EVENT_CALENDAR_ID = "open_event_calendar_id";
    public static final String EXTRA_OPEN_PUBLIC_EVENT_ID = "open_public_event_id";
    public static final String EXTRA_INITIAL_START_AT = "initial_start_at";
    public static final String EXTRA_SHOW_UPDATING_NOTIFICATION = "show_updating_notification";
    public static final String EXTRA_SHOW_INVITE_DIALOG = "show_invite_dialog";
    public static final String EXTRA_SHOW_IMPORT_DIALOG = "show_import_dialog";

    /**
     * createIntent writes the inbox-tab extra under this key; the two STATE_ keys hold the dates
     * in the saved instance state.
     */
    private static final String EXTRA_OPEN_INBOX_TAB = "open_inbox_tab";
    private static final String STATE_DISPLAY_DATE = "display_date";
    private static final String STATE_SELECTED_DATE = "selected_date";

    /**
     * Package-private so the generated binder, a separate class in the same package, can assign
     * them; they are null until ButterKnife.bind runs in onCreate.
     */
    DrawerLayout mDrawerLayout;
    SelectTabView mTabView;
    View mTooltipContainer;
    TextView mTooltip;
    ImageView mTooltipTail;
    View mActionTitleContainer;
    View mActionSearch;

    /**
     * Both dates start as today, come back from saved state on recreation, and are reset to today
     * by onStart once the calendar day changes; mInitializedDate holds the day seen at the first
     * onStart.
     */
    private LocalDate mSelectedDate;
    private LocalDate mDisplayDate;
    private LocalDate mInitializedDate;
    /**
     * mInitTooltip lets the layout listener place the tooltip on its first pass, and mShowTooltip
     * decides visibility when updateTooltipPosition runs.
     */
    private boolean mInitTooltip = false;
    private boolean mShowTooltip = false;
    /**
     * One-shot request to open the daily view, taken from the launch intent and consumed by the
     * first monthly fragment built.
     */
    private boolean mIsOpenDaily = false;
    /**
     * mNeedFragmentReplace defers the fragment swap for a calendar chosen while inactive until
     * onStart; mNeedActivityRestart makes onResume relaunch after the selected calendar is
     * deleted.
     */
    private boolean mNeedFragmentReplace = false;
    private boolean mNeedActivityRestart = false;
    /**
     * Set and cleared by EBKey menu events; onBackPressed reads them to close an open menu instead
     * of leaving.
     */
    private boolean mIsGlobalMenuOpen = false;
    private boolean mIsTabMenuOpen = false;

    /**
     * Returns null when the tab has no fragment, and showFragment then keeps the current one; the
     * tracking page is recorded and sent either way, as UNKNOWN for that case.
     */
    private BaseFragment createTabFragment() {
        long calId = getCalendarId();
        BaseFragment fragment = null;
        TrackingPage page = TrackingPage.UNKNOWN;

        switch (loadCalendar()) {
            case MONTHLY:
                fragment = MonthlyCalendarFragment.newInstance(calId, mIsOpenDaily);
                if (isMergedCalendar()) {
                    page = TrackingPage.MERGED_CALENDAR_MONTHLY;
                } else {
                    page = TrackingPage.CALENDAR_MONTHLY;
                }
                // Cleared after use so only the first monthly fragment opens the daily view; later
                // tab switches build a plain monthly view.
                mIsOpenDaily = false;
                break;
            case WEEKLY:
                fragment = WeeklyCalendarFragment.newInstance(calId);
                if (isMergedCalendar()) {
                    page = TrackingPage.MERGED_CALENDAR_WEEKLY;
                } else {
                    page = TrackingPage.CALENDAR_WEEKLY;
                }
                break;
            case SUMMARY:
                fragment = AgendaCalendarFragment.create(calId);
                if (isMergedCalendar()) {
                    page = TrackingPage.MERGED_CALENDAR_SUMMARY;
                } else {
                    page = TrackingPage.CALENDAR_SUMMARY;
                }
                break;
            case KEEP:
                fragment = KeepFragment.newInstance(calId, getDisplayDate());
                if (isMergedCalendar()) {
                    page = TrackingPage.MERGED_CALENDAR_KEEP;
                } else {
                    page = TrackingPage.CALENDAR_KEEP;
                }
                break;
            // A single calendar gets the more screen on the MEMBER tab; a merged calendar falls
            // through and shows the feed instead.
            case MEMBER:
                if (isSingleCalendar()) {
                    fragment = CalendarMoreFragment.newInstance(calId);
                    page = TrackingPage.CALENDAR_MORE;
                    break;
                }
                // otherwise falls through to the feed tab
            case FEED:
                fragment = FeedFragment.newInstance(calId);
                if (isMergedCalendar()) {
                    page = TrackingPage.MERGED_CALENDAR_FEED;
                } else {
                    page = TrackingPage.CALENDAR_FEED;
                }
                break;
            // Only a merged calendar has a settings fragment here; for a single calendar SETTINGS
            // drops into default, logs a warning and returns null.
            case SETTINGS:
                if (isMergedCalendar()) {
                    fragment = MergedCalendarSettingsFragment.newInstance();
                    page = TrackingPage.MERGED_CALENDAR_SETTING;
                    break;
                }
            default:
                Logger.warn("unknown tab type selected.");
        }

        setCurrentTrackingPage(page);
        new TrackingBuilder(page).send();

        return fragment;
    }

    /**
     * Skipped entirely once the tab tooltip is finished. The layout listener is never removed, so
     * it runs on every layout pass, but it repositions only on the first pass or while AppManager
     * reports that a relayout is needed.
     */
    private void setupTooltip() {
        if (!AppManager.getInstance().isTabTooltipFinished()) {
            mTooltip.setText(getTooltipText());
            mTooltipContainer.getViewTreeObserver()
                    .addOnGlobalLayoutListener(() -> {
                        if (!mInitTooltip || AppManager.getInstance().needsTooltipRelayout()) {
                            mInitTooltip = true;
                            updateTooltipPosition();
                        }
                    });
        }
    }

    /**
     * The tab index times the tab width gives the tooltip's left edge in updateTooltipPosition, so
     * the tooltip points at the member tab while the share-setting hint is pending on a single
     * calendar.
     */
    private int getTooltipTabIndex() {
        if (isSingleCalendar() && AppManager.getInstance().needsShareSettingTooltip()) {
            return mTabView.getTabPosition(SelectTabView.TabType.MEMBER);
        } else {
            return mTabView.getTabPosition(loadCalendar());
        }
    }

    /**
     * Both single-calendar conditions return the share-setting message; any other case, including
     * every merged calendar, gets the tab message.
     */
    private String getTooltipText() {
        if (isSingleCalendar()) {
            if (AppManager.getInstance().needsShareSettingTooltip()) {
                return getResources().getString(R.string.tooltip_message_share_setting);
            } else if (!AppManager.getInstance().isMemberTooltipShown() && loadCalendar() == SelectTabView.TabType.MEMBER) {
                return getResources().getString(R.string.tooltip_message_share_setting);
            }
        }
        return getResources().getString(R.string.tooltip_message_tab);
    }

    /**
     * Only sets the flag; the view's visibility changes the next time updateTooltipPosition runs.
     */
    private void showTooltip() {
        mShowTooltip = true;
    }

    private void hideTooltip() {
        mShowTooltip = false;
    }

    /**
     * Runs after a tab switch, a display-date change and TOOLTIP_UPDATED. The date-tooltip check
     * is evaluated only while the tab tooltip is unfinished, and !isSingleCalendar() is passed as
     * its merged flag; when that check returns false, the tab tooltip is hidden and repositioned
     * with fresh text.
     */
    private void refreshTooltips() {
        checkStatsTooltip();
        checkSubTabMenuTooltip();
        checkSearchEventTooltip();

        if (!AppManager.getInstance().isTabTooltipFinished() && !showWeeklyOrMonthlyTooltipIfNeeded(!isSingleCalendar())) {
            hideTooltip();
            mTooltip.setText(getTooltipText());
            updateTooltipPosition();
        }
    }

    /**
     * Needs at least 30 launches, the stats tooltip not yet shown, and at least 20 events in the
     * display date's month of the current calendar; the tooltip is anchored on the action title
     * container.
     */
    private void checkStatsTooltip() {
        if (Models.usage().getLaunchCount() >= 30) {
            if (!TooltipPopupViewPresenter.isShown(TooltipType.STATS_SHOW)) {
                if (Models.events().getMonthEvents(getCalendarId(), CalendarUtils.toMonthIndex(getDisplayDate())).size() >= 20) {
                    EventBus.getDefault().post(new EBShowTooltip(TooltipType.STATS_SHOW, mActionTitleContainer));
                }
            }
        }
    }

    /**
     * There is no shown check here, so once the tab switch count reaches 5 this posts on every
     * refresh, anchored to the first shared calendar tab view.
     */
    private void checkSubTabMenuTooltip() {
        if (Models.usage().getTabSwitchCount() >= 5) {
            EventBus.getDefault().post(new EBShowTooltip(TooltipType.SUB_TAB_MENU, mTabView.getSharedCalendarTabView(0)));
        }
    }

    /**
     * Only the content tabs are checked, so MEMBER and SETTINGS never trigger it; the predicate
     * keeps event counts of at least 20 across getCalendarIds(), and the consumer then posts the
     * search tooltip anchored on the search action.
     */
    private void checkSearchEventTooltip() {
        if (!TooltipPopupViewPresenter.isShown(TooltipType.SEARCH_EVENT)) {
            switch (loadCalendar()) {
                case MONTHLY:
                case WEEKLY:
                case SUMMARY:
                case KEEP:
                case FEED:
                    Models.eventSearch()
                            .countEvents(getCalendarIds())
                            .a(bindToLifecycle())
                            .a(RxUtils.applySchedulers())
                            .a((Predicate<Long>) count -> count >= 20L)
                            .b((Consumer<Long>) count -> {
                                EventBus.getDefault().post(new EBShowTooltip(TooltipType.SEARCH_EVENT, mActionSearch));
                            });
                    break;
            }
        }
    }

    /**
     * A merged calendar requests every calendar, a single one only the current id; user data is
     * requested in both cases.
     */
    private void requestCalendarEvents() {
        if (isMergedCalendar()) {
            RequestHelper.requestAllCalendars();
        } else {
            RequestHelper.requestCalendar(getCalendarId(), null, false);
        }
        RequestHelper.requestUserData();
    }

    /**
     * The model refresh always runs, but the icon badge is updated only while the activity state
     * is active.
     */
    private void updateCalendarData() {
        getCalendarModel().refresh(getCalendarId());

        if (isStateActive()) {
            IconBadgeManager.getInstance().update(getCalendarId());
        }
    }

    /**
     * The calendar id goes under the literal key "calendar_id", not one of the constants above.
     */
    public static Intent createIntent(Context context, long calendarId, int inboxTab) {
        Intent intent = new Intent(context, CalendarActivity.class);
        intent.putExtra(EXTRA_OPEN_INBOX_TAB, inboxTab);
        intent.putExtra("calendar_id", calendarId);
        return intent;
    }

    /**
     * A null fragment is ignored. Otherwise the content area is replaced with a fade-in, and the
     * previous fragment is not kept on the back stack.
     */
    private void showFragment(BaseFragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.open_next_fade_in, R.anim.hold_on)
                    .replace(R.id.contents, fragment)
                    .commit();
        }
    }

    /**
     * The start time comes from the selected date only on the monthly tab and only when that date
     * lies in the displayed month view; otherwise the display date is used. For example, with
     * March on screen and February 10 selected outside that grid, the display date is used. The
     * caller passes true for a keep request, not for a long press; a long press only changes the
     * tracking page.
     */
    private void openEventCreate(boolean isLongPress, TrackingPage trackingPage) {
        long start;
        if (loadCalendar() == SelectTabView.TabType.MONTHLY) {
            if (CalendarUtils.isInSameMonthView(getDisplayDate(), getSelectedDate(), AppManager.getInstance().getFirstDayOfWeek())) {
                start = EventUtils.getDefaultStartAt(getSelectedDate());
            } else {
                start = EventUtils.getDefaultStartAt(getDisplayDate());
            }
        } else {
            start = EventUtils.getDefaultStartAt(getDisplayDate());
        }

        // The keep path passes an empty string with the start time; the event path also picks the
        // picker's first spinner, HOUR on the monthly tab and DAY elsewhere.
        Intent intent;
        if (isLongPress) {
            intent = IntentUtils.createEventCreateIntent(this, trackingPage, getCalendarId(), "", start);
        } else {
            DateTimePicker.Spinner spinner = DateTimePicker.Spinner.DAY;
            if (loadCalendar() == SelectTabView.TabType.MONTHLY) {
                spinner = DateTimePicker.Spinner.HOUR;
            }
            intent = IntentUtils.createEventCreateIntent(this, trackingPage, getCalendarId(), start, spinner);
        }

        startActivity(intent);
        overridePendingTransition(0, R.anim.hold_out);
    }

    /**
     * Returns whether the displayed date is far enough from today, even when shouldShowDateTooltip
     * declines and nothing is shown. Tabs other than weekly and monthly leave show false.
     */
    private boolean showWeeklyOrMonthlyTooltipIfNeeded(boolean isMerged) {
        boolean show = false;
        if (!AppManager.getInstance().isDateTooltipFinished()) {
            if (loadCalendar() == SelectTabView.TabType.WEEKLY) {
                DateTime today = new DateTime();
                int firstDayOfWeek = AppManager.getInstance().getFirstDayOfWeek();
                long fromTime = CalendarUtils.getWeekStartMillis(getDisplayDate(), firstDayOfWeek);
                long toTime = CalendarUtils.getWeekStartMillis(today.getMillis(), firstDayOfWeek);
                // The week start stays inside the ISO Monday-to-Sunday week, so it falls after a
                // date whose weekday comes before firstDayOfWeek; such a start moves back one week.
                if (getDisplayDate().getDayOfWeek() < firstDayOfWeek) {
                    fromTime -= CalendarUtils.MILLIS_OF_WEEK;
                }
                if (today.getDayOfWeek() < firstDayOfWeek) {
                    toTime -= CalendarUtils.MILLIS_OF_WEEK;
                }
                // Week starts are compared in millis; with a threshold of 2, a display date three
                // weeks before today gives three weeks of millis, which is at least two weeks, so
                // the tooltip is shown.
                long pastWeek = Math.abs(fromTime - toTime);
                show = pastWeek >= AppManager.getInstance().getDateTooltipThreshold() * CalendarUtils.MILLIS_OF_WEEK;
            } else if (loadCalendar() == SelectTabView.TabType.MONTHLY) {
                LocalDate today = LocalDate.now(DateTimeZone.getDefault());
                // Compares month indexes, for example 10 and 13 give a diff of 3, which shows the
                // tooltip when the threshold is 3 or less.
                int fromMonth = CalendarUtils.toMonthIndex(getDisplayDate());
                int toMonth = CalendarUtils.toMonthIndex(today);
                int diff = Math.abs(fromMonth - toMonth);
                show = diff >= AppManager.getInstance().getDateTooltipThreshold();
            }
            if (show && AppManager.getInstance().shouldShowDateTooltip(isMerged)) {
                mTooltip.setText(getTooltipText());
                updateTooltipPosition();
                showTooltip();
            }
        }

        return show;
    }

    @Override
    protected void setPresenters(List<ViewPresenter> presenters) {
        // The base presenters come first. The one InitialDialogStatus created below goes to six
        // presenters, so a markShown by any of them is seen by the rest.
        super.setPresenters(presenters);
        // shared by the presenters that may show a dialog on launch
        InitialDialogStatus initialDialogStatus = new InitialDialogStatus();

        // global drawer handling presenter
        presenters.add(new GlobalDrawerPresenter());
        presenters.add(new CalendarTabViewPresenter(this));

        presenters.add(new CalendarActionBarPresenter(this));
        presenters.add(new OpenEventDetailPresenter(this));
        presenters.add(new OpenEventCreatePresenter(this));
        presenters.add(new OpenPublicEventPresenter(this));
        // url scheme
        presenters.add(new UrlSchemePresenter(this));

        presenters.add(new CalendarInvitePresenter(this, initialDialogStatus));
        presenters.add(new InviteRecommendPresenter(this, initialDialogStatus));
        presenters.add(new OpenInboxPresenter(this));
        presenters.add(new AccountReminderPresenter(this, initialDialogStatus));

        presenters.add(new CalendarInitialDialogPresenter(this, initialDialogStatus));
        presenters.add(new DeviceNotificationPresenter(this, initialDialogStatus));
        presenters.add(new EventCreateRecommendPresenter(this, initialDialogStatus));

        presenters.add(new ReviewRequestPresenter(this));

        presenters.add(new CalendarKickedPresenter(this));
        presenters.add(new CalendarStatGraphPresenter(this));
        presenters.add(new CalendarMemberInvitePresenter(this));
        presenters.add(new ClearUnreadEventsPresenter(this));

        // tooltip
        presenters.add(new TooltipPopupViewPresenter(TooltipType.EVENT_LIST_JOIN, new TooltipPopupView.Builder(this), this));
        presenters.add(new TooltipPopupViewPresenter(TooltipType.STATS_SHOW, new TooltipPopupView.Builder(this), this));
        // One TooltipPopupViewPresenter per tooltip type; only the sub-tab menu popup is built
        // with setAbove(true).
        presenters.add(new TooltipPopupViewPresenter(TooltipType.SUB_TAB_MENU, new TooltipPopupView.Builder(this).setAbove(true), this));
        presenters.add(new TooltipPopupViewPresenter(TooltipType.SEARCH_EVENT, new TooltipPopupView.Builder(this), this));
    }

    /**
     * No-op for the current id. super runs first so the requests and refresh below read the new
     * id, and the last-calendar id is saved only when OvenCalendar.isValidId accepts it.
     */
    @Override
    public void setCalendarId(long calendarId) {
        if (calendarId != getCalendarId()) {
            super.setCalendarId(calendarId);
            if (OvenCalendar.isValidId(calendarId)) {
                Models.usage().setLastCalendarId(getCalendarId());
            }
            requestCalendarEvents();
            updateCalendarData();
        }
    }

    /**
     * Overridden with an empty body, so the base class version does not run for this activity.
     */
    @Override
    protected void applyWindowBackground() {

    }

    @Override
    public TrackingPage getCurrentTrackingPage() {
        return isMergedCalendar() ? TrackingPage.MERGED_CALENDAR : TrackingPage.CALENDAR;
    }

    /**
     * An open drawer is closed first, then an open tab menu; the activity handles back normally
     * only when neither flag is set.
     */
    @Override
    public void onBackPressed() {
        if (mIsGlobalMenuOpen) {
            EventBus.getDefault().post(EBKey.CLOSE_DRAWER);
        } else if (mIsTabMenuOpen) {
            EventBus.getDefault().post(EBKey.REQ_TAB_MENU_CLOSE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * On recreation the dates come from saved state. GCM registration, app state initialization,
     * alarm scheduling and the open-daily extra run only on a fresh start, so mIsOpenDaily stays
     * false after recreation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            mSelectedDate = LocalDate.now(DateTimeZone.getDefault());
            mDisplayDate = mSelectedDate;
        } else {
            mSelectedDate = (LocalDate) savedInstanceState.getSerializable(STATE_SELECTED_DATE);
            mDisplayDate = (LocalDate) savedInstanceState.getSerializable(STATE_DISPLAY_DATE);
        }

        // ButterKnife.bind must come before setupTooltip and createTabFragment, which read the
        // bound views.
        setContentView(R.layout.activity_calendar);
        ButterKnife.bind(this);

        if (savedInstanceState == null) {
            GcmManager.getInstance().register(this);
            Models.appState().initialize();
            new TodayAlarm().schedule();
            new AppWidgetAlarm().schedule();
            mIsOpenDaily = getIntent().getBooleanExtra(EXTRA_OPEN_DAILY, false);
        }

        setupTooltip();
        showFragment(createTabFragment());
        RequestHelper.requestStartupData();
    }

    /**
     * When inactive, the flag is set before the id changes, so the fragment swap waits for
     * onStart; a flag already set by an earlier inactive selection also suppresses the swap here.
     */
    public void onEvent(EBCalendarSelect event) {
        if (event.getCalendarId() != getCalendarId()) {
            if (!isStateActive()) {
                mNeedFragmentReplace = true;
            }
            setCalendarId(event.getCalendarId());
            EventBus.getDefault().post(new EBSelectedCalendarChanged(event.getCalendarId()));

            AdRepository.getInstance().getAds(this, event.getCalendarId()).b(Schedulers.b()).b();
            if (!mNeedFragmentReplace) {
                showFragment(createTabFragment());
            }
            if (isMergedCalendar()) {
                new TrackingBuilder(TrackingPage.GLOBAL_MENU, TrackingAction.MERGED).send();
            } else {
                new TrackingBuilder(TrackingPage.GLOBAL_MENU, TrackingAction.TIMETREE).send();
            }
        }
    }

    /**
     * The long press changes only the tracking page; an event asking for neither an event nor a
     * keep does nothing.
     */
    public void onEvent(EBCalendarTabFabRequest event) {
        TrackingPage page;
        if (event.isLongPress()) {
            page = TrackingPage.CALENDAR_FAB_PLUS_LONG;
        } else {
            page = TrackingPage.CALENDAR_FAB_PLUS;
        }

        if (event.isCreateEvent()) {
            openEventCreate(false, page);
        } else if (event.isCreateKeep()) {
            openEventCreate(true, page);
        }
    }

    /**
     * Reselecting the same tab is ignored. Moving to weekly or summary snaps the display date to
     * the selected date when it lies in the displayed month view, otherwise to the first of the
     * displayed month, for example March 20 becomes March 1 when February 5 is selected.
     */
    public void onEvent(EBCalendarTabSelected event) {
        final SelectTabView.TabType type = event.getSelectedTabType();
        if (type != event.getPreviousTabType()) {
            if (type == SelectTabView.TabType.WEEKLY || type == SelectTabView.TabType.SUMMARY) {
                if (CalendarUtils.isInSameMonthView(mDisplayDate, mSelectedDate, AppManager.getInstance().getFirstDayOfWeek())) {
                    mDisplayDate = mSelectedDate;
                } else {
                    mDisplayDate = mDisplayDate.withDayOfMonth(1);
                }
            }
            showFragment(createTabFragment());

            // tooltip
            refreshTooltips();
        }
    }

    /**
     * The model update applies only to the current calendar, while the refresh and badge update
     * run for any calendar id.
     */
    public void onEvent(EBCalendarUpdate event) {
        if (event.getCalendarId() == getCalendarId()) {
            getCalendarModel().update(getCalendar());
        }
        updateCalendarData();
    }

    public void onEvent(EBDisplayDateChanged event) {
        mDisplayDate = event.getDate();

        // Tooltip
        refreshTooltips();
    }

    /**
     * Acts when viewing the merged calendar or when the event names the current calendar; other
     * calendars are ignored.
     */
    public void onEvent(EBInvalidCalendarUser event) {
        if (isMergedCalendar() || event.getCalendarId() == getCalendarId()) {
            Models.calendars().removeLocalCalendar(event.getCalendarId());
            resetApplicationState();
        }
    }

    /**
     * The flags are updated first, and super.onEvent then receives every key, including those not
     * handled in this switch.
     */
    @Override
    public void onEvent(EBKey key) {
        switch (key) {
            case WIDGET_UPDATE:
                WidgetUtils.updateAllWidgets(this);
                break;
            case TOOLTIP_UPDATED:
                // Tooltip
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
                break;
            case TAB_MENU_CLOSED:
                mIsTabMenuOpen = false;
                break;
        }
        super.onEvent(key);
    }

    public void onEvent(EBSelectedDateChanged event) {
        mSelectedDate = event.getDate();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // grantResults lines up with permissions by position, so READ_CALENDAR is found by
            // index; an empty result, as for a cancelled request, gives -1 and nothing happens.
            // The rebuild is posted to a later message-loop turn and runs only if the activity is
            // still active then.
            case 1003: {
                int index = ArrayUtils.indexOf(permissions, Manifest.permission.READ_CALENDAR);
                if (index != -1 && grantResults[index] != PackageManager.PERMISSION_DENIED) {
                    EventBus.getDefault().post(new EBSelectedCalendarChanged(getCalendarId()));
                    new Handler().post(() -> {
                        if (isStateActive()) {
                            showFragment(createTabFragment());
                        }
                    });
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Relaunches the calendar screen with no calendar and finishes this instance, since the
        // selected calendar was deleted.
        if (mNeedActivityRestart) {
            startActivity(IntentUtils.createCalendarIntent(this, null));
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both dates are stored as Serializable and cast back to LocalDate in onCreate.
        outState.putSerializable(STATE_DISPLAY_DATE, mDisplayDate);
        outState.putSerializable(STATE_SELECTED_DATE, mSelectedDate);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Ads are requested for the current calendar on every start.
        AdRepository.getInstance().getAds(this, getCalendarId()).b(Schedulers.b()).b();

        LocalDate today = LocalDate.now(DateTimeZone.getDefault());
        // The first start records today; a later start on a different day, such as after sitting
        // in the background past midnight, resets both dates to today.
        if (mInitializedDate == null) {
            mInitializedDate = today;
        } else if (!mInitializedDate.isEqual(today)) {
            mInitializedDate = today;
            mSelectedDate = today;
            mDisplayDate = today;
        }

        // Performs the fragment swap deferred by a calendar selection made while inactive.
        if (mNeedFragmentReplace) {
            mNeedFragmentReplace = false;
            showFragment(createTabFragment());
        }
    }

    /**
     * Returns the tab view's selected tab type, which every tab-dependent branch in this class
     * switches on.
     */
    public SelectTabView.TabType loadCalendar() {
        return mTabView.getSelectedTabType();
    }

    public LocalDate getSelectedDate() {
        return mSelectedDate;
    }

    public LocalDate getDisplayDate() {
        return mDisplayDate;
    }

    /**
     * Needs at least one tab, since the tab width divides by the count. With a width of 1080 and 4
     * tabs, tabWidth is 270 and sideMargin 54. The container is hidden first when not showing and
     * made visible only at the end.
     */
    public void updateTooltipPosition() {
        if (!mShowTooltip) {
            mTooltipContainer.setVisibility(View.INVISIBLE);
        }

        int screenWidth = mDrawerLayout.getWidth();
        int screenHeight = mDrawerLayout.getHeight();
        int tabWidth = screenWidth / mTabView.getTabCount();
        int sideMargin = screenWidth / 20;
        int tabHeight = mTabView.getHeight();

        // Measure specs of 0 are UNSPECIFIED, so the measured size is the tooltip's natural
        // content size.
        mTooltipContainer.measure(0, 0);

        int tooltipHeight = mTooltipContainer.getMeasuredHeight();
        int tooltipWidth = mTooltipContainer.getMeasuredWidth();
        int tailWidth = mTooltipTail.getWidth();

        // Puts the tooltip's bottom edge one dropdown margin above a tab-height band at the bottom
        // of the drawer layout.
        int tooltipTop = screenHeight - tabHeight - tooltipHeight
                - getResources().getDimensionPixelSize(R.dimen.calendarActivity_tooltip_dropdownMargin);
        int tooltipLeft = getTooltipTabIndex() * tabWidth + sideMargin;
        // For tab 3 with a 400-wide tooltip, tooltipLeft is 864 and remainedWidth is -238, so the
        // tooltip moves to 626 and ends 54 from the edge; a positive remainder is clamped to 0 so
        // the tooltip never moves right.
        int remainedWidth = screenWidth - (tooltipLeft + tooltipWidth) - sideMargin; // shift left so the right side margin is kept
        if (remainedWidth > 0) {
            remainedWidth = 0;
        }
        tooltipLeft += remainedWidth;

        mTooltipContainer.setTop(tooltipTop);
        mTooltipContainer.setLeft(tooltipLeft);

        LinearLayout.LayoutParams tailParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Undoes the shift so the tail stays centred on the tab: with a 30-wide tail, (270 - 30) /
        // 2 - 54 + 238 = 304, putting the tail centre at 626 + 304 + 15 = 945, the centre of tab
        // 3.
        int tailMarginLeft = (tabWidth - tailWidth) / 2 - sideMargin - remainedWidth;
        tailParam.setMargins(tailMarginLeft, 0, 0, 0);
        mTooltipTail.setLayoutParams(tailParam);

        // Both the bubble and the tail are tinted with the theme color, so they match the current
        // calendar.
        mTooltip.getBackground().setColorFilter(getThemeColor(), PorterDuff.Mode.SRC_ATOP);
        mTooltipTail.getBackground().setColorFilter(getThemeColor(), PorterDuff.Mode.SRC_ATOP);

        if (mShowTooltip) {
            mTooltipContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A one-way flag that starts false and is never reset; each setPresenters call creates one
     * instance and shares it among the presenters it is given to.
     */
    public static class InitialDialogStatus {
        private boolean mShown;

        public void markShown() {
            mShown = true;
        }

        public boolean isShown() {
            return mShown;
        }
    }
}
