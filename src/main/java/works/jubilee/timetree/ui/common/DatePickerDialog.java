/*
 * Shows a date-only picker dialog with a label that spells out the chosen date. mSelectedDate,
 * held as midnight UTC, is the single source of truth: setDate writes it and pushes it to the
 * DateTimePicker, and the picker's change listener writes it without pushing back. Each write
 * refreshes the label. OK passes the stored year, month and day to the OnDateSetListener and
 * dismisses; Cancel only dismisses.
 */
package works.jubilee.timetree.ui.common;

import android.annotation.SuppressLint;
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

public class DatePickerDialog extends BaseDialog {

    @Bind(R.id.information)
    TextView mInformationView;

    @Bind(R.id.picker)
    DateTimePicker mDateTimePicker;

    private android.app.DatePickerDialog.OnDateSetListener mOnDateSetListener;
    private DateTime mSelectedDate;

    public DatePickerDialog(final Context context) {
        super(context);
        // The layout must be set before ButterKnife.bind, and mSelectedDate before initPicker,
        // which reads it to seed the picker; updateInformation needs the bound label.
        setContentView(R.layout.dialog_date_picker);
        ButterKnife.bind(this);
        mSelectedDate = new DateTime(DateTimeZone.UTC);
        initPicker();
        initViews();
        updateInformation();
    }

    @Override
    public void setBaseColor(final int baseColor) {
        super.setBaseColor(baseColor);
        // The built picker draws no selection divider (thickness 0); the base color goes to its
        // spinners, as DateTimePickerDialog passes it.
        mDateTimePicker.setBaseColor(baseColor);
        mInformationView.setTextColor(baseColor);
    }

    public void setMaxDate(long maxDateTimeMillis) {
        mDateTimePicker.setMaxDateTime(maxDateTimeMillis);
    }

    public void setMinDate(long minDateTimeMillis) {
        mDateTimePicker.setMinDateTime(minDateTimeMillis);
    }

    private void initViews() {
        setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                if (mOnDateSetListener != null) {
                    // The listener receives null in place of a DatePicker view, and the month is
                    // 1-based as getMonth returns it.
                    mOnDateSetListener.onDateSet(null, getYear(), getMonth(), getDayOfMonth());
                }
                dismiss();
            }
        });

        setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dismiss();
            }
        });
    }

    public void setDate(int year, int month, int dayOfMonth) {
        setSelectedDate(year, month, dayOfMonth, true);
    }

    private void setSelectedDate(int year, int month, int dayOfMonth, boolean syncPicker) {
        // Joda's month runs 1 to 12, and an impossible day such as 31 in month 4 throws
        // IllegalFieldValueException; the time is fixed at 00:00 UTC.
        mSelectedDate = new DateTime(year, month, dayOfMonth, 0, 0, DateTimeZone.UTC);
        // False when the picker itself reported the change, since it already shows that date.
        if (syncPicker) {
            syncPickerToDate();
        }
        updateInformation();
    }

    private void syncPickerToDate() {
        mDateTimePicker.setDateTime(getYear(), getMonth(), getDayOfMonth(), 0, 0);
    }

    private void initPicker() {
        syncPickerToDate();
        // Only the date part of the picker stays usable; hour and minute are passed as 0 by
        // syncPickerToDate.
        mDateTimePicker.setTimePickerEnabled(false);
        mDateTimePicker.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
            @Override
            public void onDateTimeChanged(DateTimePicker picker, int year, int month, int day, int hour, int minute) {
                setSelectedDate(year, month, day, false);
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private void updateInformation() {
        final SimpleDateFormat sdfUTC = new SimpleDateFormat(getContext().getString(R.string.date_format_long));
        // Formatting in UTC matches how mSelectedDate is stored, so the label shows the selected
        // day whatever the device time zone. A local-zone formatter west of UTC would show the
        // previous day.
        sdfUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        String info = sdfUTC.format(mSelectedDate.getMillis());
        mInformationView.setText(info);
    }

    public int getYear() {
        return mSelectedDate.getYear();
    }

    public int getMonth() {
        return mSelectedDate.getMonthOfYear();
    }

    public int getDayOfMonth() {
        return mSelectedDate.getDayOfMonth();
    }

    public void setOnDateSetListener(android.app.DatePickerDialog.OnDateSetListener onDateSetListener) {
        mOnDateSetListener = onDateSetListener;
    }
}
