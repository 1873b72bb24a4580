/*
 * Shows a bottom sheet with a swipeable month calendar where the user picks one day or a start and
 * end day, then returns the choice as millisecond extras. The fragment keeps the range in
 * startDate and endDate and pushes it to the page adapter on each click, page change and layout
 * pass. It also turns the current page back into a month for the title. Injection in onCreate must
 * come before onCreateDialog, which reads the view model's color and builds the binding that
 * initDates and the pager setup use.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;
import javax.inject.Named;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.databinding.DialogEventDateSelectModalSheetBinding;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.ui.common.RoundBottomSheetDialog;
import works.jubilee.timetree.ui.event.EventMonthlyCalendarPageDayView;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ScreenUtils;

/**
 * Public event date select dialog
 * date select dialog for public_event create
 */

public class PublicEventDateSelectDialogFragment extends BaseDialogFragment
        implements PublicEventDateSelectDialogViewModel.Callback {

    /**
     * Argument keys; the start and end keys are also used as the extra names of the result intent
     * built in dismiss.
     */
    public static final String EXTRA_PUBLIC_CALENDAR_ID = "public_calendar_id";
    public static final String EXTRA_COLOR = "color";
    public static final String EXTRA_START_DATE = "start_date";
    public static final String EXTRA_END_DATE = "end_date";


    /**
     * After setup only its hour and minute are used, copied onto every clicked day; it also picks
     * the first page shown, and clicks never change it.
     */
    private DateTime selectedDate;
    /**
     * The month whose name the title shows; it is set from the page position on each page change.
     */
    private DateTime viewDate; // viewDate use for update ui
    /**
     * Selected range; a null endDate means a start is chosen and the next later click becomes the
     * end.
     */
    private DateTime startDate;
    private DateTime endDate;

    private PublicEventMonthlyCalendarPageAdapter adapter;
    private DialogEventDateSelectModalSheetBinding binding;

    @Inject PublicEventDateSelectDialogViewModel viewModel;


    /**
     * Start and end millis of 0 mean no preset range, in which case initDates opens the calendar
     * on the current month.
     */
    public static PublicEventDateSelectDialogFragment newInstance(long norroTiaId, int color, long startDateMillis, long endDateMillis) {
        PublicEventDateSelectDialogFragment fragment = new PublicEventDateSelectDialogFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_PUBLIC_CALENDAR_ID, norroTiaId);
        args.putInt(EXTRA_COLOR, color);
        args.putLong(EXTRA_START_DATE, startDateMillis);
        args.putLong(EXTRA_END_DATE, endDateMillis);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateDialog, which reads viewModel.color and binds the view model, so it
        // has to stay ahead of those.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.onDestroy();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new RoundBottomSheetDialog(getContext(), getTheme());

        binding = DialogEventDateSelectModalSheetBinding.inflate(LayoutInflater.from(getContext()));
        binding.setFragment(this);
        binding.setViewModel(viewModel);
        dialog.setContentView(binding.getRoot());

        // The root's parent exists only after setContentView, so this lookup must follow it;
        // setting the peek height to the value from getSystemHeight makes the sheet open up to
        // that height.
        BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from((View) binding.getRoot().getParent());
        bottomSheetBehavior.setPeekHeight(ScreenUtils.getSystemHeight(getContext()));

        // Must run after the binding is set, because it enables the submit button and fills the
        // pager.
        initDates();
        return dialog;
    }

    private void initDates() {
        long startDateMillis = 0;
        long endDateMillis = 0;
        Bundle args = getArguments();
        if (args != null) {
            startDateMillis = args.getLong(EXTRA_START_DATE, 0);
        }
        if (args != null) {
            endDateMillis = args.getLong(EXTRA_END_DATE, 0);
        }
        // Millis of 0 still give a non-null DateTime at the epoch, so startDate is never null after
        // this. endDate is null only when a start is preset without an end, so a later click sets
        // the end. Otherwise the first day click takes the branch that starts a new range.
        startDate = new DateTime(DateTimeZone.UTC).withMillis(startDateMillis);
        endDate = endDateMillis == 0 && startDateMillis > 0 ? null : new DateTime(DateTimeZone.UTC).withMillis(endDateMillis);
        if (startDateMillis > 0) {
            // The button is enabled here only for a preset start; without one, the first day click
            // enables it.
            binding.submitButton.setEnabled(true);
        }
        // if startDate not selected, then initialize with current date
        selectedDate = startDateMillis == 0 ? new DateTime(DateTimeZone.UTC) : startDate;
        // Both fall back to the current UTC time, so a fresh dialog opens on this month and
        // clicked days take the current hour and minute.
        viewDate = startDateMillis == 0 ? new DateTime(DateTimeZone.UTC) : startDate;
        setupCalendarPager();
    }

    private void setupCalendarPager() {
        // Pages index months counted from January 1970 in the adapter; the title and range for
        // this first page come from refreshCalendar on layout, since setCurrentItem runs before
        // the page listener is added.
        int currentMonthPosition = CalendarUtils.getMonthPosition(selectedDate.getMillis());
        adapter = new PublicEventMonthlyCalendarPageAdapter(getContext(), viewModel.color.get());
        binding.calendarMonthlyPager.setAdapter(adapter);
        binding.calendarMonthlyPager.setCurrentItem(currentMonthPosition);
        // Drops any listener already on the pager so each page change is handled once.
        binding.calendarMonthlyPager.clearOnPageChangeListeners();
        binding.calendarMonthlyPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Repaints the range on the live pages, then turns the position back into a month
                // for the title and passes the position to the view model.
                adapter.updateEventDate(startDate, endDate);
                viewDate = new DateTime(CalendarUtils.getMillisByMonthPosition(position), DateTimeZone.UTC);
                updateMonthTitle();
                viewModel.setDate(position);
            }
        });

        // The adapter gives this listener to each page when that page is created.
        adapter.setOnDateClickListener(this::onDayClicked);
        binding.next.setOnClickListener(this::onNextClicked);
        binding.back.setOnClickListener(this::onPreviousClicked);
        // Runs on every layout pass of the pager, which also covers the first page that
        // onPageSelected never reports.
        binding.calendarMonthlyPager.getViewTreeObserver().addOnGlobalLayoutListener(this::refreshCalendar);
    }

    private void onDayClicked(EventMonthlyCalendarPageDayView dayView, int year, int month, int day) {
        // Uses the clicked day in UTC with the hour and minute of selectedDate and zero seconds,
        // so with a preset start at 10:30 a click on the 7th gives the 7th at 10:30.
        DateTime clickedDate = (new DateTime(DateTimeZone.UTC).withDate(year, month, day))
                .withTime(selectedDate.getHourOfDay(), selectedDate.getMinuteOfHour(), 0, 0);
        // A later day fills an open end; anything else (no open end, an earlier day, or the start
        // instant itself) starts a new range. Example: start on the 3rd with no end, a click on
        // the 7th gives 3rd to 7th, and a further click on the 9th resets to start 9th with no
        // end.
        if (startDate != null && !clickedDate.isBefore(startDate) && endDate == null && !startDate.isEqual(clickedDate)) {
            endDate = clickedDate;
        } else {
            startDate = clickedDate;
            endDate = null;
        }
        binding.submitButton.setEnabled(true);
        adapter.updateEventDate(startDate, endDate);
    }


    private void onNextClicked(View view) {
        // ViewPager clamps the index to 0 up to count minus 1, so stepping past the first or last
        // month leaves the page as it is.
        binding.calendarMonthlyPager.setCurrentItem(binding.calendarMonthlyPager.getCurrentItem() + 1);
    }

    private void onPreviousClicked(View view) {
        binding.calendarMonthlyPager.setCurrentItem(binding.calendarMonthlyPager.getCurrentItem() - 1);
    }

    private void refreshCalendar() {
        adapter.updateEventDate(startDate, endDate);
        updateMonthTitle();
    }

    private void updateMonthTitle() {
        // Shows the year and short month name of the page in view, not of the selected range.
        binding.month.setText(CalendarUtils.formatYearShortMonthName(getContext(), viewDate.getMillis()));
    }

    public void onConfirmButtonClicked(View view) {
        // The result is sent from dismiss, so this only closes the sheet.
        dismiss();
    }

    @Override
    public void dismiss() {
        // The dialog closes first; the result is then built from whatever range the fields hold.
        super.dismiss();
        if (startDate == null) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(EXTRA_START_DATE, startDate.getMillis());
        // With no end picked the range is a single day: start on the 3rd with no end returns the
        // 3rd's millis in both extras.
        if (endDate == null) {
            intent.putExtra(EXTRA_END_DATE, startDate.getMillis());
        } else {
            intent.putExtra(EXTRA_END_DATE, endDate.getMillis());
        }
        sendOkResult(intent);
    }


    @Named("public_calendar_id")
    static long getNorroTiaId(PublicEventDateSelectDialogFragment fragment) {
        // Each of these four returns 0 when the fragment, its arguments or the key is missing; the
        // provider factories read their values from here.
        return fragment != null && fragment.getArguments() != null ? fragment.getArguments().getLong(EXTRA_PUBLIC_CALENDAR_ID, 0) : 0;
    }

    @Named("color")
    static int getColor(PublicEventDateSelectDialogFragment fragment) {
        return fragment != null && fragment.getArguments() != null ? fragment.getArguments().getInt(EXTRA_COLOR, 0) : 0;
    }

    @Named("start_date_millis")
    static long getStartDateMillis(PublicEventDateSelectDialogFragment fragment) {
        return fragment != null && fragment.getArguments() != null ? fragment.getArguments().getLong(EXTRA_START_DATE, 0) : 0;
    }

    @Named("end_date_millis")
    static long getEndDateMillis(PublicEventDateSelectDialogFragment fragment) {
        return fragment != null && fragment.getArguments() != null ? fragment.getArguments().getLong(EXTRA_END_DATE, 0) : 0;
    }

    @Override
    public void onDotsLoadStarted(int centerPosition) {
        // The adapter is created in onCreateDialog, after injection in onCreate, so a call
        // arriving before that is ignored.
        if (adapter != null) {
            adapter.clearEventDots(centerPosition);
        }
    }

    @Override
    public void onDataLoaded(int centerPosition, PublicEvent publicEvent) {
        // centerPosition is a pager position; the adapter skips it unless that page is live.
        adapter.setEvent(centerPosition, publicEvent);
    }

    static PublicEventDateSelectDialogViewModel.Callback provideCallback(PublicEventDateSelectDialogFragment fragment) {
        // The fragment itself serves as the view model's callback.
        return fragment;
    }
}
