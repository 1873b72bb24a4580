/*
 * Shows the monthly calendar in search mode and keeps its month and selected day in step with
 * SearchMonthlyActivity. Dates are read from that activity. Local changes go out as
 * EBSearchEventDateChanged on the default bus, and incoming events of the same type move the month
 * or the selection.
 */
package works.jubilee.timetree.ui.searchmonthly;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

import org.joda.time.LocalDate;

import works.jubilee.timetree.constant.eventbus.EBSearchEventDateChanged;
import works.jubilee.timetree.ui.calendarmonthly.MonthlyCalendarFragment;

public class SearchMonthlyFragment extends MonthlyCalendarFragment {

    private static final String EXTRA_SEARCH_LOG_METHOD = "search_log_method";

    /**
     * getArguments() is used directly, so setCalendarIdExtra must already have left an arguments
     * Bundle on the fragment.
     */
    public static SearchMonthlyFragment newInstance(long calendarId, String searchLogMethod) {
        SearchMonthlyFragment fragment = new SearchMonthlyFragment();
        setCalendarIdExtra(fragment, calendarId);
        fragment.getArguments().putString(EXTRA_SEARCH_LOG_METHOD, searchLogMethod);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShowSearchEvent = true;
        mSearchLogMethod = getArguments().getString(EXTRA_SEARCH_LOG_METHOD);
        mDisableLongClick = true;
    }

    /**
     * The older greenrobot EventBus calls this through its onEvent naming rule. Each post sets
     * only one date and leaves the other null, so a post from postDisplayDateChanged moves only
     * the month.
     */
    public void onEvent(EBSearchEventDateChanged e) {
        final LocalDate displayDate = e.getDisplayDate();
        if (displayDate != null) {
            setDisplayMonth(displayDate);
        }
        final LocalDate selectedDate = e.getSelectedDate();
        if (selectedDate != null) {
            selectDateInMonthViews(selectedDate);
        }
    }

    @Override
    protected LocalDate getDisplayDate() {
        // The cast requires SearchMonthlyActivity as host; any other activity throws
        // ClassCastException.
        return ((SearchMonthlyActivity) getActivity()).getDisplayDate();
    }

    @Override
    protected LocalDate getSelectedDate() {
        return ((SearchMonthlyActivity) getActivity()).getSelectedDate();
    }

    @Override
    protected void postDisplayDateChanged(LocalDate date) {
        EventBus.getDefault().post(new EBSearchEventDateChanged(date, null));
    }

    @Override
    protected void postSelectedDateChanged(LocalDate date) {
        EventBus.getDefault().post(new EBSearchEventDateChanged(null, date));
    }
}
