/*
 * Wraps DatePickerDialog in a fragment. newInstance stores the start date and the min and max
 * bounds as arguments, and onCreateDialog applies them to a new dialog. A chosen date first goes
 * to the optional listener, then back as year, month and day extras through sendResult. Once
 * stopped, the fragment dismisses the dialog on its next resume.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

/**
 * DialogFragment of {@link DatePickerDialog}
 */
public class DatePickerDialogFragment extends BaseDialogFragment {
    /** Intent value key:Date  ex: 22*/
    public static final String EXTRA_DATE = "date";
    /** Intent value key:Information format string*/
    public static final String EXTRA_INFO_FORMAT = "info_format";
    /** Intent value key:Max date*/
    public static final String EXTRA_MAX_DATE_UTC = "max_date_utc";
    /** Intent value key:Min date*/
    public static final String EXTRA_MIN_DATE_UTC = "min_date_utc";
    /** Intent value key:Month ex: 7*/
    public static final String EXTRA_MONTH = "month";
    /** Intent value key:Year ex: 2015*/
    public static final String EXTRA_YEAR = "year";
    /**
     * Set in onStop, so a resume after any stop, such as returning from the background, dismisses
     * the dialog.
     */
    private boolean bPause = false;
    private android.app.DatePickerDialog.OnDateSetListener mOnDateSetListener;

    public static DatePickerDialogFragment newInstance(int year, int monthOfYear, int dayOfMonth,
                                                       int informationFormat, long minDateMillis,
                                                       long maxDateMillis) {
        DatePickerDialogFragment dialog = new DatePickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_YEAR, year);
        args.putInt(EXTRA_MONTH, monthOfYear);
        args.putInt(EXTRA_DATE, dayOfMonth);
        args.putInt(EXTRA_INFO_FORMAT, informationFormat);
        args.putLong(EXTRA_MIN_DATE_UTC, minDateMillis);
        args.putLong(EXTRA_MAX_DATE_UTC, maxDateMillis);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();

        final int year = args.getInt(EXTRA_YEAR);
        final int monthOfYear = args.getInt(EXTRA_MONTH);
        final int dayOfMonth = args.getInt(EXTRA_DATE);
        // Missing bounds read as 0.
        final long minDateMillis = args.getLong(EXTRA_MIN_DATE_UTC);
        final long maxDateMillis = args.getLong(EXTRA_MAX_DATE_UTC);

        final DatePickerDialog dialog = new DatePickerDialog(getActivity());
        dialog.setOnDateSetListener(new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The optional listener is called first, then the same three values are returned
                // through sendResult under the same keys used for the arguments.
                if (mOnDateSetListener != null) {
                    mOnDateSetListener.onDateSet(view, year, monthOfYear, dayOfMonth);
                }
                Intent intent = new Intent();
                intent.putExtra(EXTRA_YEAR, year);
                intent.putExtra(EXTRA_MONTH, monthOfYear);
                intent.putExtra(EXTRA_DATE, dayOfMonth);
                sendResult(intent);
            }
        });
        // Colors the buttons, divider and info text with the base color.
        dialog.setPositiveTextColor(getBaseColor());
        // The start date is applied before the max and min bounds are set.
        dialog.setDate(year, monthOfYear, dayOfMonth);
        dialog.setMaxDate(maxDateMillis);
        dialog.setMinDate(minDateMillis);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (bPause) {
            dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        bPause = true;
    }

    public void setOnDateSetListener(android.app.DatePickerDialog.OnDateSetListener onDateSetListener) {
        mOnDateSetListener = onDateSetListener;
    }
}
