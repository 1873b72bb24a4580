/*
 * Opens a RecurPickerDialog with a start time, a first day of week and an optional RRule, and
 * returns the chosen rule as a string through sendResult. The rule crosses the fragment arguments
 * as the string from its d() method. onCreateDialog turns that string back into an RRule with the
 * RRule constructor.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.google.ical.values.RRule;

import java.text.ParseException;

import works.jubilee.timetree.util.Logger;

public class RecurPickerDialogFragment extends BaseDialogFragment {
	public static final String EXTRA_RRULE = "rrule";
	public static final String EXTRA_DISPLAY_START_AT = "start_at";
	public static final String EXTRA_FIRST_DAY_OF_WEEK = "first_day_of_week";

	public static RecurPickerDialogFragment newInstance(RRule rrule, long startAt, int firstDayOfWeek) {
		RecurPickerDialogFragment fragment = new RecurPickerDialogFragment();
		Bundle args = new Bundle();
		// A null rule leaves the key out, so the getString call in onCreateDialog falls back to
		// null and the dialog gets no rule.
		if (rrule != null) args.putString(EXTRA_RRULE, rrule.d());
		args.putLong(EXTRA_DISPLAY_START_AT, startAt);
		args.putInt(EXTRA_FIRST_DAY_OF_WEEK, firstDayOfWeek);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		long startAt = getArguments().getLong(EXTRA_DISPLAY_START_AT);
		int firstDayOfWeek = getArguments().getInt(EXTRA_FIRST_DAY_OF_WEEK);
		String rruleStr = getArguments().getString(EXTRA_RRULE, null);
		RRule rrule = null;
		if (rruleStr != null) {
			try {
				rrule = new RRule(rruleStr);
			} catch (ParseException e) {
				Logger.d(e);
			}
		}

		final RecurPickerDialog dialog = new RecurPickerDialog(getActivity(), startAt, firstDayOfWeek, rrule);
		dialog.setPositiveTextColor(getBaseColor());
		dialog.setNegativeButton(2131624143, null);
		dialog.setPositiveButton(2131624200, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// The extra is the empty string, never null, when recurrence is switched off in
				// the dialog.
				String rruleStr = "";
				if (dialog.isRecurEnabled()) {
					rruleStr = dialog.getRRule().d();
				}

				Intent data = new Intent();
				data.putExtra(EXTRA_RRULE, rruleStr);
				sendResult(data);
			}
		});

		return dialog;
	}
}
