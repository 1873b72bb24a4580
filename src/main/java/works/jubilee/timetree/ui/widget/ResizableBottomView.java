/*
 * Bottom panel whose height the user drags by touching near its top edge, then releases to snap to
 * the minimum or maximum height. Height, minimum and maximum live in a ResizableBottomViewModel.
 * Touch moves call dragBy, and a ValueAnimator drives snaps by writing heights into the model.
 * Height changes reported by the model reach every OnActionListener as updates, and the end of
 * each snap animation is reported as an end. The whole view is clipped to a rounded path that is
 * rebuilt on each size change. Static setters let the model's heights and a snap be driven from
 * outside.
 */
package works.jubilee.timetree.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import androidx.databinding.DataBindingUtil;
import android.graphics.Canvas;
import android.graphics.Path;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewResizableBottomBinding;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.NumberUtils;
import works.jubilee.timetree.util.ViewUtils;
import works.jubilee.timetree.viewmodel.ResizableBottomViewModel;

public class ResizableBottomView extends RelativeLayout {

    private ViewResizableBottomBinding binding;
    private ResizableBottomViewModel viewModel;

    /**
     * Target of the current or last animation; it is written again at the end so the final height
     * is exact.
     */
    private float animatorHeight;
    private ValueAnimator valueAnimator;

    private Path path;

    /**
     * True only between an accepted ACTION_DOWN and the next up, cancel or outside event.
     */
    private boolean isResizing;
    /**
     * Raw screen Y of the previous touch event; dragBy receives the difference from it.
     */
    private float touchY;
    /**
     * Velocity of the last move as computed by NumberUtils.calculateVelocity; on release it
     * decides between fling snapping and nearest-edge snapping.
     */
    private float touchDeltaY;
    private long touchMillis;
    private List<OnActionListener> onActionListener;
    /**
     * Height of the grab zone around the view's top, taken from the app bar size.
     */
    private int actionValidHeight;

    private float topCornerRadius;

    public ResizableBottomView(Context context) {
        this(context, null);
    }

    public ResizableBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResizableBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ResizableBottomView);
        // Pixel radius from the first styleable attribute, 0 when absent, which leaves the corners
        // square.
        topCornerRadius = ta.getDimensionPixelSize(0, 0);
        ta.recycle();

        // ViewGroups are marked as not drawing by default, which lets the framework bypass draw();
        // clearing the flag keeps the clipping override in draw in effect.
        setWillNotDraw(false);

        // init view model and data binding
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_resizable_bottom, this, true);
        viewModel = new ResizableBottomViewModel();
        binding.setViewModel(viewModel);

        onActionListener = new ArrayList<>();

        // setup value change listener
        viewModel.getChanges().filter(packet -> onActionListener.size() > 0)
                .subscribe(packet -> {
                    // Packets reach here only while at least one listener is registered; each
                    // height packet carries height, min and max, which are passed on to every
                    // listener.
                    switch (packet.getKey()) {
                        // height changed
                        case 1:
                            for (OnActionListener listener : onActionListener) {
                                ResizableBottomViewModel.Args args = (ResizableBottomViewModel.Args) packet.getValue();
                                listener.onActionUpdate(args.height, args.minHeight, args.maxHeight);
                            }
                            break;
                    }
                });

        actionValidHeight = getResources().getDimensionPixelOffset(R.dimen.app_bar_size);

        setupAnimator();
    }

    /**
     * The start values given here are placeholders; animateHeight sets real ones before every
     * start.
     */
    private void setupAnimator() {

        // init animator
        valueAnimator = ValueAnimator.ofFloat(0);
        valueAnimator.setInterpolator(new LinearOutSlowInInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float height = (float) animation.getAnimatedValue();
            viewModel.setHeight(height);
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Writes the exact target, then reports the settled height and the current bounds
                // to every listener.
                viewModel.setHeight(animatorHeight);
                for (OnActionListener listener : onActionListener) {
                    listener.onActionEnd(viewModel.height.get(), viewModel.getMinHeight(), viewModel.getMaxHeight());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public static void setAnimatedHeight(ResizableBottomView view, float animatedHeight) {
        view.viewModel.setHeight(animatedHeight);
    }

    public static void setMinHeight(ResizableBottomView view, float minHeight) {
        view.viewModel.setMinHeight(minHeight);
    }

    public static void setMaxHeight(ResizableBottomView view, float maxHeight) {
        view.viewModel.setMaxHeight(maxHeight);
    }

    /**
     * Static entry point to the snap logic that takes the view as its first argument.
     */
    public static void snapViewToEdge(ResizableBottomView view, float velocity) {
        view.snapToEdge(velocity);
    }

    private void snapToEdge(float velocity) {
        // The threshold uses integer arithmetic, so a 1920 px screen gives 1280. A faster velocity
        // targets max height when negative and min otherwise; a slower one targets the nearer
        // edge, and ties go to min because the comparison is strict.
        if (Math.abs(velocity) > (ViewUtils.getScreenHeight(getContext()) * 2 / 3)) {
            animateHeight(velocity < 0 ? viewModel.getMaxHeight() : viewModel.getMinHeight());
        } else {
            animateHeight(Math.abs(viewModel.getMaxHeight() - viewModel.height.get()) < Math.abs(viewModel.getMinHeight() - viewModel.height.get())
                    ? viewModel.getMaxHeight() : viewModel.getMinHeight());
        }
    }

    public interface OnActionListener {
        void onActionUpdate(float height, float minHeight, float maxHeight);
        void onActionEnd(float height, float minHeight, float maxHeight);
    }

    /**
     * Stores rawY as touchY as a side effect, and the first move depends on it. Accepts Y strictly
     * between top minus half the zone and top plus the full zone, so top 800 and zone 168 give 716
     * to 968.
     */
    private boolean isInActionZone(float rawY) {
        this.touchY = rawY;
        int top = ViewUtils.getViewTop(this);
        return touchY > (top - actionValidHeight / 2) && touchY < (top + (actionValidHeight));
    }

    // ----------------------------------------------------------------------------------------------
    // PUBLIC ACTIONS
    // ----------------------------------------------------------------------------------------------

    public void animateHeight(float targetHeight) {
        animateHeight(targetHeight, 200);
    }

    public void animateHeight(float targetHeight, int duration) {
        animatorHeight = targetHeight;
        // Retargeting a running animation continues from its current animated value with the
        // existing duration, so the duration argument is ignored in this case.
        if (valueAnimator.isRunning()) {
            valueAnimator.setFloatValues((float) valueAnimator.getAnimatedValue(), animatorHeight);
        } else {
            // When idle, the animation starts from the model's current height.
            valueAnimator.setFloatValues(viewModel.height.get(), animatorHeight);
            valueAnimator.setDuration(duration);
            valueAnimator.start();
        }
    }

    public void setOnActionListener(OnActionListener listener) {
        // Adds rather than replaces; listeners are never removed, and one added twice is notified
        // twice.
        this.onActionListener.add(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean res = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Touches during a snap animation or outside the zone are not consumed and reach
                // the children as usual.
                if (!valueAnimator.isRunning()) {
                    if (isInActionZone(event.getRawY())) {
                        isResizing = true;
                        touchDeltaY = 0;
                        touchMillis = System.currentTimeMillis();
                        res = true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (isResizing) {
                    viewModel.dragBy(event.getRawY() - touchY);
                    // Velocity is computed before touchY and touchMillis advance, so it covers
                    // only this move.
                    touchDeltaY = NumberUtils.calculateVelocity(event.getRawY() - touchY, touchMillis);
                    touchY = event.getRawY();
                    touchMillis = System.currentTimeMillis();
                    res = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:

                if (isResizing) {
                    // Same rule as snapToEdge, applied to the velocity of the last move.
                    if (Math.abs(touchDeltaY) > (ViewUtils.getScreenHeight(getContext()) * 2 / 3)) {
                        animateHeight(touchDeltaY < 0 ? viewModel.getMaxHeight() : viewModel.getMinHeight());
                    } else {
                        animateHeight(Math.abs(viewModel.getMaxHeight() - viewModel.height.get()) < Math.abs(viewModel.getMinHeight() - viewModel.height.get())
                                ? viewModel.getMaxHeight() : viewModel.getMinHeight());
                    }
                }
                // Cleared on every release or cancel, including gestures that never started
                // resizing.
                isResizing = false;
                break;
        }
        // When res is true, short-circuiting skips super, so children never see the gestures this
        // view handles.
        return res || super.dispatchTouchEvent(event);
    }

    public void draw(Canvas canvas) {
        // Without clip support the view draws without the rounded clip.
        if (!AndroidCompatUtils.isClipPathSupported()) {
            super.draw(canvas);
        } else {
            canvas.save();
            // path is set in onSizeChanged, which runs when the view is first laid out.
            canvas.clipPath(path);
            super.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Completes the view model once the view leaves the window.
        viewModel.complete();
    }

    // ----------------------------------------------------------------------------------------------
    // ANDROID VIEW LIFECYCLE
    // ----------------------------------------------------------------------------------------------

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt for the new bounds using topCornerRadius for both radii, with only the first two
        // corner flags set.
        path = ImageUtils.createRoundedPath(0, 0, w, h, topCornerRadius, topCornerRadius, true, true, false, false);
    }
}
