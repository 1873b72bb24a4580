package works.jubilee.timetree.ui.common;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.databinding.DataBindingUtil;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import app.resources4.StringResources;
import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.DialogDatePickerBinding;
import works.jubilee.timetree.util.DateTimeUtils;

/**
 * Dialog to set a date.
 */
public class DateTimePickerDialog extends BaseDialog {
    private final DialogDatePickerBinding binding;
    private DatePickerDialog.OnDateSetListener onDateSetListener;
    /**
     * Kept at midnight UTC so the getters read the picked calendar date with no device-zone shift;
     * starts as the current UTC date.
     */
    private DateTime selectedDate = new DateTime(DateTimeZone.UTC);

    public DateTimePickerDialog(Context context) {
        super(context);

        // Inflated into the base dialog's contents container and attached at once.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_date_picker, contents, true);

        setupDatePicker();
        setupButtons();

        updateInformation();
    }

    private void setupButtons() {
        setPositiveButton(StringResources.common_confirm, this::onConfirmClicked);
        setNegativeButton(StringResources.cancel, this::onCancelClicked);
    }

    private void setupDatePicker() {
        updateDatePicker();
        // Date only: hour and minute are always passed as zero.
        binding.datePicker.setTimePickerEnabled(false);
        binding.datePicker.setOnDateTimeChangedListener(this::onDateTimeChanged);
    }

    private void onConfirmClicked(DialogInterface dialog, int which) {
        if (onDateSetListener != null) {
            // No platform DatePicker exists, so the view argument is null. The month is 1–12, as
            // returned by the Joda getter.
            onDateSetListener.onDateSet(null, getYear(), getMonth(), getDayOfMonth());
        }

        dismiss();
    }

    private void onCancelClicked(DialogInterface dialog, int which) {
        dismiss();
    }

    private void onDateTimeChanged(DateTimePicker dp, int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
        // False because the picker already shows this date; only the text is refreshed.
        updateSelectedDate(year, monthOfYear, dayOfMonth, false);
    }

    private void updateSelectedDate(int year, int monthOfYear, int dayOfMonth, boolean updatePicker) {
        // Joda throws for out-of-range fields such as month 13 or 31 February.
        selectedDate = new DateTime(year, monthOfYear, dayOfMonth, 0, 0, DateTimeZone.UTC);

        if (updatePicker) {
            updateDatePicker();
        }

        updateInformation();
    }

    private void updateDatePicker() {
        binding.datePicker.setDateTime(getYear(), getMonth(), getDayOfMonth(), 0, 0);
    }

    private void updateInformation() {
        String dateString = DateTimeUtils.formatDateWeekday(getContext(), selectedDate.getMillis());
        binding.information.setText(dateString);
    }

    /**
     * Returns the selected day-of-month.
     *
     * @return the selected day-of-month
     */
    public int getDayOfMonth() {
        return selectedDate.getDayOfMonth();
    }

    /**
     * Returns the selected month-of-year.
     *
     * @return the selected month-of-year
     */
    public int getMonth() {
        return selectedDate.getMonthOfYear();
    }

    /**
     * Returns the selected year.
     *
     * @return the selected year
     */
    public int getYear() {
        return selectedDate.getYear();
    }

    @Override
    public void setBaseColor(int baseColor) {
        super.setBaseColor(baseColor);

        binding.datePicker.setBaseColor(baseColor);
        binding.information.setTextColor(baseColor);
    }

    /**
     * Sets the current date of the dialog, default date is today.
     *
     * @param year       the year that will be set
     * @param monthOfYear the month that will be set
     * @param dayOfMonth the day of month that will be set
     */
    public void setDate(int year, int monthOfYear, int dayOfMonth) {
        // Unlike changes made in the picker, this also pushes the date to the picker; monthOfYear
        // is 1-based.
        updateSelectedDate(year, monthOfYear, dayOfMonth, true);
    }

    /**
     * Sets the maximal date supported by this
     *
     * @param maxDate the maximal date in milliseconds
     */
    public void setMaxDate(long maxDate) {
        // Milliseconds are handed to the picker unchanged.
        binding.datePicker.setMaxDateTime(maxDate);
    }

    /**
     * Sets the minimal date supported by this
     *
     * @param minDate
     *            the minimal date in milliseconds
     */
    public void setMinDate(long minDate) {
        binding.datePicker.setMinDateTime(minDate);
    }

    /**
     * Sets the callback that will be called when the date is confirmed.
     *
     * @param onDateSetListener the callback that will be called
     */
    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }
}
