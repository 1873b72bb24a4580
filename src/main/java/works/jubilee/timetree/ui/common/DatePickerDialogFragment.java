/*
 * Wraps DatePickerDialog in a dialog fragment. newInstance stores the initial date and the min and
 * max bounds as arguments, and onCreateDialog builds the dialog from them with the fragment's base
 * color. A chosen date goes first to an optional listener set on this instance, then out through
 * sendOkResult as year, month and day extras. A fragment that has been stopped dismisses itself
 * when it resumes.
 */
package works.jubilee.timetree.ui.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

public class DatePickerDialogFragment extends BaseDialogFragment {

	public static final String EXTRA_YEAR = "year";
	public static final String EXTRA_MONTH = "month";
	public static final String EXTRA_DATE = "date";
	public static final String EXTRA_INFO_FORMAT = "info_format";
	public static final String EXTRA_MIN_DATE_UTC = "min_date_utc";
	public static final String EXTRA_MAX_DATE_UTC = "max_date_utc";

	public static DatePickerDialogFragment newInstance(int year, int month,
			int date, int infoFormat, long minDateUtcMillis,
			long maxDateUtcMillis) {
		DatePickerDialogFragment fragment = new DatePickerDialogFragment();

		Bundle args = new Bundle();

		args.putInt(EXTRA_YEAR, year);
		args.putInt(EXTRA_MONTH, month);
		args.putInt(EXTRA_DATE, date);
		args.putInt(EXTRA_INFO_FORMAT, infoFormat);
		args.putLong(EXTRA_MIN_DATE_UTC, minDateUtcMillis);
		args.putLong(EXTRA_MAX_DATE_UTC, maxDateUtcMillis);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		final Bundle args = getArguments();
		final int year = args.getInt(EXTRA_YEAR);
		final int month = args.getInt(EXTRA_MONTH);
		final int date = args.getInt(EXTRA_DATE);
		final long minDate = args.getLong(EXTRA_MIN_DATE_UTC);
		final long maxDate = args.getLong(EXTRA_MAX_DATE_UTC);

		DatePickerDialog dialog = new DatePickerDialog(getActivity());

		dialog.setOnDateSetListener(new android.app.DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month,
					int dayOfMonth) {
				if (mOnDateSetListener != null) {
					mOnDateSetListener.onDateSet(view, year, month, dayOfMonth);
				}

				Intent data = new Intent();

				data.putExtra(EXTRA_YEAR, year);
				data.putExtra(EXTRA_MONTH, month);
				// The day of month goes under EXTRA_DATE, the same key newInstance uses for the
				// initial day.
				data.putExtra(EXTRA_DATE, dayOfMonth);

				sendOkResult(data);
			}
		});
		
		dialog.setBaseColor(getBaseColor());

		// The month here is 1-based, as DatePickerDialog hands it to Joda's DateTime.
		dialog.setDate(year, month, date);
		dialog.setMaxDate(maxDate);
		dialog.setMinDate(minDate);

		return dialog;
	}
	
	private boolean bPause = false;
	@Override
	public void onStop() {
		super.onStop();
		// Remembered so that onResume, after the screen returns from the background, closes the
		// dialog instead of showing it again.
		bPause = true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if(bPause) {
			dismiss();
		}
	}

	private android.app.DatePickerDialog.OnDateSetListener mOnDateSetListener;

	public void setOnDateSetListener(
			android.app.DatePickerDialog.OnDateSetListener onDateSetListener) {
		mOnDateSetListener = onDateSetListener;
	}
}
