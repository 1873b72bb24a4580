/*
 * Summary block for a public event that inflates its bound layout, holds a
 * PublicEventSummaryViewModel and notifies registered listeners when the summary is tapped. Static
 * setters pass the detail color, the message and a list of overview images. Packets from the view
 * model's change stream are checked by a predicate that is false while no listener is registered,
 * and key 1 calls onSummaryClick on each listener. A touch-intercept hook on the overview
 * container logs a tracking event on each initial press without consuming the touch. The view
 * model is disposed on detach.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewPublicEventSummaryBinding;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.viewmodel.InverseBindingViewModel;
import works.jubilee.timetree.viewmodel.PublicEventSummaryViewModel;

public class PublicEventSummaryView extends RelativeLayout {

    public interface OnActionListener {
        void onSummaryClick();
    }

    private ViewPublicEventSummaryBinding binding;
    private PublicEventSummaryViewModel viewModel;

    private List<PublicEventSummaryView.OnActionListener> onActionListener;

    /**
     * The view model receives the raw color, while the detail text gets ColorUtils.blend of a
     * fixed color from AndroidCompatUtils.getColor and the given color.
     */
    public static void setDetailColor(PublicEventSummaryView view, int color) {
        view.viewModel.setColor(color);
        int animFromColor = AndroidCompatUtils.getColor(view.getContext(), 2131099876);
        view.binding.detailText.setTextColor(ColorUtils.blend(animFromColor, color));
    }

    public static void setMessage(PublicEventSummaryView view, String value) {
        view.viewModel.message.a(value);
    }

    /**
     * The list is copied, so later changes by the caller do not reach the overview widget. values
     * must not be null, because both the copy and size() read it. An empty list passes false to
     * showOverview.
     */
    public static void setOverviewImages(PublicEventSummaryView view, List<String> values) {
        view.binding.overview.setImages(new ArrayList<>(values));
        view.viewModel.showOverview.a(values.size() > 0);
    }

    public PublicEventSummaryView(Context context) {
        this(context, null);
    }

    public PublicEventSummaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);

        binding = DataBindingUtil.inflate(inflater, R.layout.view_public_event_summary, this, true);
        viewModel = new PublicEventSummaryViewModel();
        binding.setViewModel(viewModel);
        // Created before the handlers are attached, because the predicate reads its size on every
        // packet.
        onActionListener = new ArrayList<>();

        viewModel.getChanges()
                .a((Predicate<InverseBindingViewModel.InversePacket>) p -> onActionListener.size() > 0)
                .c((Consumer<InverseBindingViewModel.InversePacket>) p -> {
                    switch (p.getKey()) {
                        case 1:
                            for (OnActionListener listener : onActionListener) {
                                listener.onSummaryClick();
                            }
                            break;
                        default:
                            break;
                    }
                });

        // Returning false leaves the touch uncaptured, so the overview's children still get the
        // press after it is logged.
        binding.overviewContainer.setOnInterceptTouchListener(ev -> {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Only ACTION_DOWN is logged, so one tap or drag records one tracking event rather
                // than one per move; the referer is always TrackingPage.EVENT.
                new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_IMAGE)
                        .setReferer(TrackingPage.EVENT)
                        .log();
            }
            return false;
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewModel.dispose();
    }

    public void setOnActionListener(OnActionListener listener) {
        onActionListener.add(listener);
    }
}
