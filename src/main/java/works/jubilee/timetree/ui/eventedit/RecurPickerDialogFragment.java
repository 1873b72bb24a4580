/*
 * Shows a recurrence-rule picker and returns the chosen rule as iCalendar RRULE text. newInstance
 * packs the rule text, a display start time and a first weekday into the arguments bundle.
 * onCreateDialog reads them back, parses the text into an RRule and builds a RecurPickerDialog
 * from them. Pressing the positive button sends an intent with the result under EXTRA_RRULE
 * through sendOkResult.
 */
package works.jubilee.timetree.ui.eventedit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.google.ical.values.RRule;

import java.text.ParseException;

import works.jubilee.timetree.ui.common.BaseDialogFragment;
import works.jubilee.timetree.util.Logger;

/**
 * Rruleをpickするダイアログ
 */
public class RecurPickerDialogFragment extends BaseDialogFragment {
    public static final String EXTRA_FIRST_DAY_OF_WEEK = "first_day_of_week";
    public static final String EXTRA_RRULE = "rrule";
    public static final String EXTRA_DISPLAY_START_AT = "start_at";

    public static RecurPickerDialogFragment newInstance(RRule rrule, long startAt, int firstDayOfWeek) {
        final RecurPickerDialogFragment fragment = new RecurPickerDialogFragment();
        final Bundle args = new Bundle();
        // A null rule leaves the key absent, and onCreateDialog then reads null through its
        // default and opens with no initial rule.
        if (rrule != null) args.putString(EXTRA_RRULE, rrule.toIcal());
        args.putLong(EXTRA_DISPLAY_START_AT, startAt);
        args.putInt(EXTRA_FIRST_DAY_OF_WEEK, firstDayOfWeek);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        long startAt = bundle.getLong(EXTRA_DISPLAY_START_AT);
        int firstDayOfWeek = bundle.getInt(EXTRA_FIRST_DAY_OF_WEEK);
        // The null default here pairs with the optional put in newInstance, so a missing rule
        // skips parsing entirely.
        String rruleString = bundle.getString(EXTRA_RRULE, null);
        RRule rrule = null;
        if (rruleString != null) {
            try {
                rrule = new RRule(rruleString);
            } catch (ParseException e) {
                Logger.e(e);
            }
        }
        final RecurPickerDialog dialog = new RecurPickerDialog(getActivity(), startAt, firstDayOfWeek, rrule);
        dialog.setBaseColor(getBaseColor());
        dialog.setNegativeButton(2131624146, null);
        dialog.setPositiveButton(2131624213, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // An empty string marks a disabled recurrence. Otherwise the dialog's current rule
                // is serialized with toIcal, the same form newInstance stores and the RRule
                // constructor parses.
                final String rruleText = dialog.isRecurEnabled() ? dialog.getRRule().toIcal() : "";
                final Intent data = new Intent();
                data.putExtra(EXTRA_RRULE, rruleText);
                sendOkResult(data);
            }
        });

        return dialog;
    }
}
