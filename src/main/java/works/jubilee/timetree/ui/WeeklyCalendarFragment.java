/*
 * Shows a calendar one week per page in a ViewPager and keeps the page in step with the shared
 * display date. onCreateView binds the pager, reads the first day of the week and calls
 * loadCalendarIds, which builds the adapter, wires the click and page listeners and jumps to the
 * page of the activity's display date. Page swipes post EBDisplayDateChanged and pager-state
 * events, incoming display-date events move the pager, and event and key messages refresh or
 * rebuild the adapter. mFirstDayOfWeek drives both directions of the page-to-date mapping.
 */
package works.jubilee.timetree.ui;

import org.joda.time.DateTimeZone;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import org.joda.time.LocalDate;

import works.jubilee.timetree.R;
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
import works.jubilee.timetree.ui.widget.OnEventInstanceClickListener;
import works.jubilee.timetree.ui.widget.WeeklyCalendarAdapter;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ViewUtils;

public class WeeklyCalendarFragment extends BaseCalendarFragment {
    ViewPager mWeeklyPager;
    private WeeklyCalendarAdapter mWeeklyAdapter;
    /**
     * Only reassigned right before loadCalendarIds runs, so the adapter, the page listener and the
     * position lookups all use the same value.
     */
    private int mFirstDayOfWeek;

    public static WeeklyCalendarFragment newInstance(long calendarId) {
        WeeklyCalendarFragment instance = new WeeklyCalendarFragment();
        setCalendarArgument(instance, calendarId);
        return instance;
    }

    /**
     * Rebuilds the adapter and reattaches it; runs from onCreateView and again when the first day
     * of the week or memorial days change. The previous adapter, if any, is asked to cancel its
     * pending loads before its reference is overwritten, since nothing here can reach it
     * afterwards.
     */
    private void loadCalendarIds() {
        if (mWeeklyAdapter != null) {
            mWeeklyAdapter.cancelPendingLoads();
        }
        mWeeklyAdapter = new WeeklyCalendarAdapter(getActivity(), mFirstDayOfWeek, getCalendarId(), SearchManager.getInstance());
        mWeeklyAdapter.setOnEventInstanceClickListener(new OnEventInstanceClickListener() {
            @Override
            public void onEventInstanceClick(OvenInstance instance) {
                // Taps on instances whose detail is unavailable are ignored: no screen opens and
                // no tracking is sent. The third argument passes whether this fragment's calendar
                // id equals -20L.
                if (!instance.isDetailUnavailable()) {
                    Intent intent = DetailEventActivity.buildIntentForInstance(getBaseActivity(), instance, WeeklyCalendarFragment.this.getCalendarId() == -20L);
                    getActivity().startActivity(intent);
                    new TrackingBuilder(TrackingPage.EVENT_DETAIL)
                            .addParameter("referer", TrackingPage.CALENDAR_WEEKLY.getPageName())
                            .addParameter("public_event", instance.getEvent().isPublicEvent())
                            .send();
                }
            }
        });
        mWeeklyPager.setAdapter(mWeeklyAdapter);
        // This method runs more than once on the same pager, so without clearing, each rebuild
        // would add another listener and every page change would post its events again.
        mWeeklyPager.clearOnPageChangeListeners();
        mWeeklyPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the newly selected page back to a date using the same first day of week,
                // and posts it so subscribers to EBDisplayDateChanged learn which week is shown.
                LocalDate date = CalendarUtils.getDateOfWeeklyPosition(position, mFirstDayOfWeek);
                EventBus.getDefault().post(new EBDisplayDateChanged(date, CalendarViewType.WEEKLY));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                EventBus.getDefault().post(new EBWeeklyPagerStateChange(state));
            }
        });

        // Opens on the week containing the activity's display date, so a rebuild keeps the user's
        // place instead of resetting the pager.
        int position = CalendarUtils.getWeeklyPosition(getSelectedDate(), mFirstDayOfWeek);
        mWeeklyPager.setCurrentItem(position);
    }

    /**
     * The host must be a CalendarActivity; any other host makes this cast throw
     * ClassCastException.
     */
    private LocalDate getSelectedDate() {
        return ((CalendarActivity) getActivity()).getDisplayDate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weekly, container, false);
        // Views are bound before loadCalendarIds, which calls methods on mWeeklyPager.
        bindViews(view);
        ViewUtils.prepareView(view);

        mFirstDayOfWeek = AppManager.getInstance().getFirstDayOfWeek();
        loadCalendarIds();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView built an adapter.
        if (mWeeklyAdapter != null) {
            mWeeklyAdapter.cancelPendingLoads();
        }
    }

    public void onEvent(EBCalendarTabSelected event) {
        // Acts only when the weekly tab is tapped again while already selected; switching to this
        // tab, or a tap on any other tab, returns at once. Example: if today falls in a different
        // week from the current page, the tap posts today's date, which the display-date handler
        // turns into a page change, and records a TODAY action; if today's week is already shown,
        // it posts CLEAR_UNREAD_EVENTS instead.
        if (event.getTabType() != SelectTabView.TabType.WEEKLY || event.isTabChanged()) {
            return;
        }
        LocalDate localDate = LocalDate.now(DateTimeZone.getDefault());
        if (CalendarUtils.getWeeklyPosition(localDate, mFirstDayOfWeek) != mWeeklyPager.getCurrentItem()) {
            AppManager.getInstance().onTodaySelected();
            EventBus.getDefault().post(new EBDisplayDateChanged(localDate, CalendarViewType.WEEKLY));
            new TrackingBuilder(getTrackingPage(), TrackingAction.TODAY).send();
        } else {
            EventBus.getDefault().post(EBKey.CLEAR_UNREAD_EVENTS);
        }
    }

    public void onEvent(EBDisplayDateChanged event) {
        // Follows a display date set anywhere, including by this fragment's own page listener or
        // the today tap, by jumping to the week that contains it.
        int position = CalendarUtils.getWeeklyPosition(event.getDate(), mFirstDayOfWeek);
        mWeeklyPager.setCurrentItem(position);
    }

    /**
     * Each event-change handler redraws the adapter only when isRelevantUpdate accepts the event;
     * the four handlers differ only in the event type.
     */
    public void onEvent(EBEventCreate event) {
        if (isRelevantUpdate(event)) {
            mWeeklyAdapter.notifyDataSetChanged();
        }
    }

    public void onEvent(EBEventDelete event) {
        if (isRelevantUpdate(event)) {
            mWeeklyAdapter.notifyDataSetChanged();
        }
    }

    public void onEvent(EBEventUpdate event) {
        if (isRelevantUpdate(event)) {
            mWeeklyAdapter.notifyDataSetChanged();
        }
    }

    public void onEvent(EBEventsUpdate event) {
        if (isRelevantUpdate(event)) {
            mWeeklyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEvent(EBKey event) {
        // A new first day of week changes how positions map to dates, so it is reread and the
        // adapter rebuilt; a merged-calendar update only redraws the existing pages; a
        // memorial-day update rebuilds with the same first day. Other keys are ignored.
        switch (event) {
            case FIRST_DAY_OF_WEEK_CHANGED:
                mFirstDayOfWeek = AppManager.getInstance().getFirstDayOfWeek();
                loadCalendarIds();
                break;
            case MERGED_CALENDAR_UPDATED:
                mWeeklyAdapter.notifyDataSetChanged();
                break;
            case MEMORIALDAY_UPDATED:
                loadCalendarIds();
                break;
            default:
        }
    }
}
