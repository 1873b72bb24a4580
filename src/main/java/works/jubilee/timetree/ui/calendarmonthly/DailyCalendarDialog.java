/*
 * Shows a swipeable pager of single days in a dialog and routes what happens there to the rest of
 * the app. The constructor inflates the layout and binds views; init must then run before
 * setBaseColor, because it creates the DailyCalendarAdapter, wires its add, open and attend
 * callbacks to activity launches and turns page swipes into EventBus date events. Attending goes
 * through attendEvent, which first splits an occurrence out of a recurring or birthday event.
 * dispatchTouchEvent records every touch point and, once a monthly fragment is set, feeds moves
 * and releases to it as drop points.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.ical.values.DateValue;

import de.greenrobot.event.EventBus;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.CalendarViewType;
import works.jubilee.timetree.constant.OvenEventType;
import works.jubilee.timetree.constant.eventbus.EBDisplayDateChanged;
import works.jubilee.timetree.constant.eventbus.EBSearchEventDateChanged;
import works.jubilee.timetree.constant.eventbus.EBSelectedDateChanged;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.responselistener.EventResponseListener;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.DateTimePicker;
import works.jubilee.timetree.ui.common.OnEventInstanceClickListener;
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.RecurUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class DailyCalendarDialog extends Dialog {
    @Bind(R.id.container)
    View mContainer;
    @Bind(R.id.daily_pager)
    FlowViewPager mDailyPager;

    DailyCalendarAdapter mPagerAdapter;
    private int mTouchX = 0;
    private int mTouchY = 0;
    private MonthlyCalendarFragment mMonthlyCalendarFragment = null;

    DailyCalendarDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_daily_calendar);
        ButterKnife.bind(this);
    }

    public void init(
            final BaseActivity activity,
            final long calendarId,
            LocalDate localDate,
            final boolean isShowSearchEvent,
            final String searchLogMethod
    ) {
        // Only a calendarId of exactly -20 sets this flag, which switches tracking pages to their
        // merged-calendar variants and is passed on to the detail screen.
        final boolean isMergedCalendar = (calendarId == -20);
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mPagerAdapter = new DailyCalendarAdapter(getContext(), calendarId, isShowSearchEvent);
        mPagerAdapter.setOnAddEventClickListener(new OnAddEventClickListener() {
            @Override
            public void onAddEventClick(long beginTime) {
                // beginTime is read as a UTC date, so only its day counts; the start time within
                // that day is then derived from that date by EventUtils.
                long startAt = EventUtils.getInitialStartAtInCurrentTimeZone(new LocalDate(beginTime, DateTimeZone.UTC));
                Intent intent = IntentUtils.getCreateEventIntent(activity, TrackingPage.CALENDAR_DAILY, calendarId, startAt, DateTimePicker.Spinner.HOUR);
                activity.startActivity(intent);
            }
        });
        mPagerAdapter.setOnEventSelectedListener(new OnEventInstanceClickListener() {
            @Override
            public void onEventInstanceClick(OvenInstance instance) {
                TrackingPage trackingPage = isMergedCalendar ? TrackingPage.MERGED_CALENDAR_DAILY : TrackingPage.CALENDAR_DAILY;
                Intent intent = DetailEventActivity.newIntent(activity, trackingPage, instance, isMergedCalendar, false, isShowSearchEvent, searchLogMethod);
                activity.startActivity(intent);

                OvenEvent event = instance.getOvenEvent();
                event.setUnreadCount(0);
            }
        });
        mPagerAdapter.setOnAttendClickListener(new DailyCalendarItemView.OnAttendClickListener() {
            @Override
            public void onAttendClick(OvenInstance instance) {
                // The toast and tracking follow at once and do not wait for the outcome of the
                // attend requests.
                DailyCalendarDialog.this.attendEvent(instance);

                ToastUtils.show(R.string.toast_attended);
                new TrackingBuilder(TrackingPage.CALENDAR, TrackingAction.EVENT_JOIN)
                        .setReferer(isMergedCalendar ? TrackingPage.MERGED_CALENDAR_DAILY : TrackingPage.CALENDAR_DAILY)
                        .log();
            }
        });

        // The listener is cleared before the adapter and start page are set, so the initial
        // positioning cannot post date events or log a swipe; it is attached again just below.
        mDailyPager.setOnPageChangeListener(null);
        mDailyPager.setAdapter(mPagerAdapter);
        mDailyPager.setCurrentItem(CalendarUtils.getDatePosition(localDate));
        mDailyPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LocalDate localDate = CalendarUtils.getLocalDateByDayPosition(position);
                if (isShowSearchEvent) {
                    // In search mode the new day is posted as both ends of the search range, and
                    // no swipe is tracked.
                    EventBus.getDefault().post(new EBSearchEventDateChanged(localDate, localDate));
                } else {
                    // Outside search mode both the selected and the displayed date move to the new
                    // day, then the swipe is logged.
                    EventBus.getDefault().post(new EBSelectedDateChanged(localDate, CalendarViewType.DAILY));
                    EventBus.getDefault().post(new EBDisplayDateChanged(localDate, CalendarViewType.DAILY));
                    TrackingPage trackingPage = isMergedCalendar ? TrackingPage.MERGED_CALENDAR_DAILY : TrackingPage.CALENDAR_DAILY;
                    new TrackingBuilder(trackingPage, TrackingAction.SWIPE).log();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Counted once per init call, not once per page shown.
        Models.localUsers().addDailyOpenCount();
    }

    public void setBaseColor(int baseColor) {
        // Throws NullPointerException if init has not run yet, since mPagerAdapter is created
        // there.
        mPagerAdapter.setBaseColor(baseColor);
    }

    private void attendEvent(OvenInstance instance) {
        // For a recurring or birthday event, the attendee is added to a new child event for this
        // one occurrence instead of to the whole series.
        OvenEvent event = isRecurringOrBirthday(instance) ? createChildEventWithExDate(instance) : instance.getOvenEvent();
        final OvenEvent ovenEvent = event;
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Models.ovenEvents().addLocalUserAttendee(ovenEvent, new EventResponseListener(null) {
                    @Override
                    public boolean onSuccess(OvenEvent updatedEvent) {
                        Models.eventActivities().fetchWithDelay(ovenEvent.getCalendarId(), null);
                        return false;
                    }
                });
            }
        };
        if (isRecurringOrBirthday(instance)) {
            // The attendee step runs only from the create success callback, so it follows the
            // child's creation; if create fails it never runs.
            Models.ovenEvents().create(event, true, new CommonResponseListener() {
                @Override
                public boolean onSuccess(JSONObject response) throws JSONException {
                    runnable.run();
                    return false;
                }
            });
        } else {
            runnable.run();
        }
    }

    private boolean isRecurringOrBirthday(OvenInstance instance) {
        return instance.getOvenEvent().hasRecurrences() || instance.getOvenEvent().getType() == OvenEventType.BIRTHDAY_PARENT;
    }

    private OvenEvent createChildEventWithExDate(OvenInstance instance) {
        OvenEvent parentEvent = instance.getOvenEvent();
        // The child is built from the parent and this instance's start, and that same start, as a
        // UTC date value, becomes an exclusion date on the parent so the occurrence is not listed
        // twice.
        OvenEvent childEvent = EventUtils.createInitialChildEvent(instance.getOvenEvent(), instance.getStartAt());
        DateValue exDate = RecurUtils.getEXDate(instance.getStartAt(), DateTimeZone.UTC);
        // Birthday parents get the exclusion through addLocalEXDate and are written to the
        // database, while other parents get addEXDate and are saved with silentUpdate.
        if (parentEvent.getType() == OvenEventType.BIRTHDAY_PARENT) {
            parentEvent.addLocalEXDate(exDate);
            Models.ovenEvents().updateToDB(parentEvent);
        } else {
            parentEvent.addEXDate(exDate);
            Models.ovenEvents().silentUpdate(parentEvent);
        }
        return childEvent;
    }

    void setMonthlyCalendarFragment(MonthlyCalendarFragment monthlyCalendarFragment) {
        mMonthlyCalendarFragment = monthlyCalendarFragment;
    }

    int getTouchX() {
        return mTouchX;
    }

    int getTouchY() {
        return mTouchY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Coordinates are stored before the event is passed on, so getTouchX and getTouchY already
        // hold this touch while the children handle it.
        mTouchX = (int) ev.getX();
        mTouchY = (int) ev.getY();
        super.dispatchTouchEvent(ev);

        if (mMonthlyCalendarFragment != null) {
            switch (ev.getAction()) {
                // A release sends the drop point with true and each move with false; other actions
                // are not forwarded.
                case MotionEvent.ACTION_UP:
                    mMonthlyCalendarFragment.updateDropPoint(mTouchX, mTouchY, true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    mMonthlyCalendarFragment.updateDropPoint(mTouchX, mTouchY, false);
                    break;
            }
        }

        // Always reports the touch as handled, whatever the children returned.
        return true;
    }

    public interface OnAddEventClickListener {
        /**
         * beginTime is in milliseconds, and the listener set in init reads it as a UTC date.
         */
        void onAddEventClick(long beginTime);
    }
}
