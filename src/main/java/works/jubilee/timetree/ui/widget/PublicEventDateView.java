/*
 * Compound view that inflates its layout through data binding and backs it with a
 * PublicEventDateViewModel. The static setters take the view first and forward colour, holiday and
 * extra text into the view model's observable fields. setDates hands all four date and time values
 * to setDateTime.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import works.jubilee.timetree.databinding.ViewPublicEventDateBinding;
import works.jubilee.timetree.viewmodel.PublicEventDateViewModel;

public class PublicEventDateView extends RelativeLayout {
    private ViewPublicEventDateBinding binding;
    private PublicEventDateViewModel viewModel;

    public PublicEventDateView(Context context) {
        this(context, null);
    }

    public PublicEventDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated and attached to this view, with the view model bound right after so the static
        // setters have a target.
        binding = DataBindingUtil.inflate(inflater, 2131427719, this, true);
        viewModel = new PublicEventDateViewModel(getContext());
        binding.setViewModel(viewModel);
    }

    public static void setColor(PublicEventDateView view, int color) {
        view.viewModel.color.set(color);
    }

    /**
     * The values are boxed Longs, so nulls are accepted here and passed to setDateTime unchanged.
     */
    public static void setDates(PublicEventDateView view, Long startDate, Long startTime, Long endDate,
                                Long endTime) {
        view.viewModel.setDateTime(startDate, startTime, endDate, endTime);
    }

    public static void setHoliday(PublicEventDateView view, String holiday) {
        view.viewModel.holiday.set(holiday);
    }

    public static void setEtc(PublicEventDateView view, String etc) {
        view.viewModel.etc.set(etc);
    }
}
