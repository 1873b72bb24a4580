/*
 * Hosts EventAtPickerDialog as a dialog fragment. newInstance packs the event's calendar ids,
 * times, flags and initial spinner into arguments; onCreateDialog unpacks them with fallbacks and
 * builds the dialog. A confirmed selection comes back through sendResult as an Intent with start,
 * end, all-day and lunar extras. onActivityCreated relies on onCreateDialog having already stored
 * the dialog.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.ui.widget.DateTimePicker;

public class EventAtPickerDialogFragment extends BaseDialogFragment {

    /**
     * These keys serve both as argument keys and, for start, end, all-day and lunar, as extras in
     * the result Intent.
     */
    public static final String EXTRA_CALENDAR_ID = "calendar_id";
    public static final String EXTRA_LOCAL_CALENDAR_ID = "local_calendar_id";
    public static final String EXTRA_IS_LUNAR = "is_lunar";
    public static final String EXTRA_START_AT = "start_at";
    public static final String EXTRA_END_AT = "end_at";
    public static final String EXTRA_ALL_DAY = "all_day";
    public static final String EXTRA_IS_START_AT = "is_start_at";
    public static final String EXTRA_SELECT_TIME_ENABLED = "select_time_enabled";
    public static final String EXTRA_INITIAL_SELECT_PICKER = "initial_select_picker";

    /**
     * Set in onCreateDialog; onActivityCreated uses its window.
     */
    private EventAtPickerDialog dialog;

    public static EventAtPickerDialogFragment newInstance(OvenEvent ovenEvent, boolean isStartAt, boolean selectedTimeEnabled, DateTimePicker.Spinner initialSelectPicker) {
        final EventAtPickerDialogFragment fragment = new EventAtPickerDialogFragment();
        final Bundle args = new Bundle();
        args.putLong(EXTRA_CALENDAR_ID, ovenEvent.getCalendarId());
        args.putLong(EXTRA_LOCAL_CALENDAR_ID, ovenEvent.getLocalCalendarId());
        args.putBoolean(EXTRA_IS_LUNAR, ovenEvent.isLunar());
        args.putLong(EXTRA_START_AT, ovenEvent.getStartAt());
        args.putLong(EXTRA_END_AT, ovenEvent.getEndAt());
        args.putBoolean(EXTRA_ALL_DAY, ovenEvent.isAllDay());
        args.putBoolean(EXTRA_IS_START_AT, isStartAt);
        args.putBoolean(EXTRA_SELECT_TIME_ENABLED, selectedTimeEnabled);
        // Enum values are Serializable, so the spinner kind can travel in the Bundle.
        args.putSerializable(EXTRA_INITIAL_SELECT_PICKER, initialSelectPicker);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dialog.getWindow().setBackgroundDrawableResource(2131099688);
        // Stretches the dialog window to fill the screen in both directions.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        // 初期状態のダイアログの時刻は現在時刻
        long current = System.currentTimeMillis();
        long calendarId = args.getLong(EXTRA_CALENDAR_ID, -20L);
        long localCalendarId = args.getLong(EXTRA_LOCAL_CALENDAR_ID, 0);
        boolean isLunar = args.getBoolean(EXTRA_IS_LUNAR, false);
        long startAt = args.getLong(EXTRA_START_AT, current);
        long endAt = args.getLong(EXTRA_END_AT, current);
        boolean allDay = args.getBoolean(EXTRA_ALL_DAY, false);
        // A missing flag opens the dialog on the end tab.
        boolean isStartAt = args.getBoolean(EXTRA_IS_START_AT, false);

        // The time pickers stay enabled unless the caller turned them off.
        boolean selectedTimeEnabled = args.getBoolean(EXTRA_SELECT_TIME_ENABLED, true);
        DateTimePicker.Spinner initialSelectPicker = (DateTimePicker.Spinner) args.getSerializable(EXTRA_INITIAL_SELECT_PICKER);

        dialog = new EventAtPickerDialog(getActivity(), calendarId, localCalendarId, isStartAt, isLunar, startAt, endAt, allDay, initialSelectPicker);

        // Runs after construction, so it overrides the pickers' initial time state and refreshes
        // the tab labels.
        dialog.setTimePickerEnabled(selectedTimeEnabled);
        dialog.setOnDateTimeSetListener(new EventAtPickerDialog.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(long startAt, long endAt, boolean allDay, boolean isLunar) {
                final Intent intent = new Intent();
                intent.putExtra(EXTRA_START_AT, startAt);
                intent.putExtra(EXTRA_END_AT, endAt);
                intent.putExtra(EXTRA_ALL_DAY, allDay);
                intent.putExtra(EXTRA_IS_LUNAR, isLunar);
                // The Intent carries the values the dialog confirmed, which may differ from the
                // arguments after all-day or lunar toggles.
                sendResult(intent);
            }
        });
        // Applied last, once the dialog's views are bound.
        dialog.setPositiveTextColor(getBaseColor());
        return dialog;
    }
}
