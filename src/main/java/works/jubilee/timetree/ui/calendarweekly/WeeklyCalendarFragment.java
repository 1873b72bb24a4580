/*
 * Shows a calendar as a ViewPager of weeks and keeps it in step with a display date shared over
 * EventBus. Selecting a page posts that week's date, and incoming date changes move the pager to
 * the matching week. Event create, update and delete notices and merged-calendar changes refresh
 * the pages in place. A change to the first-day-of-week or memorial-day settings instead rebuilds
 * the adapter through setUpWeeklyPager, which releases the previous adapter first. mFirstDayOfWeek
 * drives every conversion between dates and page positions, so it must be set before the pager is
 * configured.
 */
package works.jubilee.timetree.ui.calendarweekly;

import org.joda.time.DateTimeZone;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import org.joda.time.LocalDate;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.SearchManager;
import works.jubilee.timetree.constant.CalendarViewType;
import works.jubilee.timetree.constant.eventbus.EBCalendarTabSelected;
import works.jubilee.timetree.constant.eventbus.EBDisplayDateChanged;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.constant.eventbus.EBEventDelete;
import works.jubilee.timetree.constant.eventbus.EBEventUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventsUpdate;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBWeeklyPagerStateChange;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.ui.calendar.BaseCalendarFragment;
import works.jubilee.timetree.ui.calendar.CalendarActivity;
import works.jubilee.timetree.ui.common.OnEventInstanceClickListener;
import works.jubilee.timetree.ui.common.SelectTabView;
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ViewUtils;

public class WeeklyCalendarFragment extends BaseCalendarFragment {

    /**
     * Assigned by bindViews; setUpWeeklyPager needs it to be bound already.
     */
    ViewPager mWeeklyPager;

    private WeeklyCalendarAdapter mWeeklyAdapter;
    /**
     * Cached copy of the setting, reloaded only on FIRST_DAY_OF_WEEK_CHANGED, and used for every
     * date-to-position conversion.
     */
    private int mFirstDayOfWeek;

    public static WeeklyCalendarFragment newInstance(final long calendarId) {
        final WeeklyCalendarFragment fragment = new WeeklyCalendarFragment();
        setCalendarIdExtra(fragment, calendarId);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound and the setting is read before setUpWeeklyPager, which uses both.
        View view = inflater.inflate(2131427599, container, false);
        bindViews(view);
        ViewUtils.setSystemUIHeightForCalendarView(view);

        mFirstDayOfWeek = AppManager.getInstance().getFirstDayOfWeekSetting();
        setUpWeeklyPager();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null if onCreateView never ran, so release is skipped.
        if (mWeeklyAdapter != null) {
            mWeeklyAdapter.release();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(EBEventCreate e) {
        if (!isRelevantUpdate(e)) return;
        // The adapter returns POSITION_NONE, so this rebuilds every page and reloads its
        // instances.
        mWeeklyAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public void onEvent(EBEventUpdate e) {
        if (!isRelevantUpdate(e)) return;
        mWeeklyAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public void onEvent(EBEventsUpdate e) {
        if (!isRelevantUpdate(e)) return;
        mWeeklyAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public void onEvent(EBEventDelete e) {
        if (!isRelevantUpdate(e)) return;
        mWeeklyAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public void onEvent(EBDisplayDateChanged e) {
        // Converts the date to a position with the cached start day. If the page changes, the
        // pager's onPageSelected posts a date change of its own.
        int weekPosition = CalendarUtils.getWeekPosition(e.getDate(), mFirstDayOfWeek);
        mWeeklyPager.setCurrentItem(weekPosition);
    }

    @SuppressWarnings("unused")
    @Override
    public void onEvent(EBKey type) {
        switch (type) {
            case FIRST_DAY_OF_WEEK_CHANGED:
                // The setting is refreshed before the rebuild so the new adapter and the position
                // lookup both use the new start day.
                mFirstDayOfWeek = AppManager.getInstance().getFirstDayOfWeekSetting();
                setUpWeeklyPager();
                break;
            case MERGED_CALENDAR_UPDATED:
                // Only a refresh: the adapter and current page are kept.
                mWeeklyAdapter.notifyDataSetChanged();
                break;
            case MEMORIALDAY_UPDATED:
                // Memorial-day changes rebuild the whole adapter rather than only refreshing it.
                setUpWeeklyPager();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(EBCalendarTabSelected e) {
        // Taps on other tabs and all long presses are ignored.
        if (e.getSelectedTab() != SelectTabView.TabType.WEEKLY) {
            return;
        }

        if (e.isLongClick()) {
            return;
        }

        // Today is taken in the device time zone. If the pager is not on today's week, the
        // fragment posts a date change, which its own handler turns into a page move, and it also
        // turns off the return-to-today tooltip and logs the tap.
        LocalDate today = LocalDate.now(DateTimeZone.getDefault());
        if (CalendarUtils.getWeekPosition(today, mFirstDayOfWeek) != mWeeklyPager.getCurrentItem()) {
            AppManager.getInstance().disableTooltipReturnToday();

            EventBus.getDefault().post(new EBDisplayDateChanged(today, CalendarViewType.WEEKLY));
            new TrackingBuilder(getRefererTrackingPage(), TrackingAction.TODAY).log();
        } else {
            // 現在の表示画面と同じ週の場合、未読の件数をクリアする
            EventBus.getDefault().post(EBKey.CLEAR_UNREAD_EVENTS);
        }
    }

    private void setUpWeeklyPager() {
        // Disposes the old adapter's memorial-day use case before the adapter is replaced.
        if (mWeeklyAdapter != null) {
            mWeeklyAdapter.release();
        }
        mWeeklyAdapter = new WeeklyCalendarAdapter(getActivity(), mFirstDayOfWeek, getCalendarId(), SearchManager.isEnable());
        mWeeklyAdapter.setOnEventInstanceClickListener(new OnEventInstanceClickListener() {
            @Override
            public void onEventInstanceClick(OvenInstance instance) {
                // Memorial-day entries do not open the detail screen.
                if (instance.isMemorialday()) return;

                // The last argument is true only when this fragment's calendar id is -20.
                Intent intent = DetailEventActivity.newIntent(
                        getContext(),
                        TrackingPage.CALENDAR_WEEKLY,
                        instance,
                        getCalendarId() == -20L
                );
                getActivity().startActivity(intent);
            }
        });
        mWeeklyPager.setAdapter(mWeeklyAdapter);
        // Without clearing, each rebuild would add another listener, and every page change would
        // post duplicate events.
        mWeeklyPager.clearOnPageChangeListeners();
        mWeeklyPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // NOP
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Every scroll-state change is broadcast so other components can follow the
                // pager's dragging and settling.
                EventBus.getDefault().post(new EBWeeklyPagerStateChange(state));
            }

            @Override
            public void onPageSelected(int position) {
                // Converts the selected position back to that week's date with the same start day
                // used to build the pages.
                LocalDate date = CalendarUtils.getLocalDateByWeekPosition(position, mFirstDayOfWeek);
                EventBus.getDefault().post(new EBDisplayDateChanged(date, CalendarViewType.WEEKLY));
            }
        });

        // The starting page comes from the host activity's display date, so a rebuild keeps the
        // week currently shown.
        int weekPosition = CalendarUtils.getWeekPosition(getActivityDisplayDate(), mFirstDayOfWeek);
        mWeeklyPager.setCurrentItem(weekPosition);
    }

    private LocalDate getActivityDisplayDate() {
        // Casts the host to CalendarActivity, so this fails if the fragment is hosted by any other
        // activity.
        return ((CalendarActivity)getActivity()).getDisplayDate();
    }
}
