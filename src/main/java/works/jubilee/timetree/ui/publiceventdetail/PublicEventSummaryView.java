/*
 * Shows a public event summary: a message, a color, an optional row of images and a detail action.
 * The view model sends action events through an observable. The constructor subscribes with a
 * filter, so clicks reach the registered DetailClickListeners only when at least one is
 * registered. When the view is detached, it releases the model.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;

import app.res.ColorResources;
import works.jubilee.timetree.ResourceIds;
import works.jubilee.timetree.databinding.SummaryBinding;
import works.jubilee.timetree.ui.common.ActionEvents;
import works.jubilee.timetree.util.ColorStates;

public class PublicEventSummaryView extends RelativeLayout {

    private SummaryViewModel viewModel;

    private SummaryBinding binding;

    /**
     * Despite the setter's name, listeners pile up here. Each call adds one, none are removed, and
     * adding the same listener twice makes it fire twice.
     */
    private List<DetailClickListener> onActionListener;

    public interface DetailClickListener {
        void onDetailClick();
    }

    public void setOnActionListener(DetailClickListener listener) {
        onActionListener.add(listener);
    }

    public PublicEventSummaryView(Context context) {
        this(context, null);
    }

    public PublicEventSummaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), ResourceIds.view_public_event_summary, this, true);
        viewModel = new SummaryViewModel();
        binding.setViewModel(viewModel);
        // The list must exist before the subscription below, because both the filter and the
        // handler read it.
        onActionListener = new ArrayList<>();

        viewModel.getObservable()
                .filter(this::hasActionListeners)
                .subscribe(this::notifyDetailClick);
    }

    /**
     * Events that arrive before any listener is registered are dropped here and are not replayed
     * later.
     */
    private boolean hasActionListeners(ActionEvents.ActionEvent event) throws Exception {
        return onActionListener.size() > 0;
    }

    private void notifyDetailClick(ActionEvents.ActionEvent event) throws Exception {
        // Only events whose key is 1 count as a detail click. Every other key is ignored even when
        // listeners exist.
        if (event.getKey() == 1) {
            for (DetailClickListener listener: onActionListener) {
                listener.onDetailClick();
            }
        }
    }

    public static void setMessage(PublicEventSummaryView view, String message) {
        view.viewModel.message.set(message);
    }

    public static void setColor(PublicEventSummaryView view, int color) {
        view.viewModel.setColor(color);
        // The detail text gets a color state list built from text_secondary as the default and the
        // given color as the selected state. The model gets the plain color as well.
        int defaultColor = ContextCompat.getColor(view.getContext(), ColorResources.text_secondary);
        view.binding.detailText.setTextColor(ColorStates.getSelectColorStateList(view.getContext(), defaultColor, color));
    }

    public static void setImageUrls(PublicEventSummaryView view, List<String> imageUrls) {
        view.binding.overview.setImages(imageUrls);
        // imageUrls must not be null, since size() is called on it. An empty list sets existImages
        // to false.
        view.viewModel.existImages.set(imageUrls.size() > 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewModel.release();
    }

}
