/*
 * Wraps ReminderPickerDialog in a fragment. The starting reminders and the all-day flag travel in
 * the arguments, and the positive button returns the dialog's sorted reminder list under
 * EXTRA_REMINDERS.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class ReminderPickerDialogFragment extends BaseDialogFragment {
	public static final String EXTRA_REMINDERS = "reminders";
	public static final String EXTRA_ALL_DAY = "all_day";

	public static ReminderPickerDialogFragment newInstance(ArrayList<Integer> reminders, boolean allDay) {
		Bundle args = new Bundle();
		args.putIntegerArrayList(EXTRA_REMINDERS, reminders);
		args.putBoolean(EXTRA_ALL_DAY, allDay);

		ReminderPickerDialogFragment fragment = new ReminderPickerDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ArrayList<Integer> reminders = getArguments().getIntegerArrayList(EXTRA_REMINDERS);
		boolean allDay = getArguments().getBoolean(EXTRA_ALL_DAY);

		// getBaseColor() is used both as the adapter color and as the positive button text color.
		final ReminderPickerDialog dialog = new ReminderPickerDialog(getActivity(), getBaseColor(),
				allDay, reminders);
		dialog.setPositiveTextColor(getBaseColor());
		// The negative button has no listener, so it sends no result.
		dialog.setNegativeButton(2131624143, null);
		dialog.setPositiveButton(2131624200, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				Intent data = new Intent();
				// putIntegerArrayListExtra needs an ArrayList, so the cast holds only while the
				// list from initViews() is an ArrayList at runtime.
				data.putIntegerArrayListExtra(EXTRA_REMINDERS, (ArrayList<Integer>) dialog.initViews());
				sendResult(data);
			}
		});

		return dialog;
	}
}
