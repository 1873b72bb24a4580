/*
 * A card that shows one public event and reports load results to its listeners. initialize creates
 * a fresh view model, binds it to the inflated layout and subscribes to its packets.
 * dispatchResult turns packet key 1 into onLoaded calls and key 2 into an image fade-in followed
 * by onImageLoaded calls. The view model is released when the view leaves the window. setId
 * forwards the event id that the view model loads.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.databinding.ViewPublicEventFeedBinding;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.InverseBindingViewModel;
import works.jubilee.timetree.util.AnimationUtils;

public class PublicEventFeedView extends CardView {
    public interface ActionListener {
        void onLoaded(PublicEvent publicEvent);
        void onImageLoaded();
    }

    private PublicEventFeedViewModel viewModel;
    private ViewPublicEventFeedBinding binding;
    /**
     * Several listeners can be registered. Each one receives every callback.
     */
    private List<ActionListener> onActionListener = new ArrayList<>();

    public PublicEventFeedView(Context context) {
        this(context, null);
    }

    public PublicEventFeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventFeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_public_event_feed, this, true);
        initialize();
    }

    /**
     * Key 1 carries the loaded PublicEvent as its value, and key 2 signals that the image is
     * ready. Any other key is ignored.
     */
    private void dispatchResult(InverseBindingViewModel.InversePacket result) throws Exception {
        switch (result.getKey()) {
            // public event data loaded
            case 1: {
                for (final ActionListener listener : onActionListener) {
                    listener.onLoaded((PublicEvent) result.getValue());
                }
            } break;
            // image loaded
            case 2: {
                // The image is faded in before listeners are told, so it is already animating when
                // onImageLoaded runs.
                AnimationUtils.fadeIn(binding.image);
                for (final ActionListener listener : onActionListener) {
                    listener.onImageLoaded();
                }
            } break;
            default: break;
        }
    }

    public static void setId(PublicEventFeedView view, long id) {
        view.viewModel.setId(id);
    }

    public void initialize() {
        // Calling initialize again drops every registered listener and subscribes to a new view
        // model. Listeners must be added after the last initialize call.
        onActionListener.clear();
        viewModel = new PublicEventFeedViewModel(getContext());
        binding.setViewModel(viewModel);
        viewModel.getObservable().subscribe(this::dispatchResult);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the view model on detach. A view that is attached again needs initialize before
        // it is used.
        viewModel.release();
    }

    public void setOnActionListener(final ActionListener actionListener) {
        // Adds without checking for duplicates, so a listener added twice is called twice.
        onActionListener.add(actionListener);
    }
}
