/*
 * Formats a public event's date and time into observable strings. The date shows a fallback label
 * when either date is missing, a single date when start equals end, and a range otherwise. Times
 * are shown as hours and two-digit minutes. This class never writes color, holiday or etc.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import android.text.format.DateUtils;

import java.util.Locale;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.CalendarUtils;

public class PublicEventDateViewModel {

    private Context context;

    public ObservableInt color = new ObservableInt();
    public ObservableField<String> date = new ObservableField<>();
    public ObservableField<String> time = new ObservableField<>();
    public ObservableField<String> holiday = new ObservableField<>();
    public ObservableField<String> etc = new ObservableField<>();

    public PublicEventDateViewModel(Context context) {
        this.context = context;
    }

    public void setDateTime(Long startDate, Long endDate, Long startTime, Long endTime) {
        // The date is always written; when either time is null, the time field keeps its previous
        // value.
        if (startDate == null || endDate == null) {
            this.date.set(this.context.getString(R.string.public_calendar_date_unknown_label));
        } else if (startDate.equals(endDate)) {
            this.date.set(CalendarUtils.formatDate(this.context,
                    CalendarUtils.getCalendar(startDate, false)));
        } else {
            this.date.set(CalendarUtils.formatDateRange(this.context,
                        CalendarUtils.getCalendar(startDate, false),
                        CalendarUtils.getCalendar(endDate, false)));
        }

        // Times are milliseconds from the start of the day
        if (startTime != null && endTime != null) {
            if (startTime.equals(endTime)) {
                // For example, 34200000 ms splits into 9 hours with 1800000 left over, which is 30
                // minutes, giving 9:30.
                long startHour = startTime / DateUtils.HOUR_IN_MILLIS;
                long startMinute = (startTime % DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS;
                // Locale.US keeps ASCII digits whatever the device locale is.
                this.time.set(String.format(
                        Locale.US, "%d:%02d", startHour, startMinute));
            } else {
                long startHour = startTime / DateUtils.HOUR_IN_MILLIS;
                long startMinute = (startTime % DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS;
                long endHour = endTime / DateUtils.HOUR_IN_MILLIS;
                long endMinute = (endTime % DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS;
                this.time.set(String.format(
                        Locale.US, "%d:%02d - %d:%02d",
                        startHour, startMinute, endHour, endMinute));
            }
        }
    }

}
