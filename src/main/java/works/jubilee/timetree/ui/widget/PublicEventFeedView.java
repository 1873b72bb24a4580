/*
 * Card widget that inflates its data-bound layout, creates a PublicEventFeedViewModel and relays
 * packets from the view model's change stream to any number of registered listeners. setEventId
 * passes an event id to the view model's loadEvent. Packets with key 1 carry a PublicEvent and go
 * to onEventSelected. Key 2 first triggers AnimationUtils.animate on the image view and then calls
 * onImageAnimated. Other keys are ignored, and the view model is disposed when the view leaves the
 * window.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewPublicEventFeedBinding;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.util.AnimationUtils;
import works.jubilee.timetree.viewmodel.InverseBindingViewModel;
import works.jubilee.timetree.viewmodel.PublicEventFeedViewModel;

public class PublicEventFeedView extends CardView {

    public interface OnActionListener {
        void onEventSelected(PublicEvent event);
        void onImageAnimated();
    }

    private ViewPublicEventFeedBinding binding;
    private PublicEventFeedViewModel viewModel;

    /**
     * Listeners are kept in registration order, and each one is called for every matching packet,
     * so adding the same listener twice makes it fire twice.
     */
    private List<PublicEventFeedView.OnActionListener> onActionListener = new ArrayList<>();

    /**
     * Needs the view model that setUpViewModel creates during construction; passing a null view
     * throws NullPointerException.
     */
    public static void setEventId(PublicEventFeedView view, long eventId) {
        view.viewModel.loadEvent(eventId);
    }

    public PublicEventFeedView(Context context) {
        this(context, null);
    }

    public PublicEventFeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);

        // Attaching the inflated layout to this card here makes binding.image and the other views
        // exist before setUpViewModel wires the view model to them.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_public_event_feed, this, true);

        setUpViewModel();
    }

    /**
     * Public and callable again: each call empties the listener list and binds a fresh view model,
     * so listeners added earlier stop receiving events and must be registered again.
     */
    public void setUpViewModel() {
        onActionListener.clear();

        // ViewModel
        viewModel = new PublicEventFeedViewModel(getContext());

        // DataBinding
        binding.setViewModel(viewModel);

        // ViewModel-View connector
        viewModel.getChanges().c((Consumer<InverseBindingViewModel.InversePacket>) p -> {
            switch (p.getKey()) {
                case 1:
                    for (OnActionListener listener : onActionListener) {
                        listener.onEventSelected((PublicEvent) p.getValue());
                    }
                    break;
                case 2:
                    // The image is animated before any listener is told, so onImageAnimated always
                    // follows the animate call.
                    AnimationUtils.animate(binding.image);

                    for (OnActionListener listener : onActionListener) {
                        listener.onImageAnimated();
                    }
                    break;
                default:
                    break;
            }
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
