/*
 * Header widget for a public event that inflates its bound layout and feeds the title, like and
 * keep counts, and two visibility flags into a PublicEventMainViewModel. It registers no listeners
 * and does not handle the view model's change stream. After the first global layout it passes the
 * measured title width to the view model once. getMinHeight reports the reaction area's current
 * height.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewPublicEventMainBinding;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.viewmodel.PublicEventMainViewModel;

public class PublicEventMainView extends RelativeLayout {

    private ViewPublicEventMainBinding binding;
    private PublicEventMainViewModel viewModel;

    public static void setLikeCount(PublicEventMainView view, int value) {
        view.viewModel.setLikeCount(value);
    }

    public static void setTitle(PublicEventMainView view, String value) {
        view.viewModel.setTitle(value);
    }

    /**
     * Calls showTitle.a only when showTitle.b() differs from the new value, so setting the same
     * value twice makes no second call.
     */
    public static void setShowTitle(PublicEventMainView view, boolean value) {
        if (view.viewModel.showTitle.b() != value) {
            view.viewModel.showTitle.a(value);
        }
    }

    public static void setKeepCount(PublicEventMainView view, int value) {
        view.viewModel.setKeepCount(value);
    }

    /**
     * Uses the same check as setShowTitle: showTitleShadow.a is called only when the value differs
     * from showTitleShadow.b().
     */
    public static void setShowTitleShadow(PublicEventMainView view, boolean value) {
        if (view.viewModel.showTitleShadow.b() != value) {
            view.viewModel.showTitleShadow.a(value);
        }
    }

    public PublicEventMainView(Context context) {
        this(context, null);
    }

    public PublicEventMainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);

        binding = DataBindingUtil.inflate(inflater, R.layout.view_public_event_main, this, true);
        viewModel = new PublicEventMainViewModel(getContext());
        binding.setViewModel(viewModel);

        // The title width is read in a global layout callback because getWidth returns 0 before
        // the first layout pass. The listener removes itself first, so it runs once and later
        // relayouts do not send a new width.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AndroidCompatUtils.removeOnGlobalLayoutListener(binding.getRoot(), this);

                viewModel.setWidth(binding.title.getWidth());
            }
        });
    }

    /**
     * Returns 0 until the reaction view has been laid out, and its current height afterwards.
     */
    public int getMinHeight() {
        return binding.reaction.getHeight();
    }
}
