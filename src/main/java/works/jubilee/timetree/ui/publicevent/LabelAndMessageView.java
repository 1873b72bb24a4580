/*
 * Custom layout that shows a label, made of an icon and a title, beside a message. It is driven by
 * its own LabelAndMessageViewModel, created in the constructor. The static setters forward values
 * into that view model, and widths measured after layout are pushed to it so it can size the label
 * and the message. Events from the view model's observable can call openFullMessage, which grows
 * the full-message view while fading the short message out. Detaching from the window releases the
 * view model.
 */
package works.jubilee.timetree.ui.publicevent;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.ViewKt;
import androidx.databinding.DataBindingUtil;

import kotlin.jvm.functions.Function0;

import animation.ExpandInterpolator;
import animation.FadeInterpolator;

import works.jubilee.timetree.R;
import works.jubilee.timetree.core.ui.xt.LayoutUtil;
import works.jubilee.timetree.databinding.ViewLabelAndMessageBinding;
import works.jubilee.timetree.ui.common.RxBus;

public class LabelAndMessageView extends RelativeLayout {
    /**
     * Global layout callback for the message. A non-null value means it is already attached, which
     * stops observerMessageSize from adding a second one.
     */
    private Function0<kotlin.Unit> messageExpandableLayout;
    private final ViewLabelAndMessageBinding binding;

    public LabelAndMessageView(Context context) {
        this(context, null);
    }

    public LabelAndMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private final LabelAndMessageViewModel viewModel;

    public LabelAndMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip drawing by default, and this turns drawing back on for the layout.
        setWillNotDraw(false);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_label_and_message, this, true);
        viewModel = new LabelAndMessageViewModel(getContext());
        binding.setViewModel(viewModel);
        viewModel.getObservable().subscribe(this::handleEvent);
        // The label text has no width until it is laid out, so the label is computed once, on the
        // next layout pass, from that width and the current title.
        ViewKt.doOnNextLayout(binding.labelText, this::updateLabel);
    }

    private void handleEvent(RxBus.RxEvent rxEvent) throws Exception {
        // key 1 asks for the full message to be shown
        if (rxEvent.getKey() == 1) {
            openFullMessage();
        }
    }

    private kotlin.Unit updateLabel(View view) {
        viewModel.setLabel(binding.labelText.getWidth(), viewModel.labelTitle.get());
        // Returns null typed as kotlin.Unit to satisfy the Kotlin function type expected by
        // doOnNextLayout.
        return null;
    }

    private kotlin.Unit updateMessageWidth() {
        viewModel.setWidth(binding.message.getWidth());
        return null;
    }

    private void updateFullMessageHeight(ValueAnimator animation) {
        // Runs on each animation frame with the current interpolated height.
        binding.fullMessage.setHeight((Integer) animation.getAnimatedValue());
    }

    public static void setLabelIcon(LabelAndMessageView view, String labelIcon) {
        view.viewModel.labelIcon.set(labelIcon);
    }

    public static void setLabelTitle(LabelAndMessageView view, String labelTitle) {
        view.viewModel.labelTitle.set(labelTitle);
    }

    public static void setLinkColor(LabelAndMessageView view, int linkColor) {
        view.viewModel.linkColor.set(linkColor);
    }

    public static void setMessage(LabelAndMessageView view, String message) {
        view.viewModel.setMessage(message);

    }

    public static void setMessageColor(LabelAndMessageView view, int messageColor) {
        view.viewModel.messageColor.set(messageColor);
    }

    public static void setMessageExpandable(LabelAndMessageView view, boolean expandable) {
        // When the message is expandable, width tracking starts before the flag reaches the view
        // model.
        if (expandable) {
            view.observerMessageSize();
        }
        view.viewModel.setMessageExpandable(expandable);
    }

    public void observerMessageSize() {
        if (messageExpandableLayout == null) {
            messageExpandableLayout = () -> updateMessageWidth();
            LayoutUtil.attachGlobalLayoutListener(binding.message, messageExpandableLayout);
            // Also pushes the current width at once. Before the first layout this is 0, and the
            // listener supplies the real width once layout happens.
            viewModel.setWidth(binding.message.getWidth());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewModel.release();
        // Clearing the field lets a later observerMessageSize call attach a new listener.
        messageExpandableLayout = null;
    }

    public void openFullMessage() {
        // The target height is read once, when the animation starts, so the full message grows
        // from 0 to the height it has now, for example 0 to 120 px over 200 ms. If it has no
        // height yet, the animation stays at 0.
        ValueAnimator animator = ValueAnimator.ofInt(0, binding.fullMessage.getHeight());
        animator.setDuration(200);
        animator.setInterpolator(new ExpandInterpolator());
        animator.addUpdateListener(this::updateFullMessageHeight);
        animator.start();

        binding.message.animate().setDuration(200).setInterpolator(new FadeInterpolator())
                .alpha(0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The message's ViewPropertyAnimator is reused, so the listener is removed
                        // first. Otherwise it would fire again at the end of any later animation
                        // on the message.
                        binding.message.animate().setListener(null);
                        // Once faded, the short message is removed from layout and the view
                        // model's showMessage flag is cleared.
                        binding.message.setVisibility(GONE);
                        if (viewModel != null) {
                            viewModel.showMessage.set(false);
                        }
                    }
                });
    }


}
