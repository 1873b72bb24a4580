/*
 * Event preview that inflates its bound layout, loads event data and an image through a
 * PublicEventOgpViewModel, and lets callers resize it between a minimum and maximum height. After
 * the first layout it stores the info container's height as the minimum and its own height as the
 * maximum in the view model. applyHeightDelta and animateHeight clamp a requested change by
 * getReduceHeight and getEnlargeHeight, which pass the current height to the view model's
 * getOffsetAbove and getOffsetBelow. Key-1 packets carry a PublicEvent; they may fade out a cover
 * view and are then passed to every listener. When clip paths are supported, drawing is clipped to
 * a rounded path rebuilt on each size change.
 */
package works.jubilee.timetree.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import androidx.databinding.DataBindingUtil;
import android.graphics.Canvas;
import android.graphics.Path;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewPublicEventOgpBinding;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.DataBindingUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.viewmodel.InverseBindingViewModel;
import works.jubilee.timetree.viewmodel.PublicEventOgpViewModel;

public class PublicEventOgpView extends RelativeLayout {

    public interface OnActionListener {
        void onEventSelected(PublicEvent event);
    }

    private ViewPublicEventOgpBinding binding;
    private PublicEventOgpViewModel viewModel;

    private List<PublicEventOgpView.OnActionListener> onActionListener;

    /**
     * Sets the view model's maximum height directly, and the first-layout callback also calls
     * setMaxHeight, so the value set last is the one kept.
     */
    public static void setHeightOffset(PublicEventOgpView view, float value) {
        view.viewModel.setMaxHeight(value);
    }

    public static void setEventId(PublicEventOgpView view, long eventId) {
        view.viewModel.loadEvent(eventId);
    }

    public static void setTimeRange(PublicEventOgpView view, Long startDate, Long endDate, Long dateStart, Long dateEnd) {
        view.viewModel.setDateTerm(startDate, endDate, dateStart, dateEnd);
    }

    public static void setDescription(PublicEventOgpView view, String description) {
        view.viewModel.loadImage(description);
    }

    public static void setAnimationIn(PublicEventOgpView view, boolean value) {
        view.viewModel.animationIn.a(value);
    }

    /**
     * Waits 200 ms, then fades the cover to transparent over 200 ms. When the fade ends, it clears
     * the listener from the cover's view animator so later animations on the cover do not run this
     * callback again. It then sets the cover to GONE, so it takes no layout space and gets no
     * touches.
     */
    private void fadeOutCover() {
        binding.cover.animate()
                .setStartDelay(200L)
                .setDuration(200L)
                .setInterpolator(new LinearOutSlowInInterpolator())
                .alpha(0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.cover.animate().setListener(null);
                        binding.cover.setVisibility(GONE);
                    }
                });
    }

    /**
     * Radius in pixels, read once in the constructor from the styleable attributes and 0 when
     * absent; it is used for every corner of the clip path.
     */
    private float topCornerRadius;
    /**
     * Built in onSizeChanged, and draw clips the canvas to it when clip paths are supported.
     */
    private Path path;

    public static void setOgpTitle(PublicEventOgpView view, String title) {
        view.viewModel.title.a(title);
    }

    public static void setOgpLocation(PublicEventOgpView view, String location) {
        view.viewModel.location.a(location);
    }

    public PublicEventOgpView(Context context) {
        this(context, null);
    }

    public PublicEventOgpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventOgpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // custom attributes
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PublicEventOgpView);
        // Reads index 0 of the PublicEventOgpView styleable array; getDimensionPixelSize gives
        // whole pixels, which are then widened to float.
        topCornerRadius = (float) ta.getDimensionPixelSize(0, 0);
        ta.recycle();

        // A ViewGroup skips draw by default, and clearing this flag makes the overridden draw run
        // so the clip is applied.
        setWillNotDraw(false);

        LayoutInflater inflater = LayoutInflater.from(context);

        binding = DataBindingUtil.inflate(inflater, R.layout.view_public_event_ogp, this, true);
        viewModel = new PublicEventOgpViewModel(getContext());
        binding.setViewModel(viewModel);

        onActionListener = new ArrayList<>();

        // ViewModel-View connector
        viewModel.getChanges().c((Consumer<InverseBindingViewModel.InversePacket>) p -> {
            switch (p.getKey()) {
                case 1:
                    // The cover fades only when both animationIn.b() and showImage.b() are true.
                    // Otherwise it is left as it is, and the listeners are called in either case.
                    if (viewModel.animationIn.b() && viewModel.showImage.b()) {
                        fadeOutCover();
                    }

                    for (OnActionListener listener : onActionListener) {
                        listener.onEventSelected((PublicEvent) p.getValue());
                    }
                    break;
                default:
                    break;
            }
        });

        // Runs once, after the first layout pass has produced real heights; until then the view
        // model has no minimum or maximum taken from this view.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AndroidCompatUtils.removeOnGlobalLayoutListener(binding.getRoot(), this);

                viewModel.setMinHeight(binding.infoContainer.getHeight());
                viewModel.setMaxHeight(binding.getRoot().getHeight());
            }
        });
    }

    public void updateInfoVisibility() {
        // The info container is aligned to the parent's top when there is no image and to its
        // bottom when there is one. Both rules are set on every call, each with the opposite flag.
        DataBindingUtils.setAlignParentTop(binding.infoContainer, !viewModel.hasImage());
        DataBindingUtils.setAlignParentBottom(binding.infoContainer, viewModel.hasImage());
    }

    /**
     * Clamps the change: a negative delta shrinks the view by at most getReduceHeight, and a
     * positive one grows it by at most getEnlargeHeight. For example, at height 500 with delta -80
     * and a reduce limit of 50, the new height is 450. With delta 30 and an enlarge limit of 100,
     * it is 530. Nothing changes without an image.
     */
    public void applyHeightDelta(float delta) {
        if (viewModel.hasImage()) {
            DataBindingUtils.setLayoutHeight(this,
                    binding.getRoot().getHeight() + (delta < 0 ? -Math.min(getReduceHeight(), -delta) : Math.min(getEnlargeHeight(), delta)));
        }
    }

    public void animateHeight(float delta) {
        if (viewModel.hasImage()) {
            // heightDelta holds the target height, not the change, and is clamped the same way as
            // in applyHeightDelta.
            float heightDelta = binding.getRoot().getHeight() + (delta < 0 ? -Math.min(getReduceHeight(), -delta) : Math.min(getEnlargeHeight(), delta));
            ValueAnimator animator = ValueAnimator.ofFloat(binding.getRoot().getHeight(), heightDelta);
            animator.setDuration(200);
            animator.setInterpolator(new LinearOutSlowInInterpolator());
            // On each frame, the layout height is set to the interpolated value, moving from the
            // current height to the target over 200 ms.
            animator.addUpdateListener(valueAnimator -> {
                DataBindingUtils.setLayoutHeight(PublicEventOgpView.this, (float) valueAnimator.getAnimatedValue());
            });
            animator.start();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Without clip path support, the view draws unclipped with square corners.
        if (!AndroidCompatUtils.isClipPathSupported()) {
            super.draw(canvas);
        } else {
            // save and restore keep the clip from affecting whatever the canvas draws after this
            // view.
            canvas.save();
            canvas.clipPath(path);
            super.draw(canvas);
            canvas.restore();
        }
    }

    public float getEnlargeHeight() {
        return viewModel.getOffsetBelow(binding.getRoot().getHeight());
    }

    public float getReduceHeight() {
        // Refreshes the stored minimum from the info container's current height, so the room above
        // reflects that height rather than the one recorded after the first layout.
        viewModel.setMinHeight(binding.infoContainer.getHeight());
        return viewModel.getOffsetAbove(binding.getRoot().getHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewModel.dispose();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);

        // Rebuilt for every new size so the clip matches the view's bounds. The same radius is
        // passed for both radius arguments, and all four corner flags are true.
        path = ImageUtils.createRoundRectPath(
                0, 0, width, height,
                topCornerRadius, topCornerRadius,
                true, true, true, true
        );
    }

    public void setOnActionListener(OnActionListener listener) {
        onActionListener.add(listener);
    }
}
