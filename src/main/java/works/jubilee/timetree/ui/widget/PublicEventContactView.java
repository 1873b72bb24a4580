/*
 * Compound view that inflates its layout through data binding and backs it with a
 * PublicEventContactViewModel. The static setters take the view first and push values into the
 * view model's observable fields or methods. A global layout listener re-runs updateMessage with
 * the message view's width after each layout pass. On detach, the view model is disposed and that
 * listener is removed.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import works.jubilee.timetree.databinding.ViewPublicEventContactBinding;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.viewmodel.PublicEventContactViewModel;

public class PublicEventContactView extends RelativeLayout {
    private ViewPublicEventContactBinding binding;
    private PublicEventContactViewModel viewModel;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    public PublicEventContactView(Context context) {
        this(context, null);
    }

    public PublicEventContactView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventContactView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated and attached to this view in one step, with the view model set on the binding
        // right after.
        binding = DataBindingUtil.inflate(inflater, 2131427718, this, true);
        viewModel = new PublicEventContactViewModel(getContext());
        binding.setViewModel(viewModel);

        // Runs on every global layout and rebuilds the message from viewModel.fullMessage using
        // the message view's current width.
        onGlobalLayoutListener = () -> viewModel.updateMessage(viewModel.fullMessage, binding.message.getWidth());
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public static void setColor(PublicEventContactView view, int color) {
        view.viewModel.color.set(color);
    }

    public static void setMessage(PublicEventContactView view, String message) {
        // The message string goes to loadImage rather than updateMessage.
        view.viewModel.loadImage(message);
    }

    public static void setTitle(PublicEventContactView view, String title) {
        view.viewModel.title.set(title);
    }

    public static void setTimeTreeId(PublicEventContactView view, String timetreeId){
        view.viewModel.timeTreeId.set(timetreeId);
    }

    public static void setMessageWithLayout(PublicEventContactView view, String message) {
        // Uses the message view's width at call time, which is 0 before it has been laid out.
        view.viewModel.updateMessage(message, view.binding.message.getWidth());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewModel.dispose();
        // Once detached, the layout listener no longer fires.
        AndroidCompatUtils.removeOnGlobalLayoutListener(binding.getRoot(), onGlobalLayoutListener);
    }
}
