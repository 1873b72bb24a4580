/*
 * Builds the event time picker dialog from saved arguments and returns the chosen values as Intent
 * extras. newInstance copies the event's calendar ids, start, end, all-day and lunar flags plus
 * the opening options into a Bundle; onCreateDialog reads them back, constructs the dialog and
 * installs a listener that forwards OK results through sendOkResult. The same EXTRA keys name both
 * the arguments and the result extras, so a receiver reads EXTRA_START_AT, EXTRA_END_AT,
 * EXTRA_ALL_DAY and EXTRA_IS_LUNAR from the result.
 */
package works.jubilee.timetree.ui.eventedit;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.ui.common.DateTimePicker;

public class EventAtPickerDialogFragment extends BaseDialogFragment {
    public static final String EXTRA_CALENDAR_ID = "calendar_id";
    public static final String EXTRA_START_AT = "start_at";
    public static final String EXTRA_END_AT = "end_at";
    public static final String EXTRA_ALL_DAY = "all_day";
    public static final String EXTRA_IS_START_AT = "is_start_at";
    public static final String EXTRA_LOCAL_CALENDAR_ID = "local_calendar_id";
    public static final String EXTRA_IS_LUNAR = "is_lunar";
    public static final String EXTRA_SELECT_TIME_ENABLED = "select_time_enabled";
    public static final String EXTRA_INITIAL_SELECT_PICKER = "initial_select_picker";

    /**
     * Kept so onActivityCreated can adjust the window of the dialog built in onCreateDialog.
     */
    private EventAtPickerDialog dialog;

    public static EventAtPickerDialogFragment newInstance(OvenEvent ovenEvent, boolean isStartAt, boolean selectTimeEnabled, DateTimePicker.SpinnerField initialSelectPicker) {
        EventAtPickerDialogFragment fragment = new EventAtPickerDialogFragment();
        Bundle bundle = new Bundle();

        bundle.putLong(EXTRA_CALENDAR_ID, ovenEvent.getCalendarId());
        bundle.putLong(EXTRA_LOCAL_CALENDAR_ID, ovenEvent.getLocalCalendarId());
        bundle.putBoolean(EXTRA_IS_LUNAR, ovenEvent.getLunar());
        bundle.putLong(EXTRA_START_AT, ovenEvent.getStartAt());
        bundle.putLong(EXTRA_END_AT, ovenEvent.getEndAt());
        bundle.putBoolean(EXTRA_ALL_DAY, ovenEvent.getAllDay());
        bundle.putBoolean(EXTRA_IS_START_AT, isStartAt);
        bundle.putBoolean(EXTRA_SELECT_TIME_ENABLED, selectTimeEnabled);
        // Stored as a Serializable and may be null; with null the dialog opens on the calendar
        // only in all-day mode.
        bundle.putSerializable(EXTRA_INITIAL_SELECT_PICKER, initialSelectPicker);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        // Defaults apply only when a key is missing, as with arguments not made by newInstance; a
        // missing start or end falls back to the current time.
        final long nowMillis = System.currentTimeMillis();

        final long calendarId = arguments.getLong(EXTRA_CALENDAR_ID, -20);
        final long localCalendarId = arguments.getLong(EXTRA_LOCAL_CALENDAR_ID, 0);
        final boolean isLunar = arguments.getBoolean(EXTRA_IS_LUNAR, false);

        final long startAt = arguments.getLong(EXTRA_START_AT, nowMillis);
        final long endAt = arguments.getLong(EXTRA_END_AT, nowMillis);
        final boolean isAllday = arguments.getBoolean(EXTRA_ALL_DAY, false);
        final boolean isStartAt = arguments.getBoolean(EXTRA_IS_START_AT, false);
        boolean selectTimeEnabled = arguments.getBoolean(EXTRA_SELECT_TIME_ENABLED, true);
        DateTimePicker.SpinnerField initialSelectPicker = (DateTimePicker.SpinnerField) arguments.getSerializable(EXTRA_INITIAL_SELECT_PICKER);

        dialog = new EventAtPickerDialog(getActivity(),
                calendarId,
                localCalendarId,
                isStartAt,
                isLunar,
                startAt,
                endAt,
                isAllday,
                initialSelectPicker);
        // Applied once the dialog exists, since it reaches into both pickers.
        dialog.setSelectTimeEnabled(selectTimeEnabled);
        dialog.setOnDateTimeSetListener(new EventAtPickerDialog.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(long startAt, long endAt, boolean isAllDay, boolean isLunar) {
                Intent intent = new Intent();

                intent.putExtra(EXTRA_START_AT, startAt);
                intent.putExtra(EXTRA_END_AT, endAt);
                intent.putExtra(EXTRA_ALL_DAY, isAllDay);
                intent.putExtra(EXTRA_IS_LUNAR, isLunar);

                sendOkResult(intent);
            }
        });

        // Called last so every bound child view of the dialog takes the color.
        dialog.setBaseColor(getBaseColor());
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateDialog has set dialog; the window gets a transparent background and
        // fills the screen in both directions.
        dialog.getWindow().setBackgroundDrawableResource(R.color.tt_transparent);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }
}
