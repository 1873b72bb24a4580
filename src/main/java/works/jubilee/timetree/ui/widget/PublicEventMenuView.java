/*
 * Action bar for a public event that inflates its bound layout, owns a PublicEventMenuViewModel
 * and forwards comment, more and like actions to one listener. Static setters pass a like count
 * and a like check flag into the view model. Packets from the view model's change stream are
 * checked by a predicate that is false while no listener is set. Key 1 calls onCommentClick, key 2
 * calls onMoreClick, and key 3 passes a boolean to onLikeChanged. The view model is disposed on
 * detach.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewPublicEventMenuBinding;
import works.jubilee.timetree.viewmodel.InverseBindingViewModel;
import works.jubilee.timetree.viewmodel.PublicEventMenuViewModel;

public class PublicEventMenuView extends RelativeLayout {

    public interface OnActionListener {
        void onCommentClick();

        void onMoreClick();

        void onLikeChanged(boolean value);
    }

    private ViewPublicEventMenuBinding binding;
    private PublicEventMenuViewModel viewModel;

    /**
     * Holds a single listener: each setOnActionListener call replaces the previous one, and
     * passing null makes the predicate false for later packets.
     */
    private OnActionListener onActionListener;

    /**
     * The like count is passed to the view model's setColor.
     */
    public static void setLikeCount(PublicEventMenuView view, int value) {
        view.viewModel.setColor(value);
    }

    public static void setCheckLike(PublicEventMenuView view, boolean value) {
        view.viewModel.checkLike.a(value);
    }

    public PublicEventMenuView(Context context) {
        this(context, null);
    }

    public PublicEventMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);

        binding = DataBindingUtil.inflate(inflater, R.layout.view_public_event_menu, this, true);
        viewModel = new PublicEventMenuViewModel();
        binding.setViewModel(viewModel);

        viewModel.getChanges()
                .a((Predicate<InverseBindingViewModel.InversePacket>) p -> onActionListener != null)
                .c((Consumer<InverseBindingViewModel.InversePacket>) p -> {
                    switch (p.getKey()) {
                        case 1:
                            onActionListener.onCommentClick();
                            break;
                        case 2:
                            onActionListener.onMoreClick();
                            break;
                        case 3:
                            // Unboxing cast: a key-3 packet whose value is null or not a Boolean
                            // throws.
                            onActionListener.onLikeChanged((boolean) p.getValue());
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

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }
}
