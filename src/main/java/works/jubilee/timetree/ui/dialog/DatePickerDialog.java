/*
 * A date-only picker dialog that keeps the chosen day in mSelectedDate as a UTC DateTime at
 * midnight. Both picker changes and setDate go through setSelectedDate, which refreshes the info
 * text formatted in UTC. Only setDate also pushes the date back into the picker. OK hands year,
 * month and day to the OnDateSetListener with a null view, then dismisses; Cancel only dismisses.
 */
package works.jubilee.timetree.ui.dialog;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.widget.DateTimePicker;

/**
 * A dialog that shows date information. Usually, this dialog is shown in {@link DatePickerDialogFragment}
 * which {@link android.app.DatePickerDialog.OnDateSetListener} is set to.
 */
public class DatePickerDialog extends BaseDialog {

    @Bind(R.id.info_text_view) TextView mInformationView;
    @Bind(R.id.picker) DateTimePicker mDateTimePicker;

    /**
     * May stay null, in which case OK only dismisses.
     */
    private OnDateSetListener mOnDateSetListener;

    // UTC representation
    private DateTime mSelectedDate;

    public DatePickerDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_date_picker);
        ButterKnife.bind(this);
        // Starts at the current instant in UTC, not midnight, until setDate or a picker change
        // replaces it.
        mSelectedDate = new DateTime(DateTimeZone.UTC);
        // Views are bound before this runs; updateInformation comes last so the text shows the
        // starting value.
        initPicker();
        setupButtons();
        updateInformation();
    }

    private void setupButtons() {
        setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (mOnDateSetListener != null) {
                    // Month is Joda's month of year, 1 to 12, and the DatePicker argument is null.
                    mOnDateSetListener.onDateSet(null, getSelectedYear(), getSelectedMonth(), getSelectedDay());
                }
                dismiss();
            }
        });

        setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismiss();
            }
        });
    }

    private void updatePicker() {
        // Hour and minute are always 0, since only the date is picked.
        mDateTimePicker.setDateTime(getSelectedYear(), getSelectedMonth(), getSelectedDay(), 0, 0);
    }

    private void initPicker() {
        updatePicker();
        mDateTimePicker.setTimePickerEnabled(false);
        mDateTimePicker.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
            @Override
            public void onDateTimeChanged(DateTimePicker view, int year, int month, int dayOfMonth, int hourOfDay, int minutes) {
                // false because the change came from the picker itself, so it is not written back
                // into the picker.
                setSelectedDate(year, month, dayOfMonth, false);
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private void updateInformation() {
        String dateFormat = getContext().getString(R.string.date_format);
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        // Formatted in UTC, like mSelectedDate. A local zone such as UTC-5 would show 2015-07-22
        // 00:00 UTC as the 21st.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateText = format.format(mSelectedDate.getMillis());
        mInformationView.setText(dateText);
    }

    private void setSelectedDate(int year, int month, int day, boolean needToUpdateDatePicker) {
        // Month is 1 to 12 in Joda terms. Example: (2015, 7, 22) gives 2015-07-22T00:00Z. An
        // impossible day such as February 30 makes Joda throw.
        mSelectedDate = new DateTime(year, month, day, 0, 0, DateTimeZone.UTC);

        if (needToUpdateDatePicker) {
            updatePicker();
        }

        updateInformation();
    }


    @Override
    public void setPositiveTextColor(int color) {
        super.setPositiveTextColor(color);
        // One color is used for the buttons, the picker divider and the info text.
        mDateTimePicker.setSelectionDividerColor(color);
        mInformationView.setTextColor(color);
    }

    public void setDate(int year, int month, int day) {
        setSelectedDate(year, month, day, true);
    }

    public void setMaxDate(long utcMillis) {
        mDateTimePicker.setMaxDateTime(utcMillis);
    }

    public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
        mOnDateSetListener = onDateSetListener;
    }

    public int getSelectedYear() {
        return mSelectedDate.getYear();
    }

    public void setMinDate(long utcMillis) {
        mDateTimePicker.setMinDateTime(utcMillis);
    }

    public int getSelectedMonth() {
        return mSelectedDate.getMonthOfYear();
    }

    public int getSelectedDay() {
        return mSelectedDate.getDayOfMonth();
    }
}
