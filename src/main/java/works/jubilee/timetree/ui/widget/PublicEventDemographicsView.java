/*
 * Compound view that inflates its layout through data binding and backs it with a
 * PublicEventDemographicsViewModel, built without a context. The static setters take the view
 * first. The colour goes into an observable field, and the summary and detail strings go to
 * setBarInfo and setPieInfo as bar and pie data.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import works.jubilee.timetree.databinding.ViewPublicEventDemographicsBinding;
import works.jubilee.timetree.viewmodel.PublicEventDemographicsViewModel;

public class PublicEventDemographicsView extends RelativeLayout {
    private ViewPublicEventDemographicsBinding binding;
    private PublicEventDemographicsViewModel viewModel;

    public PublicEventDemographicsView(Context context) {
        this(context, null);
    }

    public PublicEventDemographicsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventDemographicsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated and attached to this view, then bound to a fresh view model.
        binding = DataBindingUtil.inflate(inflater, 2131427720, this, true);
        viewModel = new PublicEventDemographicsViewModel();
        binding.setViewModel(viewModel);
    }

    public static void setColor(PublicEventDemographicsView view, int color) {
        view.viewModel.color.set(color);
    }

    public static void setSummary(PublicEventDemographicsView view, String barData) {
        // The summary string is passed as bar data, unparsed here.
        view.viewModel.setBarInfo(barData);
    }

    public static void setDetail(PublicEventDemographicsView view, String pieData) {
        view.viewModel.setPieInfo(pieData);
    }
}
