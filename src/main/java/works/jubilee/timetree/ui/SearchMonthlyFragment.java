/*
 * A monthly calendar for search results that keeps a calendar id and a search log method in its
 * arguments, reads its display and selected dates from the hosting SearchMonthlyActivity, and
 * reports date changes by posting EBSearchEventDateChanged on the default EventBus. Each posted
 * event fills only one of its two dates, and onEvent acts on whichever is non-null: it scrolls for
 * a display date and redraws child views for a selected date.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

import org.joda.time.LocalDate;

import works.jubilee.timetree.constant.eventbus.EBSearchEventDateChanged;

public class SearchMonthlyFragment extends MonthlyCalendarFragment {
    private static final String EXTRA_SEARCH_LOG_METHOD = "search_log_method";

    public SearchMonthlyFragment() {
    }

    public static SearchMonthlyFragment newInstance(long calendarId, String searchLogMethod) {
        SearchMonthlyFragment fragment = new SearchMonthlyFragment();
        setCalendarArgument(fragment, calendarId);

        // ログ用のtypeパラメータ
        Bundle args = fragment.getArguments();
        // Stored in the arguments so it is still there after the fragment is recreated; onCreate
        // reads it back.
        args.putString(EXTRA_SEARCH_LOG_METHOD, searchLogMethod);

        return fragment;
    }

    @Override
    protected void postDisplayDateChanged(final LocalDate displayDate) {
        EventBus.getDefault().post(new EBSearchEventDateChanged(displayDate, null));
    }

    @Override
    protected LocalDate getDisplayDate() {
        // The cast requires the host to be a SearchMonthlyActivity; any other host throws
        // ClassCastException.
        final SearchMonthlyActivity activity = (SearchMonthlyActivity) getActivity();
        return activity.getDisplayDate();
    }

    @Override
    protected void postSelectedDateChanged(final LocalDate selectedDate) {
        EventBus.getDefault().post(new EBSearchEventDateChanged(null, selectedDate));
    }

    @Override
    protected LocalDate getSelectedDate() {
        final SearchMonthlyActivity activity = (SearchMonthlyActivity) getActivity();
        return activity.getSelectedDate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mShowSearchEvent = true;
        mDisableLongClick = true;
        // Expects the arguments written by newInstance; if no arguments were set, getArguments()
        // returns null and this line throws.
        mSearchLogMethod = getArguments().getString(EXTRA_SEARCH_LOG_METHOD);
    }

    @SuppressWarnings("unused")
    public void onEvent(EBSearchEventDateChanged event) {
        // The two checks are independent, so an event carrying both dates would both scroll and
        // update the selection.
        if (event.getDisplayDate() != null) {
            scrollToDate(event.getDisplayDate());

        }

        if (event.getSelectedDate() != null) {
            updateChildViews(event.getSelectedDate());
        }

    }
}
