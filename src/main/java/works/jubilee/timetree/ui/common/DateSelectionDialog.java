/*
 * Shows a date-only picker inside a BaseDialog and keeps one selected date, stored as midnight
 * UTC, in selectedDate. Changes flow two ways. The picker's listener writes into selectedDate
 * without touching the picker, while setDate writes selectedDate and then pushes it back into the
 * picker. Both paths refresh the formatted weekday label. Confirm hands the year, month and day to
 * the OnDateSetListener and dismisses; Cancel only dismisses.
 */
package works.jubilee.timetree.ui.common;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import app.resources4.StringResources;
import works.jubilee.timetree.databinding.DatePickerDialogBinding;
import works.jubilee.timetree.util.TimeTreeDateUtils;

public class DateSelectionDialog extends BaseDialog {
    /**
     * Field initializers run after the BaseDialog constructor returns, so the layout is already
     * inflated into contents when the constructor body configures the picker.
     */
    private final DatePickerDialogBinding binding = DatePickerDialogBinding.inflate(getLayoutInflater(), contents, true);

    /**
     * Starts as the current instant in UTC, so a dialog opened without setDate shows today's UTC
     * date.
     */
    private DateTime selectedDate = new DateTime(DateTimeZone.UTC);

    private DatePickerDialog.OnDateSetListener onDateSetListener;

    public DateSelectionDialog(Context context) {
        super(context);

        setupDatePicker();
        setupButtons();
        updateInformation();
    }

    private void setupButtons() {
        setPositiveButton(StringResources.common_confirm, this::onConfirm);
        setNegativeButton(StringResources.cancel, this::onCancel);
    }

    private void setupDatePicker() {
        syncDatePicker();
        binding.datePicker.setTimePickerEnabled(false);
        binding.datePicker.setOnDateTimeChangedListener(this::onDateTimeChanged);
    }

    private void onConfirm(DialogInterface dialogInterface, int i) {
        if (onDateSetListener != null) {
            // The DatePicker argument is null, so listeners must not use it. The month is Joda's
            // month of year, 1 for January through 12.
            onDateSetListener.onDateSet(null, getYear(), getMonth(), getDayOfMonth());
        }

        dismiss();
    }

    private void onCancel(DialogInterface dialogInterface, int i) {
        dismiss();
    }

    private void onDateTimeChanged(DateTimePicker picker, int year, int month, int day, int hour, int minute) {
        // Hour and minute are dropped. The picker is not written back because it already shows
        // these values.
        updateDate(year, month, day, false);
    }

    private void updateDate(int year, int month, int day, boolean syncPicker) {
        // Joda rejects impossible values here with an exception, for example day 30 with month 2.
        selectedDate = new DateTime(year, month, day, 0, 0, DateTimeZone.UTC);

        if (syncPicker) {
            syncDatePicker();
        }

        updateInformation();
    }

    private void syncDatePicker() {
        binding.datePicker.setDateTime(getYear(), getMonth(), getDayOfMonth(), 0, 0);
    }

    private void updateInformation() {
        String information = TimeTreeDateUtils.formatDateWeekday(getContext(), selectedDate.getMillis());
        binding.information.setText(information);
    }

    public int getDayOfMonth() {
        return selectedDate.getDayOfMonth();
    }

    public int getMonth() {
        return selectedDate.getMonthOfYear();
    }

    public int getYear() {
        return selectedDate.getYear();
    }

    @Override
    public void setBaseColor(int color) {
        super.setBaseColor(color);

        binding.datePicker.setBaseColor(color);
        binding.information.setTextColor(color);
    }

    public void setDate(int year, int month, int day) {
        updateDate(year, month, day, true);
    }

    public void setMaxDate(long millis) {
        binding.datePicker.setMaxDateTime(millis);
    }

    public void setMinDate(long millis) {
        binding.datePicker.setMinDateTime(millis);
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }
}
