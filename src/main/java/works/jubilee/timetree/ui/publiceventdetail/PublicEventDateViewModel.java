/*
 * Holds the formatted date and time strings for a public event. setDate turns the start, end,
 * all-day flag and time zone into text through PublicEvent helpers and stores the results in
 * fields the layout binds to.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import org.joda.time.DateTimeZone;

import works.jubilee.timetree.db.PublicEvent;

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

    /**
     * Only the date text takes tz. The time text is built from the same start, end and all-day
     * values without it.
     */
    public void setDate(Long startAt, Long endAt, boolean allDay, DateTimeZone tz) {
        date.set(PublicEvent.getDateTerm(context, startAt, endAt, allDay, tz));
        time.set(PublicEvent.getTimeTerm(context, startAt, endAt, allDay));
    }
}
