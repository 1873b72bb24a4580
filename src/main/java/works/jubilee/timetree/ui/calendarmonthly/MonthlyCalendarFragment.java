/*
 * Shows a swipeable month-by-month calendar and keeps it in step with the host CalendarActivity
 * through EventBus events. Display and selection changes are posted as bus events rather than
 * applied directly, and onEvent handlers apply the ones that come back. The fragment also runs a
 * drag-and-drop flow: an EBEventDragAndDrop from the open daily dialog starts it, updateDropPoint
 * follows the finger and flips months at the screen edges, and a drop opens a menu.
 * onActivityResult then moves or copies the event by whole days and always ends the drag with
 * finishDragAndDrop.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.CalendarViewType;
import works.jubilee.timetree.constant.OvenEventType;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBCalendarTabSelected;
import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate;
import works.jubilee.timetree.constant.eventbus.EBDisplayDateChanged;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.constant.eventbus.EBEventDelete;
import works.jubilee.timetree.constant.eventbus.EBEventDragAndDrop;
import works.jubilee.timetree.constant.eventbus.EBEventUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventsUpdate;
import works.jubilee.timetree.constant.eventbus.EBInstancesUpdate;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBSelectedDateChanged;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.calendar.BaseCalendarFragment;
import works.jubilee.timetree.ui.calendar.CalendarActivity;
import works.jubilee.timetree.ui.common.CommonTooltipPresenter;
import works.jubilee.timetree.ui.common.DateTimePicker;
import works.jubilee.timetree.ui.common.SelectTabView;
import works.jubilee.timetree.ui.common.TooltipPopupView;
import works.jubilee.timetree.ui.common.TooltipPopupViewPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ViewUtils;

public class MonthlyCalendarFragment extends BaseCalendarFragment {
    /**
     * Argument key read in onCreateView to decide whether to open the daily dialog right away.
     */
    private static final String EXTRA_OPEN_DAILY = "open_daily";
    /**
     * Delay in milliseconds before an edge-held drag flips the month, and between repeated flips.
     */
    private static final int FLIP_WAIT_TERM = 1300;
    public static final int REQUEST_CODE_DROP_MENU = 1;

    ViewPager mMonthlyPager;

    private MonthlyCalendarAdapter mAdapter;
    private final Handler mHandler = new Handler();
    /**
     * Set together with mDropEventId and mDropInstanceStartAt when a drag starts; -1 and null mean
     * no drag.
     */
    private long mDropCalendarId = -1;
    private String mDropEventId = null;
    private long mDropInstanceStartAt;
    /**
     * Whole-day shift from the event's display start to the drop day; set on drop and read by move
     * and copy.
     */
    private long mDropEventDayDiffMillis;
    /**
     * Time the current edge hover began; 0 means no flip is pending.
     */
    private long mFlipWaitTime;
    /**
     * Last drag position, used to measure how far the finger moved since the previous update.
     */
    private int mFlipX;
    private int mFlipY;
    LinearLayout mDropItem;

    protected boolean mDisableLongClick;
    protected boolean mShowSearchEvent;
    protected String mSearchLogMethod;

    /**
     * args is used without a null check, so setCalendarIdExtra must leave an arguments bundle on
     * the fragment. Each call also records a monthly open with the local user model.
     */
    public static MonthlyCalendarFragment newInstance(long calendarId, boolean openDaily) {
        MonthlyCalendarFragment fragment = new MonthlyCalendarFragment();
        setCalendarIdExtra(fragment, calendarId);
        Bundle args = fragment.getArguments();
        args.putBoolean(EXTRA_OPEN_DAILY, openDaily);
        fragment.setArguments(args);
        Models.localUsers().addMonthlyOpenCount();
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.release();
        }
    }

    @Override
    protected void createViewPresenterDispatcher(List<ViewPresenter> list) {
        super.createViewPresenterDispatcher(list);
        TooltipPopupView.Builder builder = new TooltipPopupView.Builder(getContext()).setAbove(true);
        list.add(new TooltipPopupViewPresenter(TooltipType.EVENT_DRAG_AND_DROP, builder, this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131427578, container, false);
        bindViews(view);
        ViewUtils.setSystemUIHeightForCalendarView(view);
        setupAdapter();
        Bundle args = getArguments();
        boolean openDaily = args.getBoolean(EXTRA_OPEN_DAILY, false);
        if (openDaily) {
            // Opening the dialog from here means the daily view appears on top of the month pager
            // as soon as the view exists.
            showDailyCalendar();
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isDragAndDrop()) {
            // the drop menu finishes the drag itself
            if (getFragmentManager().findFragmentByTag("drop_menu") != null) {
                return;
            }
            // Dismisses the daily dialog and edge-flip timers before ending the drag, so no
            // overlay or flip outlives the pause.
            clearDragAndDrop();
            finishDragAndDrop();
        }
    }

    /**
     * Safe to call again: settings changes rebuild the adapter, so the old one is released first.
     */
    private void setupAdapter() {
        if (mAdapter != null) {
            mAdapter.release();
        }
        mAdapter = new MonthlyCalendarAdapter(getActivity(), mMonthlyPager, getSelectedDate2(), getCalendarId(), getBaseColor(), mShowSearchEvent);
        mAdapter.setOnDateClickListener(new MonthlyCalendarView.OnDateClickListener() {
            @Override
            public void onDateClick(MonthlyCalendarDayView view, LocalDate date) {
                // A tap on the date already selected opens the daily dialog. A tap on any other
                // date only selects it, by posting the change for the handlers to apply.
                if (getSelectedDate2().isEqual(date)) {
                    showDailyCalendar();
                } else {
                    postSelectedDateChanged(date);
                }
            }
        });
        mAdapter.setOnDateLongClickListener(new MonthlyCalendarView.OnDateLongClickListener() {
            @Override
            public boolean onDateLongClick(MonthlyCalendarDayView view, LocalDate date) {
                // The date is selected even when long-click creation is disabled; returning true
                // consumes the gesture in both cases.
                postSelectedDateChanged(date);
                if (!mDisableLongClick) {
                    long time = EventUtils.getInitialStartAtInCurrentTimeZone(date);
                    Intent intent = IntentUtils.getCreateEventIntent(getBaseActivity(), getCalendarId(), time, DateTimePicker.Spinner.HOUR);
                    getBaseActivity().startActivity(intent);
                }
                return true;
            }
        });
        mMonthlyPager.setAdapter(mAdapter);
        // Old listeners are cleared before jumping to the display month, so a rebuilt adapter does
        // not trigger a stale listener.
        mMonthlyPager.clearOnPageChangeListeners();
        mMonthlyPager.setCurrentItem(getDisplayMonthPosition());
        mMonthlyPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page index maps to one month, and swiping posts that month as the new
                // display date.
                LocalDate date = CalendarUtils.getLocalDateByMonthPosition(position);
                postDisplayDateChanged(date);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private int getDisplayMonthPosition() {
        return CalendarUtils.getMonthPosition(getDisplayDate3());
    }

    public void onEvent(EBCalendarUpdate event) {
        // Updates for other calendars are ignored. A match refreshes the color as well as the
        // events, since the calendar's color may have changed.
        if (event.getCalendarId() != getCalendarId()) {
            return;
        }
        mAdapter.setBaseColor(getBaseColor());
        mAdapter.notifyEventChanged();
    }

    public void onEvent(EBEventCreate event) {
        if (!isRelevantUpdate(event)) {
            return;
        }
        mAdapter.notifyEventChanged();
    }

    public void onEvent(EBEventUpdate event) {
        if (!isRelevantUpdate(event)) {
            return;
        }
        mAdapter.notifyEventChanged();
    }

    public void onEvent(EBEventsUpdate event) {
        if (!isRelevantUpdate(event)) {
            return;
        }
        mAdapter.notifyEventChanged();
    }

    public void onEvent(EBEventDelete event) {
        if (!isRelevantUpdate(event)) {
            return;
        }
        mAdapter.notifyEventChanged();
    }

    public void onEvent(EBInstancesUpdate event) {
        if (!isRelevantUpdate(event)) {
            return;
        }
        // Only recurrence changes redraw the month; other instance updates are left alone.
        if (event.getType() == EBInstancesUpdate.Type.RECUR) {
            mAdapter.notifyEventChanged();
        }
    }

    public void onEvent(EBCalendarTabSelected event) {
        if (event.getSelectedTab() != SelectTabView.TabType.MONTHLY) {
            return;
        }
        // Only a plain tap on the monthly tab jumps to today, and only when today is not already
        // both selected and displayed. The jump is logged and the return-to-today tooltip is
        // switched off.
        if (event.isLongClick()) {
            return;
        }
        LocalDate now = LocalDate.now(DateTimeZone.getDefault());
        if (now.isEqual(getSelectedDate2()) && now.isEqual(getDisplayDate3())) {
            return;
        }
        postDisplayDateChanged(now);
        postSelectedDateChanged(now);
        new TrackingBuilder(getRefererTrackingPage(), TrackingAction.TODAY).log();
        AppManager.getInstance().disableTooltipReturnToday();
    }

    public void onEvent(EBEventDragAndDrop event) {
        startDragAndDrop(event);
        CommonTooltipPresenter.logUserAction("drag_and_drop", TrackingPage.CALENDAR_DAILY);
    }

    public void startDragAndDrop(EBEventDragAndDrop event) {
        // A drag can start only while the daily dialog is showing; otherwise the event is ignored
        // and no drag state is set.
        DailyCalendarDialogFragment dialogFragment = (DailyCalendarDialogFragment) getFragmentManager().findFragmentByTag("daily");
        if (dialogFragment != null) {
            mDropCalendarId = event.getCalendarId();
            mDropEventId = event.getEventId();
            mDropInstanceStartAt = event.getStartAt();

            EventBus.getDefault().post(EBKey.EVENT_DRAG_AND_DROP_START);
            dialogFragment.setDragAndDropMode(this);
            // If the instance cannot be loaded, the drag ends at once, which resets the ids and
            // posts the end event.
            if (!showDropItem(dialogFragment, event)) {
                finishDragAndDrop();
            }
        }
    }

    private boolean showDropItem(DailyCalendarDialogFragment fragment, EBEventDragAndDrop event) {
        long calendarId = event.getCalendarId();
        String eventId = event.getEventId();
        long startAt = event.getStartAt();
        OvenInstance instance = EventUtils.getInstance(calendarId, eventId, startAt);
        // The instance may have been deleted since the drag began, in which case there is nothing
        // to show.
        if (instance == null) {
            return false;
        }
        DailyCalendarItemView dropItemView = new DailyCalendarItemView(getActivity().getBaseContext());
        dropItemView.setEventInstance(instance);
        dropItemView.setAlpha(0.9f);
        // The copy of the event is 90% opaque and sized like the original, and the whole overlay
        // is shrunk to 70%.
        mDropItem.addView(dropItemView, new LinearLayout.LayoutParams(event.getWidth(), event.getHeight()));
        mDropItem.setScaleX(0.7f);
        mDropItem.setScaleY(0.7f);
        // The event's own width and height are used here because mDropItem.getWidth() only
        // reflects the last layout pass, which does not yet include the child just added.
        positionDropItemWithSize(fragment.getTouchX(), fragment.getTouchY(), event.getWidth(), event.getHeight());
        mDropItem.setVisibility(View.VISIBLE);
        return true;
    }

    private void clearDragAndDrop() {
        DailyCalendarDialogFragment dialogFragment = (DailyCalendarDialogFragment) getFragmentManager().findFragmentByTag("daily");
        if (dialogFragment != null) {
            dialogFragment.dismiss();

            mDropItem.removeAllViews();
            mDropItem.setVisibility(View.GONE);
        }
        // Any pending edge flip is dropped as well, so the pager stops moving once the finger
        // lifts or the fragment pauses.
        mHandler.removeCallbacks(prevMonth);
        mHandler.removeCallbacks(nextMonth);
    }

    public void finishDragAndDrop() {
        // Position 0,0 with the final flag set clears the highlighted drop day in the adapter.
        mAdapter.updateDropPoint(getDisplayMonthPosition(), 0, 0, true);
        mDropCalendarId = -1;
        mDropEventId = null;

        EventBus.getDefault().post(EBKey.EVENT_DRAG_AND_DROP_END);
    }

    /**
     * The event id alone marks an active drag: startDragAndDrop sets it and finishDragAndDrop
     * clears it.
     */
    public boolean isDragAndDrop() {
        return mDropEventId != null;
    }

    public void updateDropPoint(int x, int y, boolean up) {
        positionDropItem(x, y);
        // Each move highlights the day cell under the point and returns it, or null when the point
        // is over no day.
        MonthlyCalendarDayView dayView = mAdapter.updateDropPoint(getDisplayMonthPosition(), x, y, false);

        updateFlipState(x, y);

        // Only the finger-up call goes on to handle the drop; earlier calls just move the overlay
        // and manage flips.
        if (!up) {
            return;
        }
        clearDragAndDrop();
        if (dayView == null) {
            finishDragAndDrop();
            return;
        }
        OvenInstance instance = EventUtils.getInstance(mDropCalendarId, mDropEventId, mDropInstanceStartAt);
        if (instance == null) {
            finishDragAndDrop();
            return;
        }
        // Both dates are cut to the start of the day in UTC, so only whole days count. For
        // example, an event displayed from the 10th and dropped on the 13th gives 3 days, that is
        // 3 × MILLIS_OF_DAY.
        DateTime now = new DateTime(DateTimeZone.UTC).withDate(dayView.getYear(), dayView.getMonth(), dayView.getDay()).withTimeAtStartOfDay();
        DateTime dbNow = new DateTime(DateTimeZone.UTC).withMillis(instance.getOvenEvent().getDisplayStartAt()).withTimeAtStartOfDay();
        Days d = Days.daysBetween(dbNow, now);
        mDropEventDayDiffMillis = d.getDays() * CalendarUtils.MILLIS_OF_DAY;

        final int[] location = new int[2];
        dayView.getLocationOnScreen(location);
        // bit flags of the menu items offered by the drop menu
        int items = 3;
        OvenEvent ovenEvent = Models.ovenEvents().load(mDropEventId);
        // A shared event starts from flags 2 instead of 3.
        if (ovenEvent != null && ovenEvent.isSharedEvent()) {
            items = 2;
        }
        // When the event is dropped on its own day, or is a birthday parent, bit 2 is cleared. For
        // example, 3 becomes 1, and a shared event's 2 becomes 0.
        if (mDropEventDayDiffMillis == 0 || instance.getOvenEvent().getType() == OvenEventType.BIRTHDAY_PARENT) {
            items = items & ~2;
        }
        // The menu is anchored at the drop day's top-left, shifted up by the status bar height,
        // with the day's horizontal center as a third coordinate.
        DropMenuDialogFragment menu = DropMenuDialogFragment.newInstance(location[0], location[1] - ViewUtils.getStatusBarHeight(),
                location[0] + dayView.getWidth() / 2, items);
        // The menu reports back through onActivityResult with REQUEST_CODE_DROP_MENU.
        menu.setTargetFragment(this, REQUEST_CODE_DROP_MENU);
        showDialogFragment(menu, "drop_menu");

    }

    private void updateFlipState(int x, int y) {
        final int width = ViewUtils.getSystemWidth(getActivity());
        // Edge zones are one twelfth of the screen width. On a 1080 px screen, x below 90 flips
        // back and x above 990 flips forward.
        final int threshold = width / 12;
        final int touchMoveThreshold = getResources().getDimensionPixelOffset(2131165516);
        // moving too far cancels a pending page flip
        if (mFlipWaitTime > 0 && ((mFlipX - x) * (mFlipX - x) + (mFlipY - y) * (mFlipY - y) > touchMoveThreshold * touchMoveThreshold)) {
            mFlipWaitTime = 0;
            mHandler.removeCallbacks(prevMonth);
            mHandler.removeCallbacks(nextMonth);
        }
        if (x < threshold) {
            // Only the first update inside a zone starts the timer, so hovering does not keep
            // pushing the flip back.
            if (mFlipWaitTime == 0) {
                mFlipWaitTime = System.currentTimeMillis();
                mHandler.postDelayed(prevMonth, FLIP_WAIT_TERM);
                mHandler.removeCallbacks(nextMonth);
            }
        } else if (x > width - threshold) {
            if (mFlipWaitTime == 0) {
                mFlipWaitTime = System.currentTimeMillis();
                mHandler.postDelayed(nextMonth, FLIP_WAIT_TERM);
                mHandler.removeCallbacks(prevMonth);
            }
        } else {
            // Leaving both edge zones cancels any pending flip.
            mFlipWaitTime = 0;
            mHandler.removeCallbacks(prevMonth);
            mHandler.removeCallbacks(nextMonth);
        }
        mFlipX = x;
        mFlipY = y;
    }

    private void positionDropItem(int x, int y) {
        // Centers the overlay horizontally on the finger and puts its bottom edge at the finger,
        // corrected for system UI height. For example, x 500 with a 200 px wide item gives
        // translationX 400.
        mDropItem.setTranslationX(x - mDropItem.getWidth() / 2);
        mDropItem.setTranslationY(y - mDropItem.getHeight() - ViewUtils.getSystemUIHeightCompat(getActivity().getBaseContext()));
    }

    private void positionDropItemWithSize(int x, int y, int width, int height) {
        mDropItem.setTranslationX(x - width / 2);
        mDropItem.setTranslationY(y - height - ViewUtils.getSystemUIHeightCompat(getActivity().getBaseContext()));
    }

    public void onEvent(EBDisplayDateChanged event) {
        setDisplayMonth(event.getDate());
    }

    public void onEvent(EBSelectedDateChanged event) {
        selectDateInMonthViews(event.getDate());
    }

    protected void setDisplayMonth(LocalDate date) {
        int position = CalendarUtils.getMonthPosition(date);
        // The pager may still be unbound; setting the current item is skipped when it is already
        // on that month.
        if (mMonthlyPager != null && position != mMonthlyPager.getCurrentItem()) {
            mMonthlyPager.setCurrentItem(position);
        }
    }

    protected void selectDateInMonthViews(LocalDate date) {
        // Only the pages the pager currently holds as children get the new selection, and each
        // child is cast to MonthlyCalendarView.
        final int childCount = mMonthlyPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            MonthlyCalendarView calendarView = (MonthlyCalendarView) mMonthlyPager.getChildAt(i);
            calendarView.selectDate(date);
        }
    }

    @Override
    public void onEvent(EBKey event) {
        switch (event) {
            case IMPORT_COMPLETED:
                mAdapter.notifyEventChanged();
                break;
            // Week-start, display-setting and memorial-day changes rebuild the whole adapter.
            // Import and merged-calendar updates only reload the events.
            case FIRST_DAY_OF_WEEK_CHANGED:
                setupAdapter();
                break;
            case MERGED_CALENDAR_UPDATED:
                mAdapter.notifyEventChanged();
                break;
            case CALENDAR_DISPLAY_SETTING_UPDATED:
                setupAdapter();
                break;
            case MEMORIALDAY_UPDATED:
                setupAdapter();
                break;
            default:
                break;
        }
    }

    private void showDailyCalendar() {
        DailyCalendarDialogFragment dialogFragment = (DailyCalendarDialogFragment) getFragmentManager().findFragmentByTag("daily");
        // Any existing daily dialog is removed first, so at most one is tagged "daily" when the
        // new one is shown.
        if (dialogFragment != null) {
            getFragmentManager().beginTransaction().remove(dialogFragment).commit();
        }
        DailyCalendarDialogFragment fragment = DailyCalendarDialogFragment.newInstance(getCalendarId(), mShowSearchEvent, mSearchLogMethod);
        showDialogFragment(fragment, "daily");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_DROP_MENU:
                if (resultCode == Activity.RESULT_OK) {
                    OvenInstance instance = EventUtils.getInstance(mDropCalendarId, mDropEventId, mDropInstanceStartAt);
                    if (instance != null) {
                        // Move and copy are checked separately, so both can run for one drop.
                        if (data.getBooleanExtra("menu_move_selected", false)) {
                            moveEventByDrop(instance.getOvenEvent());
                        }
                        if (data.getBooleanExtra("menu_copy_selected", false)) {
                            copyEventByDrop(instance.getOvenEvent());
                        }
                    }
                }
                // The drag ends for this request whether the menu was confirmed or cancelled.
                finishDragAndDrop();
                break;
        }
    }

    private void moveEventByDrop(OvenEvent event) {
        // For a recurring event, the dropped date is removed from the series silently. A
        // standalone child event, shifted by the day difference and with no parent, then takes its
        // place.
        if (event.hasRecurrences()) {
            OvenEvent recurEvent = Models.getEventModel(mDropCalendarId).load(mDropEventId);
            if (recurEvent == null) {
                return;
            }
            recurEvent.removeDate(mDropInstanceStartAt);
            Models.getEventModel(mDropCalendarId).silentUpdate(recurEvent);

            OvenEvent child = EventUtils.createInitialChildEvent(event, event.getStartAt() + mDropEventDayDiffMillis);
            // A local child gets its id cleared and keeps the parent's local calendar and color.
            if (child.isLocalEvent()) {
                child.setId(null);
                child.setLocalCalendarId(event.getLocalCalendarId());
                child.setLocalCalendarColor(event.getLocalCalendarColor());
            }
            child.setParentId(null);
            Models.getEventModel(mDropCalendarId).create(child, false);
        } else {
            // A one-off event keeps its length: start and end move by the same number of days.
            event.setStartAt(event.getStartAt() + mDropEventDayDiffMillis);
            event.setEndAt(event.getEndAt() + mDropEventDayDiffMillis);
            Models.getEventModel(mDropCalendarId).update(event);
        }
        int monthDifference = getDisplayMonthPosition() - CalendarUtils.getMonthPosition(new LocalDate(mDropInstanceStartAt, DateTimeZone.getDefault()));
        // The month distance is clamped to -6..6 before logging. For example, display month 14
        // minus source month 2 gives 12, which is logged as 6.
        monthDifference = Math.min(Math.max(monthDifference, -6), 6);
        new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.DD_MOVE)
                .addParam("month", monthDifference)
                .log();
    }

    private void copyEventByDrop(OvenEvent event) {
        // The copy never recurs. Non-local copies get a freshly created id, while local copies
        // keep the source's local calendar and color.
        OvenEvent copy = OvenEvent.obtainForCopy(event);
        copy.setCalendarId(event.getCalendarId());
        copy.setStartAt(copy.getStartAt() + mDropEventDayDiffMillis);
        copy.setEndAt(copy.getEndAt() + mDropEventDayDiffMillis);
        copy.setRecurrences(null);
        if (copy.isLocalEvent()) {
            copy.setLocalCalendarId(event.getLocalCalendarId());
            copy.setLocalCalendarColor(event.getLocalCalendarColor());
        } else {
            copy.setId(EventUtils.createEventId());
        }
        Models.getEventModel(mDropCalendarId).create(copy, false);

        int position = getDisplayMonthPosition();
        int monthDifference = position - CalendarUtils.getMonthPosition(new LocalDate(mDropInstanceStartAt, DateTimeZone.getDefault()));
        monthDifference = Math.min(Math.max(monthDifference, -6), 6);
        new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.DD_COPY)
                .addParam("month", monthDifference)
                .log();
        // In search mode the copy is also logged on the search page with the search method.
        if (mShowSearchEvent) {
            new TrackingBuilder(TrackingPage.SEARCH_MONTHLY, TrackingAction.DD_COPY).addParam("method", mSearchLogMethod).log();
        }
    }

    @Override
    public TrackingPage getCurrentTrackingPage() {
        return isMergedCalendar() ? TrackingPage.MERGED_CALENDAR_MONTHLY : TrackingPage.CALENDAR_MONTHLY;
    }

    protected LocalDate getDisplayDate3() {
        // The host activity must be a CalendarActivity, because this cast has no check.
        return ((CalendarActivity)getActivity()).getDisplayDate();
    }

    protected LocalDate getSelectedDate2() {
        return ((CalendarActivity)getActivity()).getSelectedDate();
    }

    protected void postDisplayDateChanged(LocalDate date) {
        EventBus.getDefault().post(new EBDisplayDateChanged(date, CalendarViewType.MONTHLY));
    }

    protected void postSelectedDateChanged(LocalDate date) {
        EventBus.getDefault().post(new EBSelectedDateChanged(date, CalendarViewType.MONTHLY));
    }

    /**
     * Shows the previous month and keeps repeating every FLIP_WAIT_TERM while the hover stays
     * active, that is while mFlipWaitTime is non-zero.
     */
    private Runnable prevMonth = new Runnable() {
        @Override
        public void run() {
            mMonthlyPager.setCurrentItem(getDisplayMonthPosition() - 1);
            if (mFlipWaitTime != 0) {
                mHandler.postDelayed(this, FLIP_WAIT_TERM);
            }
        }
    };

    /**
     * Forward counterpart of prevMonth, with the same repeat rule.
     */
    private Runnable nextMonth = new Runnable() {
        @Override
        public void run() {
            mMonthlyPager.setCurrentItem(getDisplayMonthPosition() + 1);
            if (mFlipWaitTime != 0) {
                mHandler.postDelayed(this, FLIP_WAIT_TERM);
            }
        }
    };
}
