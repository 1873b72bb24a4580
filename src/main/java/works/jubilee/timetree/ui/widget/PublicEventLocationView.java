/*
 * Row widget for the location of a public event: it inflates its bound layout, owns a
 * PublicEventLocationViewModel and forwards location clicks to registered listeners. Static
 * setters pass a color and five text values to the view model. Their names differ from the view
 * model methods they call: detail goes to setUrl, note goes to setAccess and extra goes to
 * setNote. Packets from the view model's change stream are checked by a predicate that is false
 * while no listener is registered. Key-1 packets deliver their String value to each listener's
 * onLocationClick, and the view model is disposed on detach.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewPublicEventLocationBinding;
import works.jubilee.timetree.viewmodel.InverseBindingViewModel;
import works.jubilee.timetree.viewmodel.PublicEventLocationViewModel;

public class PublicEventLocationView extends RelativeLayout {

    public interface OnActionListener {
        void onLocationClick(String url);
    }

    private ViewPublicEventLocationBinding binding;
    private PublicEventLocationViewModel viewModel;

    /**
     * Every listener in this list is called for each key-1 packet, in the order it was added; the
     * list is never cleared.
     */
    private List<PublicEventLocationView.OnActionListener> onActionListener;

    public static void setColor(PublicEventLocationView view, int color) {
        view.viewModel.color.b(color);
    }

    public static void setLocationName(PublicEventLocationView view, String value) {
        view.viewModel.setTitle(value);
    }

    public static void setLocationAddress(PublicEventLocationView view, String value) {
        view.viewModel.setAddress(value);
    }

    /**
     * The detail string is stored through setUrl, and that is the method to change if the detail
     * field moves.
     */
    public static void setLocationDetail(PublicEventLocationView view, String value) {
        view.viewModel.setUrl(value);
    }

    /**
     * The note string goes to setAccess, not to setNote; setLocationExtra is the setter that calls
     * setNote.
     */
    public static void setLocationNote(PublicEventLocationView view, String value) {
        view.viewModel.setAccess(value);
    }

    public static void setLocationExtra(PublicEventLocationView view, String value) {
        view.viewModel.setNote(value);
    }

    public PublicEventLocationView(Context context) {
        this(context, null);
    }

    public PublicEventLocationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);

        binding = DataBindingUtil.inflate(inflater, R.layout.view_public_event_location, this, true);
        viewModel = new PublicEventLocationViewModel();
        binding.setViewModel(viewModel);
        // Must exist before the handlers below run, since the predicate calls
        // onActionListener.size() on every packet.
        onActionListener = new ArrayList<>();

        viewModel.getChanges()
                .a((Predicate<InverseBindingViewModel.InversePacket>) p -> onActionListener.size() > 0)
                .c((Consumer<InverseBindingViewModel.InversePacket>) p -> {
                    switch (p.getKey()) {
                        case 1:
                            for (OnActionListener listener : onActionListener) {
                                // The String cast throws ClassCastException if a key-1 packet
                                // carries another type.
                                listener.onLocationClick((String) p.getValue());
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
