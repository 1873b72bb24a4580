/*
 * Shows months in a ViewPager, where each page index maps to one month through
 * CalendarUtils.getMonthPosition and getMonthDate. The displayed and selected dates are read from
 * the hosting CalendarActivity. Taps, swipes and the today tab post EBDisplayDateChanged or
 * EBSelectedDateChanged, and the onEvent handlers then scroll the pager or update its pages.
 * Dragging an event from the daily dialog stores it in the mDrop fields and shows a floating copy.
 * Each showDropMenu call moves that copy, flips months at the screen edges and, on release, opens
 * a drop menu; its result in onActivityResult moves or copies the event before loadCalendarIds
 * clears the drag state.
 */
package works.jubilee.timetree.ui;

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

import works.jubilee.timetree.R;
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
import works.jubilee.timetree.ui.dialog.DailyCalendarDialogFragment;
import works.jubilee.timetree.ui.dialog.DropMenuDialogFragment;
import works.jubilee.timetree.ui.presenter.CommonTooltipPresenter;
import works.jubilee.timetree.ui.presenter.TooltipPopupViewPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.widget.DailyCalendarItemView;
import works.jubilee.timetree.ui.widget.DateTimePicker;
import works.jubilee.timetree.ui.widget.MonthlyCalendarAdapter;
import works.jubilee.timetree.ui.widget.MonthlyCalendarDayView;
import works.jubilee.timetree.ui.widget.MonthlyCalendarView;
import works.jubilee.timetree.ui.widget.TooltipPopupView;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ViewUtils;

public class MonthlyCalendarFragment extends BaseCalendarFragment {

  /**
   * Package-visible so MonthlyCalendarFragment$$ViewBinder can assign these in bind and null them
   * in unbind.
   */
  ViewPager  mMonthlyPager;
  LinearLayout mDropItem;

  private static final String EXTRA_OPEN_DAILY = "open_daily";

  /**
   * Runs the delayed prevMonth and nextMonth flips; every removeCallbacks in this class cancels
   * them here.
   */
  private final Handler mHandler = new Handler();

  private MonthlyCalendarAdapter mAdapter;
  /**
   * Keeps showDailyCalendar from opening a second dialog; cleared by the REQUEST_CODE_DAILY result
   * or the DAILY_CALENDAR_DISSMISSING key.
   */
  private boolean mIsDailyCalendarShowing;
  /**
   * Zero when no edge flip is pending, otherwise the time the pending flip was scheduled; the code
   * only ever tests it against zero.
   */
  private long    mFlipWaitTime;
  /**
   * Touch point of the previous handleEdgeFlip call, used to measure how far the finger has moved
   * since then.
   */
  private int     mFlipX;
  private int     mFlipY;

  /**
   * A calendar id of -1 and a null event id mean no drag is running, and isDragAndDropActive
   * checks only the event id. loadCalendarIds resets these two but leaves the instance start and
   * the day offset as they were.
   */
  private long mDropCalendarId = -1;
  private String mDropEventId = null;
  private long mDropInstanceStartAt;
  /**
   * Whole days between the dragged event's display start and the drop cell, times
   * CalendarUtils.MILLIS_OF_DAY; set when the item is released in showDropMenu and added to start
   * and end by move and copy.
   */
  private long mDropEventDayDiffMillis;

  /**
   * Setting this to true disables starting an activity on a long click on the monthly calendar.
   */
  protected boolean mDisableLongClick;
  /**
   * Passed to the adapter and the daily dialog; when set, a drag-and-drop copy is also tracked on
   * the search page with mSearchLogMethod as its method.
   */
  protected boolean mShowSearchEvent;
  protected String  mSearchLogMethod;

  /**
   * Milliseconds the finger must stay at a screen edge before the first month flip, and also the
   * interval between repeated flips.
   */
  private static final int FLIP_WAIT_TERM   = 1300;
  private static final int REQUEST_CODE_DAILY = 1;
  public static final  int REQUEST_CODE_DROP_MENU = 2;

  /**
   * Expects setCalendarArgument to leave an arguments Bundle on the fragment, since the openDaily
   * flag is added to it directly. Every call also initializes the lazy model.
   */
  public static MonthlyCalendarFragment newInstance(long calendarId, boolean openDaily) {
    MonthlyCalendarFragment f = new MonthlyCalendarFragment();
    setCalendarArgument(f, calendarId);
    Bundle args = f.getArguments();
    args.putBoolean(EXTRA_OPEN_DAILY, openDaily);
    f.setArguments(args);

    // initialise the model ahead of its first use
    Models.lazyModel().initialize();

    return f;
  }

  /**
   * Called for every drag move. The left and right twelfths of the screen width are edge zones:
   * with a width of 1080, x below 90 schedules prevMonth and x above 990 schedules nextMonth after
   * FLIP_WAIT_TERM, and any x between them cancels both.
   */
  private void handleEdgeFlip(int x, int y) {
    //  Left   edge : ( 0          -------- width / 12       )
    //  Middle edge : ( width / 12 -------- 11 * width / 12 )
    //  Right  edge : ( 11 width / 12      -------- width   )

    int  width = ViewUtils.getScreenWidth(getActivity());
    int flipOffset = getResources().getDimensionPixelOffset(R.dimen.flip_offset);

    // cancel flip if the drop point is moved
    if (mFlipWaitTime > 0
        && (mFlipX - x) * (mFlipX - x) + (mFlipY - y) * (mFlipY - y) > flipOffset * flipOffset) {
      // Squared distances avoid a square root. Because mFlipX and mFlipY are overwritten on each
      // call, the distance is measured from the previous call's point, not from where the wait
      // began; a cancel while still at an edge is rescheduled just below, so a large move restarts
      // the full wait.
      mFlipWaitTime = 0;
      mHandler.removeCallbacks(prevMonth);
      mHandler.removeCallbacks(nextMonth);
    }

    if (x < width / 12) {
      // left edge
      if (mFlipWaitTime == 0) {
        // Only the first call at an edge schedules a flip; later calls leave it running because
        // mFlipWaitTime is no longer zero.
        mFlipWaitTime = System.currentTimeMillis();
        mHandler.postDelayed(prevMonth, FLIP_WAIT_TERM);
        // Removing the opposite runnable keeps at most one direction pending.
        mHandler.removeCallbacks(nextMonth);
      }
    } else if (x > width - width / 12) {
      // right edge
      if (mFlipWaitTime == 0) {
        mFlipWaitTime = System.currentTimeMillis();
        mHandler.postDelayed(nextMonth, FLIP_WAIT_TERM);
        mHandler.removeCallbacks(prevMonth);
      }
    } else {
      // middle edge
      // stop scrolling
      mFlipWaitTime = 0;
      mHandler.removeCallbacks(prevMonth);
      mHandler.removeCallbacks(nextMonth);
    }
    mFlipX = x;
    mFlipY = y;
  }

  /**
   * Steps one month back from getCurrentPageIndex, which comes from the activity's display date
   * rather than the pager's current item. It then reposts itself every FLIP_WAIT_TERM until a
   * removeCallbacks stops it or mFlipWaitTime is zero.
   */
  private Runnable prevMonth = new Runnable() {
    public void run() {
      mMonthlyPager.setCurrentItem(getCurrentPageIndex() - 1);
      if (mFlipWaitTime != 0) {
        mHandler.postDelayed(this, FLIP_WAIT_TERM);
      }
    }
  };

  /**
   * Mirror of prevMonth, stepping one month forward.
   */
  private Runnable nextMonth = new Runnable() {
    public void run() {
      mMonthlyPager.setCurrentItem(getCurrentPageIndex() + 1);
      if (mFlipWaitTime != 0) {
        mHandler.postDelayed(this, FLIP_WAIT_TERM);
      }
    }
  };

  /**
   * Centers the item horizontally on x and puts its bottom edge at y, raised by the status bar
   * height: x 500 with a width of 200 gives translationX 400. Unlike centerDropItem, it takes the
   * size from the drag event instead of from mDropItem.
   */
  private void positionDropItem(int x, int y, int dropItemWidth, int dropItemHeight) {
    mDropItem.setTranslationX(x - dropItemWidth / 2);
    mDropItem.setTranslationY(y - dropItemHeight - ViewUtils.getStatusBarHeight(getActivity().getBaseContext()));

  }

  /**
   * Shifts the event by mDropEventDayDiffMillis; if a recurring event's original can no longer be
   * found, it returns early without tracking.
   */
  private void moveDroppedEvent(OvenEvent droppedEvent) {
    // recurring: update the original event and save a new one at the drop date
    if (droppedEvent.isRecurring()) {
      OvenEvent originalEvent = Models.eventModel(mDropCalendarId).findById(mDropEventId);
      if (originalEvent == null) {
        return;
      }
      // Ends the original series at the dragged instance's start, then creates a copy shifted by
      // the day offset whose recurrence has no end.
      originalEvent.setRecurrenceEnd(mDropInstanceStartAt);
      Models.eventModel(mDropCalendarId).save(originalEvent);

      OvenEvent event = EventUtils.copyWithStartAt(droppedEvent, droppedEvent.getStartAt() + mDropEventDayDiffMillis);
      // A linked copy gets a null id and carries over both the attendees and their ids.
      if (event.isLinked()) {
        event.setId((String) null);
        event.setAttendees(droppedEvent.getAttendees());
        event.setAttendees(droppedEvent.getAttendeeIds());
      }
      event.setRecurrenceEnd(null);

      Models.eventModel(mDropCalendarId).create(event, false);
    } else {
      // Start and end shift by the same amount, so the duration stays the same.
      droppedEvent.setStartAt(droppedEvent.getStartAt() + mDropEventDayDiffMillis);
      droppedEvent.setEndAt(droppedEvent.getEndAt() + mDropEventDayDiffMillis);

      Models.eventModel(mDropCalendarId).update(droppedEvent);
    }

    // Tracks the months between the shown page and the dragged instance's original month: page 20
    // and instance month 12 give 8, which is sent as 6.
    int currentCalendarMonth = getCurrentPageIndex();
    int dropCalendarMonth = CalendarUtils.getMonthPosition(
        new LocalDate(mDropInstanceStartAt, DateTimeZone.getDefault()));

    // month diff is limited to [-6, 6]
    int monthDiff = Math.min(Math.max(currentCalendarMonth - dropCalendarMonth, -6), 6);
    new TrackingBuilder(getTrackingPage(), TrackingAction.DD_MOVE).addParam("month", monthDiff).send();
  }

  /**
   * Populates the item in the dropItem view and returns true if succeeded.
   * @param dailyCalendar the daily calendar fragment currently displayed.
   * @param ebDrag       the drag and drop event bus event.
   */
  private boolean showDropItem(DailyCalendarDialogFragment dailyCalendar, EBEventDragAndDrop ebDrag) {
    // Returns false without touching mDropItem when the dragged instance is not found;
    // startDragAndDrop then resets the drag state.
    OvenInstance instance = EventUtils.findInstance(ebDrag.getCalendarId(), ebDrag.getEventId(), ebDrag.getStartAt());
    if (instance == null) {
      return false;
    }

    DailyCalendarItemView itemView = new DailyCalendarItemView(getActivity().getBaseContext());
    itemView.setEventInstance(instance);
    itemView.setAlpha(0.9f);

    // The floating copy gets the dragged item's own size, is drawn at 90% opacity and is scaled to
    // 70%.
    mDropItem.addView(itemView, new LinearLayout.LayoutParams(ebDrag.getWidth(), ebDrag.getHeight()));
    mDropItem.setScaleX(0.7f);
    mDropItem.setScaleY(0.7f);
    // place the item at the touch point
    positionDropItem(dailyCalendar.getTouchX(), dailyCalendar.getTouchY(), ebDrag.getWidth(), ebDrag.getHeight());
    mDropItem.setVisibility(View.VISIBLE);

    return true;
  }

  /**
   * Same placement rule as positionDropItem, but uses mDropItem's laid-out size; showDropMenu
   * calls it for every touch point.
   */
  private void centerDropItem(int x, int y) {
    mDropItem.setTranslationX(x - mDropItem.getWidth() / 2);
    mDropItem.setTranslationY(y - mDropItem.getHeight() - ViewUtils.getStatusBarHeight(getActivity().getBaseContext()));
  }

  /**
   * The id is cleared for linked events; any other copy gets a fresh id. The parent id is
   * cleared on every copy.
   */
  private void copyDroppedEvent(OvenEvent droppedEvent) {
    // Start and end both shift by mDropEventDayDiffMillis, which keeps the duration, and the copy
    // is created in mDropCalendarId.
    OvenEvent event = OvenEvent.copyOf(droppedEvent);
    event.setId((String) null);
    event.setStartAt(event.getStartAt() + mDropEventDayDiffMillis);
    event.setEndAt(event.getEndAt() + mDropEventDayDiffMillis);
    event.setParentId(null);
    if (event.isLinked()) {
      event.setAttendees(droppedEvent.getAttendees());
      event.setAttendees(droppedEvent.getAttendeeIds());
    } else {
      event.setId(EventUtils.generateId());
    }

    Models.eventModel(mDropCalendarId).create(event, false);

    // Month tracking uses the same clamped difference as moveDroppedEvent.
    int currentCalendarMonth = getCurrentPageIndex();
    int dropCalendarMonth = CalendarUtils.getMonthPosition(
        new LocalDate(mDropInstanceStartAt, DateTimeZone.getDefault()));

    // month diff is limited to [-6, 6]
    int monthDiff = Math.min(Math.max(currentCalendarMonth - dropCalendarMonth, -6), 6);
    new TrackingBuilder(getTrackingPage(), TrackingAction.DD_COPY).addParam("month", monthDiff).send();

    // search
    if (mShowSearchEvent) {
      new TrackingBuilder(TrackingPage.SEARCH_MONTHLY, TrackingAction.DD_COPY)
          .addParam("method", mSearchLogMethod)
          .send();
    }
  }

  /**
   * Builds a new adapter for the current calendar, selected date and theme color, releasing any
   * previous one. It runs from onCreateView and again when the first day of week or the memorial
   * days change.
   */
  private void setupAdapter() {
    if (mAdapter != null) {
      mAdapter.release();
    }

    mAdapter = new MonthlyCalendarAdapter(getActivity(), mMonthlyPager, getSelectedDate(),
        getCalendarId(), getThemeColor(), mShowSearchEvent);
    mAdapter.setOnDateClickListener(new MonthlyCalendarView.OnDateClickListener() {
      @Override
      public void onDateClick(MonthlyCalendarDayView calDayView, LocalDate date) {
        // A tap on the already selected date opens the daily dialog; a tap on any other date only
        // selects it, so a second tap opens it.
        if (getSelectedDate().isEqual(date)) {
          showDailyCalendar();
        } else {
          postSelectedDateChanged(date);
        }
      }
    });
    mAdapter.setOnDateLongClickListener(new MonthlyCalendarView.OnDateLongClickListener() {
      @Override
      public boolean onDateLongClick(MonthlyCalendarDayView calDayView, LocalDate date) {
        // The long-pressed date is always selected, and returning true consumes the press even
        // when mDisableLongClick blocks the create screen.
        postSelectedDateChanged(date);
        if (mDisableLongClick) {
          return true;
        }
        // The create screen starts at EventUtils' default time for that date, with the hour
        // spinner.
        long startAt = EventUtils.getDefaultStartAt(date);
        Intent intent = IntentUtils.createEventIntent(getBaseActivity(), getCalendarId(), startAt, DateTimePicker.Spinner.HOUR);
        getBaseActivity().startActivity(intent);
        return true;
      }
    });

    mMonthlyPager.setAdapter(mAdapter);
    // Old listeners are cleared before the page is set and the new one is added, so a rebuild
    // neither stacks listeners nor broadcasts a display-date change for its own first page.
    mMonthlyPager.clearOnPageChangeListeners();
    mMonthlyPager.setCurrentItem(getCurrentPageIndex());
    mMonthlyPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Maps the page back to its month and broadcasts it; when this fragment receives that
        // broadcast, scrollToDate finds the pager already on the page and does nothing.
        LocalDate fvd = CalendarUtils.getMonthDate(position);
        postDisplayDateChanged(fvd);
      }
    });
  }

  private int getCurrentPageIndex() {
    return CalendarUtils.getMonthPosition(getDisplayDate());
  }

  /**
   * Closes the daily dialog and clears the floating copy only if the dialog is still present, but
   * always cancels pending month flips; mFlipWaitTime is left unchanged.
   */
  private void dismissDailyCalendar() {
    DailyCalendarDialogFragment dialogFragment =
        (DailyCalendarDialogFragment) getFragmentManager().findFragmentByTag("daily");
    if (dialogFragment != null) {
      dialogFragment.dismiss();
      mDropItem.removeAllViews();
      mDropItem.setVisibility(View.GONE);
    }

    // stop auto flipping of the months
    mHandler.removeCallbacks(prevMonth);
    mHandler.removeCallbacks(nextMonth);
  }

  private void showDailyCalendar() {
    // The target fragment routes the dialog's result to onActivityResult with REQUEST_CODE_DAILY,
    // which clears the flag.
    if (!mIsDailyCalendarShowing) {
      mIsDailyCalendarShowing = true;
      DailyCalendarDialogFragment dcdf = DailyCalendarDialogFragment.newInstance(getCalendarId(), mShowSearchEvent, mSearchLogMethod);
      dcdf.setTargetFragment(this, REQUEST_CODE_DAILY);
      showDialog(dcdf, "daily");
    }
  }

  @Override
  public TrackingPage getTrackingPage() {
    return isMergedCalendar() ? TrackingPage.MERGED_CALENDAR_MONTHLY : TrackingPage.CALENDAR_MONTHLY;
  }

  /**
   * Moves the dragged item and shows the drop menu once the item is dropped.
   *
   * @param x a touch point's x position
   * @param y a touch point's y position
   * @param itemDown true when the item has been dropped
   */
  public void showDropMenu(int x, int y, boolean itemDown) {
    // The floating copy follows every touch point before the day cell under it is looked up.
    centerDropItem(x, y);

    // Gets the day cell under the point on the current month page, or null when the point is over
    // no cell; loadCalendarIds runs the same lookup with 0, 0 and true.
    MonthlyCalendarDayView calDayView = mAdapter.getDayView(getCurrentPageIndex(), x, y, false);

    handleEdgeFlip(x, y);

    if (itemDown) {
      // On release the daily dialog closes first; a drop outside any day, or on an instance that
      // no longer exists, only resets the drag state.
      dismissDailyCalendar();

      if (calDayView == null) {
        loadCalendarIds();
        return;
      }

      OvenInstance instance = EventUtils.findInstance(mDropCalendarId, mDropEventId, mDropInstanceStartAt);
      if (instance == null) {
        loadCalendarIds();
        return;
      }

      // Both dates are taken at the start of the day in UTC, so the offset counts whole days: an
      // event shown on day 10 and dropped on day 13 gives 3 times MILLIS_OF_DAY, and a drop back
      // on day 10 gives 0.
      DateTime dropAt = new DateTime(DateTimeZone.UTC)
          .withDate(calDayView.getYear(), calDayView.getMonth(), calDayView.getDay())
          .withTimeAtStartOfDay();

      // day offset between the event's start date and the drop date
      mDropEventDayDiffMillis = Days.daysBetween(new DateTime(DateTimeZone.UTC)
              .withMillis(instance.getEvent().getDisplayStartAt())
              .withTimeAtStartOfDay(),
          dropAt).getDays() * CalendarUtils.MILLIS_OF_DAY;

      // show drop menu
      int[] tmpPosition = new int[2];
      calDayView.getLocationOnScreen(tmpPosition);

      // The menu bits start at 3, or at 2 for external events. Tracing the clearing below: a
      // normal event moved to another day keeps 3, a normal event dropped on its own day or a
      // birthday parent gets 1, and an external event on its own day gets 0.
      int menuItems = 3;
      OvenEvent oEvent = Models.globalEventModel().findById(mDropEventId);
      if (oEvent != null && oEvent.isExternal()) {
        menuItems = 2;
      }

      // clear bit 2 when the drop date has not changed or for a birthday parent event
      if (mDropEventDayDiffMillis == 0 || instance.getEvent().getType() == OvenEventType.BIRTHDAY_PARENT) {
        menuItems = menuItems & ~2;
      }

      // The menu anchors at the cell's top-left corner, raised by the top offset, and also gets
      // the cell's horizontal center as a third coordinate.
      DropMenuDialogFragment menu = DropMenuDialogFragment.withMenu(
          tmpPosition[0], tmpPosition[1] - ViewUtils.getTopOffset(),
          tmpPosition[0] + calDayView.getWidth() / 2, menuItems);
      // The user's choice comes back through onActivityResult with REQUEST_CODE_DROP_MENU.
      menu.setTargetFragment(this, REQUEST_CODE_DROP_MENU);
      showDialog(menu, "drop_menu");
    }
  }

  @Override
  protected void setPresenters(List<ViewPresenter> p) {
    // Keeps the base presenters and adds a drag-and-drop tooltip that opens above its anchor.
    super.setPresenters(p);
    TooltipPopupView.Builder builder =
        new TooltipPopupView.Builder(getContext())
            .setAbove(true);

    // drag and drop
    p.add(new TooltipPopupViewPresenter(TooltipType.EVENT_DRAG_AND_DROP, builder, this));
  }

  protected void scrollToDate(LocalDate date) {
    int pos = CalendarUtils.getMonthPosition(date);
    // Skips when the pager is not bound yet or already shows that month; the second check is what
    // stops the echo coming back from onPageSelected.
    if (mMonthlyPager != null && pos != mMonthlyPager.getCurrentItem()) {
      mMonthlyPager.setCurrentItem(pos);
    }
  }

  // ------------------------------------------------
  // Drag and Drop
  // ------------------------------------------------

  /**
   * Invoked when user begins to drag an event in the daily calendar.
   *
   * @param ebDrag the drag and drop event bus object.
   */
  public void startDragAndDrop(EBEventDragAndDrop ebDrag) {
    // Drags are only handled while the daily dialog is open.
    DailyCalendarDialogFragment dcdf =
        (DailyCalendarDialogFragment) getFragmentManager().findFragmentByTag("daily");

    if (dcdf == null) {
      return;
    }

    mDropCalendarId = ebDrag.getCalendarId();
    mDropEventId = ebDrag.getEventId();
    mDropInstanceStartAt = ebDrag.getStartAt();
    // START is posted before the floating copy is built; if building it fails, loadCalendarIds
    // posts the matching END.
    EventBus.getDefault().post(EBKey.EVENT_DRAG_AND_DROP_START);

    // Sets a fragment for drag and drop.
    dcdf.setMonthlyCalendarFragment(this);
    if (!showDropItem(dcdf, ebDrag)) {
      loadCalendarIds();
    }
  }

  /**
   * Resets the values related to the drag and drop action.
   */
  public void loadCalendarIds() {
    // Runs the day lookup with true, where dragging uses false.
    mAdapter.getDayView(getCurrentPageIndex(), 0, 0, true);

    // onActivityResult reads these ids before it calls this method, because they are cleared here.
    mDropCalendarId = -1;
    mDropEventId = null;
    EventBus.getDefault().post(EBKey.EVENT_DRAG_AND_DROP_END);
  }

  protected void updateChildViews(LocalDate date) {
    // Only the pages the pager currently holds are updated, and each child is cast to
    // MonthlyCalendarView, so the pager must hold nothing else.
    int numViews = mMonthlyPager.getChildCount();
    for (int i = 0; i < numViews; ++i) {
      MonthlyCalendarView calView = (MonthlyCalendarView) mMonthlyPager.getChildAt(i);
      calView.setSelectedDate(date);
    }
  }

  protected void postDisplayDateChanged(LocalDate date) {
    EventBus.getDefault().post(new EBDisplayDateChanged(date, CalendarViewType.MONTHLY));
  }

  /**
   * Determines if the drag and drop operation is currently running.
   *
   * @return {@code true} while an event is being dragged
   */
  public boolean isDragAndDropActive() {
    return mDropEventId != null;
  }

  /**
   * Requires the host activity to be a CalendarActivity, which holds both the display date and the
   * selected date.
   */
  protected LocalDate getDisplayDate() {
    return ((CalendarActivity)getActivity()).getDisplayDate();
  }

  protected void postSelectedDateChanged(LocalDate date) {
    EventBus.getDefault().post(new EBSelectedDateChanged(date, CalendarViewType.MONTHLY));
  }

  protected LocalDate getSelectedDate() {
    return ((CalendarActivity)getActivity()).getSelectedDate();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_monthly_calendar,
        container, false);

    // Views are bound before setupAdapter, which hands mMonthlyPager to the adapter.
    bindViews(v);
    ViewUtils.prepareView(v);

    setupAdapter();

    // Opens the daily dialog at once when newInstance was given openDaily.
    if (getArguments().getBoolean(EXTRA_OPEN_DAILY, false)) {
      showDailyCalendar();
    }

    return v;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      case REQUEST_CODE_DAILY:
        mIsDailyCalendarShowing = false;
        break;

      // Only an OK result acts, and the instance is looked up again from the stored ids. Move and
      // copy are checked separately, so both run when both extras are true.
      case REQUEST_CODE_DROP_MENU:
        if (resultCode == Activity.RESULT_OK) {
          OvenInstance clickedInstance =
              EventUtils.findInstance(mDropCalendarId, mDropEventId, mDropInstanceStartAt);

          if (clickedInstance != null) {
            if (data.getBooleanExtra("menu_move_selected", false)) {
              moveDroppedEvent(clickedInstance.getEvent());
            }

            if (data.getBooleanExtra("menu_copy_selected", false)) {
              copyDroppedEvent(clickedInstance.getEvent());
            }
          }
        }
        // The drag state is reset on every drop-menu result, including a cancel.
        loadCalendarIds();
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mAdapter != null) {
      // Releases the adapter on destroy, as setupAdapter does before replacing it.
      mAdapter.release();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  // ------------------------------------------------
  // Events
  // ------------------------------------------------

  public void onEvent(EBCalendarTabSelected e) {
    // Reselecting the monthly tab jumps to today. An initial selection does nothing, and when both
    // dates already equal today no event or tracking is sent.
    if (e.getTabType() == SelectTabView.TabType.MONTHLY) {
      if (e.isInitial()) {
        return;
      }
      LocalDate date = LocalDate.now(DateTimeZone.getDefault());
      if (!date.isEqual(getSelectedDate()) || !date.isEqual(getDisplayDate())) {
        postDisplayDateChanged(date);
        postSelectedDateChanged(date);
        new TrackingBuilder(getScreenTrackingPage(), TrackingAction.TODAY).send();
        AppManager.getInstance().onTodaySelected();
      }
    }
  }

  public void onEvent(EBDisplayDateChanged e) {
    LocalDate date = e.getDate();
    scrollToDate(date);
  }

  public void onEvent(EBSelectedDateChanged e) {
    LocalDate date = e.getDate();
    updateChildViews(date);
  }

  public void onEvent(EBCalendarUpdate e) {
    // Only an update to this fragment's own calendar changes the theme color.
    if (e.getCalendarId() == getCalendarId()) {
      mAdapter.setBaseColor(getThemeColor());
      mAdapter.updateBaseColor();
    }
  }

  public void onEvent(EBEventsUpdate e) {
    if (isRelevantUpdate(e)) {
      mAdapter.updateBaseColor();
    }
  }

  public void onEvent(EBEventCreate e) {
    if (isRelevantUpdate(e)) {
      mAdapter.updateBaseColor();
    }
  }

  public void onEvent(EBEventDelete e) {
    if (isRelevantUpdate(e)) {
      mAdapter.updateBaseColor();
    }
  }

  public void onEvent(EBEventDragAndDrop ebDrag) {
    startDragAndDrop(ebDrag);
    // Also runs the tooltip presenter's tracking for the drag_and_drop guide on the daily calendar
    // page.
    CommonTooltipPresenter.trackGuideOkIfRecentlyShown("drag_and_drop",
        TrackingPage.CALENDAR_DAILY);
  }

  public void onEvent(EBInstancesUpdate e) {
    // Instance updates matter here only for the RECUR type.
    if (isRelevantUpdate(e) && e.getType() == EBInstancesUpdate.Type.RECUR) {
      mAdapter.updateBaseColor();
    }
  }

  public void onEvent(EBEventUpdate e) {
    if (isRelevantUpdate(e)) {
      mAdapter.updateBaseColor();
    }
  }

  @Override
  public void onEvent(EBKey key) {
    switch (key) {
      // A change to the first day of week or to the memorial days rebuilds the adapter; the other
      // keys only repaint with updateBaseColor.
      case FIRST_DAY_OF_WEEK_CHANGED:
        setupAdapter();
        break;
      case MERGED_CALENDAR_UPDATED:
        mAdapter.updateBaseColor();
        break;
      case IMPORT_COMPLETED:
        mAdapter.updateBaseColor();
        break;
      case CALENDAR_DISPLAY_SETTING_UPDATED:
        mAdapter.updateBaseColor();
        break;
      case MEMORIALDAY_UPDATED:
        setupAdapter();
        break;
      case DAILY_CALENDAR_DISSMISSING:
        // The daily dialog is closing: the flag is cleared here, and the dialog no longer has this
        // fragment as its target.
        mIsDailyCalendarShowing = false;
        DailyCalendarDialogFragment dcdf =
            (DailyCalendarDialogFragment) getFragmentManager().findFragmentByTag("daily");
        if (dcdf != null) {
          dcdf.setTargetFragment(null, REQUEST_CODE_DAILY);
        }
        break;
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    // cancel an unfinished drag and drop when no drop menu is shown
    if (isDragAndDropActive() && getFragmentManager().findFragmentByTag("drop_menu") == null) {
      // When the drop menu is open, its result in onActivityResult resets the drag instead.
      dismissDailyCalendar();
      loadCalendarIds();
    }
  }
}
