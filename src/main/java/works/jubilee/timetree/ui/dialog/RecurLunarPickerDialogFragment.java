/*
 * Shows a RecurLunarPickerDialog for a type and start time read from the fragment arguments, and
 * on the positive button returns an rdate string built by LunarUtils from that start time.
 * onCreateDialog reads both arguments back, so the fragment needs the Bundle that newInstance
 * sets.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import works.jubilee.timetree.util.LunarUtils;

public class RecurLunarPickerDialogFragment extends BaseDialogFragment {
	public static final String EXTRA_RDATE = "rdate";
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_DISPLAY_START_AT = "start_at";

	public static RecurLunarPickerDialogFragment newInstance(long startAt, int type) {
		RecurLunarPickerDialogFragment fragment = new RecurLunarPickerDialogFragment();
		Bundle args = new Bundle();
		args.putInt(EXTRA_TYPE, type);
		args.putLong(EXTRA_DISPLAY_START_AT, startAt);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int type = getArguments().getInt(EXTRA_TYPE);
		long startAt = getArguments().getLong(EXTRA_DISPLAY_START_AT);

		// type goes straight to the dialog, while startAt is only used when the positive button
		// builds the result.
		final RecurLunarPickerDialog dialog = new RecurLunarPickerDialog(getActivity(), type);
		dialog.setPositiveTextColor(getBaseColor());
		dialog.setNegativeButton(2131624143, null);
		dialog.setPositiveButton(2131624200, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				String rdate = null;
				// The value from initViews() picks the builder: 1 uses createRdate, 2 uses
				// createAlternativeRdate, and any other value leaves rdate null, which is still
				// put into the Intent and sent.
				if (dialog.initViews() == 1) {
					rdate = LunarUtils.getInstance().createRdate(startAt, 1);
				} else if (dialog.initViews() == 2) {
					rdate = LunarUtils.getInstance().createAlternativeRdate(startAt, 1);
				}

				Intent data = new Intent();
				data.putExtra(EXTRA_RDATE, rdate);
				sendResult(data);
			}
		});

		return dialog;
	}
}
