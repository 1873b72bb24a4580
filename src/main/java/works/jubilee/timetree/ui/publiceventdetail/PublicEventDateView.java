/*
 * Lays out the public event date block and passes its color and its start, end, all-day flag and
 * time zone to an EventDateViewModel bound into the inflated layout. The constructors chain to the
 * three-argument form, which inflates, binds and creates the model, and the static setters then
 * write to that model.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import org.joda.time.DateTimeZone;

import works.jubilee.timetree.ResourceIds;
import works.jubilee.timetree.databinding.EventDateBinding;

public class PublicEventDateView extends RelativeLayout {

    private final EventDateViewModel viewModel;

    public PublicEventDateView(Context context) {
        this(context, null);
    }

    public PublicEventDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attach set to true puts the layout straight under this RelativeLayout, so
        // no addView call follows.
        EventDateBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), ResourceIds.view_public_event_date, this, true);
        // The model gets the view's own context, presumably for resource lookups while formatting
        // the date.
        viewModel = new EventDateViewModel(getContext());
        binding.setViewModel(viewModel);
    }

    public static void setColor(PublicEventDateView view, int color) {
        view.viewModel.color.set(color);
    }

    /**
     * Start and end are boxed Longs, so null can be passed on to the model as is.
     */
    public static void setDate(PublicEventDateView view, Long start, Long end, boolean allDay, DateTimeZone timeZone) {
        view.viewModel.setDate(start, end, allDay, timeZone);
    }

}
