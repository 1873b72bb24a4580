/*
 * Hosts the demographics layout and binds it to a view model that the constructor creates. The
 * binding adapters forward pie data, bar data and a color into that view model. The layout then
 * shows them through the binding, since this class does no drawing of its own.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;

import works.jubilee.timetree.databinding.PublicEventDemographicsViewBinding;
import works.jubilee.timetree.LayoutIds;

public class PublicEventDemographicsView extends RelativeLayout {

    private PublicEventDemographicsViewBinding binding;
    private PublicEventDemographicsViewModel viewModel;

    public PublicEventDemographicsView(final Context context) {
        this(context, null);
    }

    public PublicEventDemographicsView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventDemographicsView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.view_public_event_demographics, this, true);
        viewModel = new PublicEventDemographicsViewModel();
        // Each adapter writes into this view model, so it has to exist before any adapter runs.
        // The constructor is the only place it is assigned.
        binding.setViewModel(viewModel);
    }

    @BindingAdapter("pieInfo")
    public static void setPieInfo(@NonNull final PublicEventDemographicsView view, @Nullable final String info) {
        // The view is not invalidated here; any display update comes from the layout's binding to
        // the view model.
        view.viewModel.setPieInfo(info);
    }

    @BindingAdapter("barInfo")
    public static void setBarInfo(@NonNull final PublicEventDemographicsView view, @Nullable final String info) {
        view.viewModel.setBarInfo(info);
    }

    @BindingAdapter("color")
    public static void setColor(@NonNull final PublicEventDemographicsView view, @ColorInt final int color) {
        // Unlike the other adapters, this one writes the color straight into the view model's
        // observable field instead of going through a setter.
        view.viewModel.color.set(color);
    }

}
