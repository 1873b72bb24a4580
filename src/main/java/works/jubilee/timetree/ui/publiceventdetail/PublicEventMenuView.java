/*
 * Shows the event menu layout bound to a view model. It turns the view model's stream of action
 * events into share, schedule and like calls on an optional listener. Events that arrive while no
 * listener is set are dropped. The view model is released when the view is detached from the
 * window.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;

import works.jubilee.timetree.databinding.PublicEventMenuViewBinding;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.ActionEvent;

public class PublicEventMenuView extends RelativeLayout {

    private PublicEventMenuViewBinding binding;
    private PublicEventMenuViewModel viewModel;
    private OnActionListener onActionListener;

    public PublicEventMenuView(final Context context) {
        this(context, null);
    }

    public PublicEventMenuView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventMenuView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.view_public_event_menu, this, true);
        viewModel = new PublicEventMenuViewModel();
        binding.setViewModel(viewModel);

        // The filter reads the listener field on each event. Events that come before
        // setOnActionListener are discarded, and a replacement listener receives every event after
        // it is set. This is the only place the subscription is made.
        viewModel.getObservable().filter(actionEventValue -> hasActionListener(actionEventValue)).subscribe(actionEventValue -> handleAction(actionEventValue));
    }

    @BindingAdapter("color")
    public static void setColor(@NonNull final PublicEventMenuView view, @ColorInt final int color) {
        view.viewModel.setColor(color);
    }

    @BindingAdapter("checkLike")
    public static void setCheckLike(final PublicEventMenuView view, final boolean isChecked) {
        view.viewModel.checkLike.set(isChecked);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewModel.release();
    }

    private boolean hasActionListener(@NonNull final ActionEvent.ActionEventValue actionEventValue) throws Exception {
        return onActionListener != null;
    }

    /**
     * This is reached only through the filter above, so the listener is non-null here. Keys other
     * than 1, 2 and 3 are ignored.
     */
    private void handleAction(@NonNull final ActionEvent.ActionEventValue actionEventValue) throws Exception {
        switch (actionEventValue.getKey()) {
            case 1: // share
                onActionListener.onShareClick();
                break;
            case 2: // schedule
                onActionListener.onScheduledClick();
                break;
            case 3: // like
                // The like event's value must be a non-null Boolean, because both the cast and the
                // unboxing into the listener's boolean parameter throw otherwise.
                onActionListener.onLikeClick((Boolean) actionEventValue.getValue());
                break;
        }
    }

    public void setOnActionListener(@NonNull final OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public interface OnActionListener {

        void onShareClick();

        void onScheduledClick();

        void onLikeClick(final boolean isLiked);

    }

}
