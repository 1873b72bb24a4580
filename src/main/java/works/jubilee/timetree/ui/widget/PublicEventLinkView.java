/*
 * Row widget for a link in a public event: it inflates its bound layout, owns a
 * PublicEventLinkViewModel and forwards link clicks to registered listeners. Static setters push a
 * color, title, URL, icon and note into the view model. The four text setters all call setUrl with
 * the value and a distinct integer key from 1 to 4. Packets from the view model's change stream
 * are checked by a predicate that is false while no listener is registered. Key-1 packets hand
 * their String value to each listener's onLinkClick, and the view model is disposed on detach.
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
import works.jubilee.timetree.databinding.ViewPublicEventLinkBinding;
import works.jubilee.timetree.viewmodel.InverseBindingViewModel;
import works.jubilee.timetree.viewmodel.PublicEventLinkViewModel;

public class PublicEventLinkView extends RelativeLayout {

    public interface OnActionListener {
        void onLinkClick(String url);
    }

    private ViewPublicEventLinkBinding binding;
    private PublicEventLinkViewModel viewModel;

    /**
     * Filled in registration order; while it is empty, the predicate attached to getChanges is
     * false, so no listener code runs for those packets.
     */
    private List<PublicEventLinkView.OnActionListener> onActionListener;

    public static void setColor(PublicEventLinkView view, int color) {
        view.viewModel.color.b(color);
    }

    public static void setLinkTitle(PublicEventLinkView view, String value) {
        view.viewModel.setUrl(1, value);
    }

    public static void setLinkUrl(PublicEventLinkView view, String value) {
        view.viewModel.setUrl(2, value);
    }

    public static void setLinkIcon(PublicEventLinkView view, String value) {
        view.viewModel.setUrl(3, value);
    }

    public static void setLinkNote(PublicEventLinkView view, String value) {
        view.viewModel.setUrl(4, value);
    }

    public PublicEventLinkView(Context context) {
        this(context, null);
    }

    public PublicEventLinkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);

        binding = DataBindingUtil.inflate(inflater, R.layout.view_public_event_link, this, true);
        viewModel = new PublicEventLinkViewModel();
        binding.setViewModel(viewModel);
        // Created before the change handlers are attached, because both the predicate and the
        // consumer read this list.
        onActionListener = new ArrayList<>();

        viewModel.getChanges()
                .a((Predicate<InverseBindingViewModel.InversePacket>) p -> onActionListener.size() > 0)
                .c((Consumer<InverseBindingViewModel.InversePacket>) p -> {
            switch (p.getKey()) {
                case 1:
                    for (OnActionListener listener : onActionListener) {
                        // The value is cast to String, so a key-1 packet holding another type
                        // throws ClassCastException.
                        listener.onLinkClick((String) p.getValue());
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
