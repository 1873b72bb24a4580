/*
 * Shows a full-screen pager of day pages for one calendar, wired up by setUpCalendar. That method
 * builds a DailyCalendarAdapter and hooks its add, open-detail and attend callbacks to activity
 * launches or event model calls. On a swipe it posts EventBus date events. Attending a birthday
 * first writes the instance date into the event and saves it, then creates a per-instance copy and
 * attends that copy once the create responds. dispatchTouchEvent records each touch position for
 * getTouchX/getTouchY and, once a MonthlyCalendarFragment is set, forwards moves and releases to
 * its drop menu. setUpCalendar must run before setCurrentPosition, because it creates the adapter.
 */
package works.jubilee.timetree.ui.dialog;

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
import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.ui.DetailEventActivity;
import works.jubilee.timetree.ui.MonthlyCalendarFragment;
import works.jubilee.timetree.ui.widget.CustomViewPager;
import works.jubilee.timetree.ui.widget.DailyCalendarAdapter;
import works.jubilee.timetree.ui.widget.DailyCalendarItemView;
import works.jubilee.timetree.ui.widget.DateTimePicker;
import works.jubilee.timetree.ui.widget.FlowViewPager;
import works.jubilee.timetree.ui.widget.OnEventInstanceClickListener;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.RecurUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * 当日カレンダーのdialog
 */
public class DailyCalendarDialog extends Dialog {

    /**
     * Bound in the constructor; setUpCalendar makes a tap on mContainer dismiss the dialog.
     */
    @Bind(R.id.container) View mContainer;
    @Bind(R.id.daily_pager) FlowViewPager mDailyPager;
    /**
     * Stays null until setMonthlyCalendarFragment is called; while null, dispatchTouchEvent
     * forwards nothing.
     */
    private MonthlyCalendarFragment mMonthlyCalendarFragment = null;
    /**
     * Last touch coordinates, overwritten on every dispatched touch event and truncated to int; 0
     * before any touch.
     */
    private int mTouchX;
    private int mTouchY;
    /* package */ DailyCalendarAdapter mPagerAdapter;

    /**
     * The adapter calls this with a time in millis, which setUpCalendar reads as a UTC date.
     */
    public interface OnAddEventClickListener {
        void onAddEvent(long startTime);
    }

    DailyCalendarDialog(Context context, int theme) {
        super(context, theme);
        // The layout must be set before ButterKnife.bind so the views it looks up exist.
        setContentView(R.layout.dialog_daily_calendar);
        ButterKnife.bind(this);
    }

    /**
     * 参加ボタンが押された時の動作
     * @param instance 対象とするイベント
     */
    private void attendInstance(final OvenInstance instance) {
        // If a user join a birthday event, we need a special handling
        final OvenEvent event = (isBirthdayInstance(instance)) ? updateEventForInstance(instance)
                : instance.getEvent();

        // The attend request is wrapped so it can run at once or only after createEvent responds;
        // on an attend response it refetches the activities of the event.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // `event` is the instance's own event or, for a birthday, the per-instance copy
                // returned by updateEventForInstance.
                Models.events().attendEvent(event, new EventResponseListener(null) {
                    @Override
                    public boolean onEventResponse(OvenEvent ovenEvent) {
                        Models.eventActivities().fetch(event.getId(), null);
                        return false;
                    }
                });
            }
        };

        // For birthdays the copy is created on the server first, and attending is triggered only
        // from that call's onResponse.
        if (isBirthdayInstance(instance)) {
            Models.events().createEvent(event, true, new CommonResponseListener() {
                @Override
                public boolean onResponse(JSONObject response) throws JSONException {
                    runnable.run();
                    return false;
                }
            });
        } else {
            runnable.run();
        }
    }

    /**
     * 対象とするインスタンスがeventまたは親の誕生日かを判定する
     * @param instance 対象とするイベント
     * @return 条件を満たしていればtrue
     */
    private boolean isBirthdayInstance(OvenInstance instance) {
        // True when the event reports isBirthday or its type is BIRTHDAY_PARENT.
        return instance.getEvent().isBirthday() || instance.getEvent().getType() == OvenEventType.BIRTHDAY_PARENT;
    }

    /**
     * Switches event and instance properly.
     * @param instance instance to be merged into the event.
     * @return event before birthday updated.
     */
    private OvenEvent updateEventForInstance(OvenInstance instance) {
        final OvenEvent event = instance.getEvent();
        // The copy is built from the instance start time before the event is changed below, so it
        // keeps the state from before the update; this copy is what gets returned and attended.
        final OvenEvent beforeBirthdayEvent = EventUtils.createInstanceEvent(instance.getEvent(), instance.getStartTime());

        // The instance start time becomes a recurrence DateValue in UTC.
        final DateValue beginDate = RecurUtils.toDateValue(instance.getStartTime(), DateTimeZone.UTC);

        // Update event.
        if (event.getType() == OvenEventType.BIRTHDAY_PARENT) {
            event.applyParentInstanceDate(beginDate);
            Models.events().saveBirthdayParent(event);
        } else {
            event.applyInstanceDate(beginDate);
            Models.events().saveBirthday(event);
        }

        return beforeBirthdayEvent;
    }

    /**
     * x座標を取得する
     * @return x座標
     */
    /* package */ int getTouchX() {
        return mTouchX;
    }

    /**
     * 現在ページの色を設定する
     * @param position 現在ページ
     */
    public void setCurrentPosition(int position) {
        // Forwards the value to the adapter's setBaseColor; the fragment passes its base color
        // here. Calling it before setUpCalendar throws a NullPointerException, because
        // mPagerAdapter is still null.
        mPagerAdapter.setBaseColor(position);
    }

    /**
     * カレンダーを設定
     * @param activity 対象となるActivity
     * @param calendarId カレンダーID
     * @param date 初期表示する日付
     * @param isShowSearchEvent 検索モードかどうか
     * @param log 検索ログの設定
     */
    public void setUpCalendar(final BaseActivity activity, final long calendarId, LocalDate date, final boolean isShowSearchEvent, String log) {
        //すべてのカレンダーの場合判定する
        final boolean isMergedCalendar = (calendarId == -20L);

        // Tapping the surrounding container closes the dialog.
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyCalendarDialog.this.dismiss();
            }
        });

        //ViewPagerの設定
        mPagerAdapter = new DailyCalendarAdapter(getContext(), calendarId,isShowSearchEvent);
        //イベントの追加
        mPagerAdapter.setAddEventClickListener(new OnAddEventClickListener() {
            @Override
            public void onAddEvent(long millis) {
                // Millis from the adapter are read as a UTC LocalDate, turned into an event start
                // time, and opened in the new-event screen with the spinner on HOUR.
                long startTime = EventUtils.toStartTime(new LocalDate(millis, DateTimeZone.UTC));
                Intent i = IntentUtils.buildNewEventIntent(activity, TrackingPage.CALENDAR_DAILY, calendarId, startTime, DateTimePicker.Spinner.HOUR);
                activity.startActivity(i);
            }
        });
        //イベントの詳細表示
        mPagerAdapter.setEventSelectedListener(new OnEventInstanceClickListener() {
            @Override
            public void onEventInstanceClick(final OvenInstance instance) {
                // The unread count is reset locally after the detail screen starts; the tracking
                // referer depends on whether the merged calendar is shown.
                Intent intent = DetailEventActivity.buildIntentWithFlags(activity, instance, isMergedCalendar, false, isShowSearchEvent, log);
                activity.startActivity(intent);
                instance.getEvent().setUnreadCount(0);

                // tracking
                new TrackingBuilder(TrackingPage.EVENT_DETAIL)
                        .addReferer(isMergedCalendar ? TrackingPage.MERGED_CALENDAR_DAILY : TrackingPage.CALENDAR_DAILY)
                        .addParam("public_event", instance.getEvent().isPublicEvent()).send();
            }
        });
        //参加ボタンを押した時の動作
        mPagerAdapter.setAttendClickListener(new DailyCalendarItemView.OnAttendClickListener() {
            @Override
            public void onAttendClick(final OvenInstance instance) {
                // The toast is shown right after attendInstance returns, before any server
                // response.
                attendInstance(instance);
                ToastUtils.show(R.string.event_attending_done);
                // tracking
                new TrackingBuilder(TrackingPage.CALENDAR, TrackingAction.EVENT_JOIN)
                        .addReferer(isMergedCalendar ? TrackingPage.MERGED_CALENDAR_DAILY : TrackingPage.CALENDAR_DAILY)
                        .send();
            }
        });
        // The old listener is removed before the adapter and the first page are set. setUpCalendar
        // runs again on every update, so this keeps the jump to the start page from posting date
        // events or swipe tracking.
        mDailyPager.setOnPageChangeListener(null);
        mDailyPager.setAdapter(mPagerAdapter);
        // CalendarUtils.getPosition maps the date to a page, and onPageSelected maps back with
        // getDate.
        mDailyPager.setCurrentItem(CalendarUtils.getPosition(date));
        mDailyPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // In search mode one search event is posted with the date as both arguments;
                // otherwise selected-date and display-date events plus swipe tracking are sent.
                LocalDate date = CalendarUtils.getDate(position);
                if(isShowSearchEvent){
                    EventBus.getDefault().post(new EBSearchEventDateChanged(date, date));
                } else {
                    EventBus.getDefault().post(new EBSelectedDateChanged(date, CalendarViewType.DAILY));
                    EventBus.getDefault().post(new EBDisplayDateChanged(date, CalendarViewType.DAILY));
                    //トラフィック用のイベントを送信
                    new TrackingBuilder(isMergedCalendar ? TrackingPage.MERGED_CALENDAR_DAILY : TrackingPage.CALENDAR_DAILY, TrackingAction.SWIPE).send();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        // Recorded on every setUpCalendar call, not only the first.
        Models.appSettings().markDailyCalendarShown();
    }

    /* package */ void setMonthlyCalendarFragment(MonthlyCalendarFragment monthlyCalendarFragment) {
        // From now on, moves and releases are forwarded to this fragment's drop menu.
        mMonthlyCalendarFragment = monthlyCalendarFragment;
    }

    /**
     * y座標を取得する
     * @return y座標
     */
    /* package */ int getTouchY() {
        return mTouchY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stored before dispatch, so getTouchX/getTouchY already return this event's position
        // while it is handled.
        mTouchX = (int)ev.getX();
        mTouchY = (int)ev.getY();

        // The result of super is ignored and true is always returned, so every touch is reported
        // as consumed.
        super.dispatchTouchEvent(ev);
        if(mMonthlyCalendarFragment != null) {
            switch (ev.getAction()) {
                // ACTION_MOVE passes false and ACTION_UP passes true as the third argument; other
                // actions such as ACTION_DOWN are not forwarded.
                case MotionEvent.ACTION_MOVE:
                    mMonthlyCalendarFragment.showDropMenu(mTouchX, mTouchY, false);
                    break;

                case MotionEvent.ACTION_UP:
                    mMonthlyCalendarFragment.showDropMenu(mTouchX, mTouchY, true);
                    break;
                default:
                    break;
            }
        }
        return true;
    }
}
