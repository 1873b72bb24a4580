/*
 * Small data-bound widget that inflates its layout, creates a PublicEventTargetViewModel and lets
 * static setters pass a color and a message to it. It registers no listeners and does not handle
 * the view model's change stream.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewPublicEventTargetBinding;
import works.jubilee.timetree.viewmodel.PublicEventTargetViewModel;

public class PublicEventTargetView extends RelativeLayout {

    private ViewPublicEventTargetBinding binding;
    private PublicEventTargetViewModel viewModel;

    /**
     * Both static setters need the view model created in the constructor, and passing a null view
     * throws NullPointerException.
     */
    public static void setColor(PublicEventTargetView view, int color) {
        view.viewModel.color.b(color);
    }

    public static void setMessage(PublicEventTargetView view, String value) {
        view.viewModel.message.a(value);
    }

    public PublicEventTargetView(Context context) {
        this(context, null);
    }

    public PublicEventTargetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventTargetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);

        binding = DataBindingUtil.inflate(inflater, R.layout.view_public_event_target, this, true);
        viewModel = new PublicEventTargetViewModel();
        binding.setViewModel(viewModel);
    }
}
