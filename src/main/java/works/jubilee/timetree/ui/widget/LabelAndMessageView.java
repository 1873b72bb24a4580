/*
 * Shows a label title with an icon and a message that can be expanded and later collapsed with
 * animation. The constructor binds a view model and subscribes to its change stream; key 1 starts
 * hideMessage. The label's width is measured once after its first real layout and passed to the
 * view model with the title. expandMessage registers a layout listener that keeps reporting the
 * message width, and detaching from the window completes the view model and removes that listener.
 * The static setters route attribute values into the view model.
 */
package works.jubilee.timetree.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import androidx.databinding.DataBindingUtil;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewLabelAndMessageBinding;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.viewmodel.LabelAndMessageViewModel;

public class LabelAndMessageView extends RelativeLayout {

    private ViewLabelAndMessageBinding binding;
    private LabelAndMessageViewModel viewModel;

    /**
     * A non-null value also marks the listener as registered, so expandMessage adds it at most
     * once and detach removes it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener messageExpandableLayout;

    public LabelAndMessageView(Context context) {
        this(context, null);
    }

    public LabelAndMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelAndMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // ViewGroups skip drawing themselves by default; this turns drawing back on for this
        // layout.
        setWillNotDraw(false);

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_label_and_message, this, true);
        viewModel = new LabelAndMessageViewModel(getContext());

        binding.setViewModel(viewModel);

        viewModel.getChanges().subscribe(packet -> {
            // Only key 1 is handled; packets with any other key are ignored.
            switch (packet.getKey()) {
            case 1:
                hideMessage();
                break;
            }
        });

        binding.labelText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Before the first real layout the width is 0. The listener waits for a positive
                // width, then removes itself so the view model is told only once.
                if (binding.labelText.getWidth() > 0) {
                    AndroidCompatUtils.removeOnGlobalLayoutListener(binding.labelText, this);
                    viewModel.updateLabelLayout(binding.labelText.getWidth(), viewModel.labelTitle.get());
                }
            }
        });
    }

    public static void setMessageColor(LabelAndMessageView view, int messageColor) {
        view.viewModel.messageColor.set(messageColor);
    }

    public static void setLabelIcon(LabelAndMessageView view, String labelIcon) {
        view.viewModel.labelIcon.set(labelIcon);
    }

    /**
     * The width listener is set up before the expanded flag is set, so the view model has a
     * message width to work with. Passing false only updates the flag.
     */
    public static void setMessageVisible(LabelAndMessageView view, boolean messageVisible) {
        if (messageVisible) {
            view.expandMessage();
        }
        view.viewModel.setMessageExpanded(messageVisible);
    }

    public static void setLinkColor(LabelAndMessageView view, int linkColor) {
        view.viewModel.linkColor.set(linkColor);
    }

    public static void setLabelTitle(LabelAndMessageView view, String labelTitle) {
        view.viewModel.labelTitle.set(labelTitle);
    }

    public static void setMessage(LabelAndMessageView view, String message) {
        view.viewModel.setMessage(message);
    }

    public void hideMessage() {
        // The height measured at the moment of the call is the end value; fullMessage's height is
        // stepped from 0 up to it over 200 ms.
        ValueAnimator animator = ValueAnimator.ofInt(0, binding.fullMessage.getHeight());
        animator.setDuration(200);
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        animator.addUpdateListener(animation -> binding.fullMessage.setHeight((int) animation.getAnimatedValue()));
        animator.start();

        binding.message.animate().setDuration(200).setInterpolator(new FastOutLinearInInterpolator()).alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // animate() returns the view's shared property animator. The listener is cleared
                // here so that later animations on the message do not hide it again.
                binding.message.animate().setListener(null);
                binding.message.setVisibility(View.GONE);

                // The null check guards the end callback, which runs after the animation rather
                // than inside this call.
                if (viewModel != null) {
                    viewModel.showMessage.set(false);
                }
            }
        });
    }

    /**
     * The first call reports the current width at once, which can be 0 before layout. It then
     * reports the width again on every global layout. Later calls do nothing.
     */
    public void expandMessage() {
        if (messageExpandableLayout == null) {
            messageExpandableLayout = () -> viewModel.setMessageWidth(binding.message.getWidth());
            binding.message.getViewTreeObserver().addOnGlobalLayoutListener(messageExpandableLayout);
            viewModel.setMessageWidth(binding.message.getWidth());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        viewModel.complete();

        if (messageExpandableLayout != null) {
            AndroidCompatUtils.removeOnGlobalLayoutListener(binding.message, messageExpandableLayout);
        }
    }
}
