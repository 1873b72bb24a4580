/*
 * A RelativeLayout bottom sheet whose height the user drags from a band around its top edge, after
 * which it animates to the nearer of its min and max heights or in the direction of a fast fling.
 * The height lives in a BottomSheetViewModel bound to the inflated layout. Drags change it
 * directly, and a ValueAnimator drives it during a slide. Listeners hear height changes through
 * the model's observable and completed slides through the animator's end callback. The static
 * setters take the view as an argument so values can be pushed in from outside, and drawing is
 * clipped to a path built from topCornerRadius at each size change.
 */
package works.jubilee.timetree.ui.publicevent;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;

import interpolator.SlideInterpolator;

import works.jubilee.timetree.ResourceIds;
import works.jubilee.timetree.databinding.ResizableBottomViewBinding;
import works.jubilee.timetree.ui.common.ActionEvents;
import works.jubilee.timetree.util.ImageUtil;
import works.jubilee.timetree.util.VelocityUtils;
import works.jubilee.timetree.util.ScreenUtil;

import app.res.DimenResources;
import styleable.StyleableIds;

public class ResizableBottomView extends RelativeLayout {
    private final float topCornerRadius;
    private final BottomSheetViewModel viewModel;
    private final List<SlideListener> onActionListener;
    /**
     * Height in pixels of the touch band used by isInActionArea.
     */
    private final int actionValidHeight;
    private ValueAnimator valueAnimator;
    private float touchY;
    private long touchMillis;
    private float touchDeltaY;
    private boolean isResizing;
    /**
     * Target of the current slide, written to the model again when the animation ends.
     */
    private float animatorHeight;
    /**
     * Null until the first onSizeChanged, and draw clips with it.
     */
    private Path path;

    public ResizableBottomView(Context context) {
        this(context, null);
    }

    public ResizableBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResizableBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, StyleableIds.ResizableBottomView);
        topCornerRadius = typedArray
                .getDimensionPixelSize(StyleableIds.ResizableBottomView_rbvCornerRadius, 0);
        typedArray.recycle();
        setWillNotDraw(false);

        ResizableBottomViewBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(context), ResourceIds.view_resizable_bottom, this, true);
        viewModel = new BottomSheetViewModel();
        binding.setViewModel(viewModel);

        onActionListener = new ArrayList<>();
        bindEvents();

        actionValidHeight = getResources().getDimensionPixelOffset(DimenResources.space_32dp);
        initAnimator();
    }

    private void bindEvents() {
        viewModel.getObservable()
                .filter(this::hasActionListeners)
                .subscribe(this::notifyHeightChanged);
    }

    private void initAnimator() {
        // Created once and reused, with slideTo setting new start and end values before each run.
        valueAnimator = ValueAnimator.ofFloat(0);
        valueAnimator.setInterpolator(new SlideInterpolator());
        valueAnimator.addUpdateListener(animation -> updateHeight(animation));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On end the target is written again and each listener gets the settled height
                // with the current bounds.
                viewModel.setHeight(animatorHeight);
                for (SlideListener listener : onActionListener) {
                    listener.onSlided(viewModel.height.get(), viewModel.getMinHeight(), viewModel.getMaxHeight());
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

    // Touches count as a resize only near the top edge of the view
    private boolean isInActionArea(float rawY) {
        // As a side effect this stores the down position as the point that the first move is
        // measured from.
        touchY = rawY;
        int actionTop = ScreenUtil.getOnScreenY(this);
        // Example: with a band of 64 and the view's top at 1000 on screen, a rawY strictly between
        // 968 and 1064 starts a resize.
        return touchY > actionTop - actionValidHeight / 2f && touchY < actionTop + actionValidHeight;
    }

    private void updateHeight(ValueAnimator animation) {
        viewModel.setHeight((float) animation.getAnimatedValue());
    }

    public static void setDeltaY(ResizableBottomView view, float deltaY) {
        view.settle(deltaY);
    }

    public static void setHeight(ResizableBottomView view, float height) {
        view.viewModel.setHeight(height);
    }

    public static void setMaxHeight(ResizableBottomView view, float maxHeight) {
        view.viewModel.setMaxHeight(maxHeight);
    }

    public static void setMinHeight(ResizableBottomView view, float minHeight) {
        view.viewModel.setMinHeight(minHeight);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Downs are ignored while a slide runs, and returning true takes the gesture so
                // children do not get it.
                if (!valueAnimator.isRunning() && isInActionArea(ev.getRawY())) {
                    isResizing = true;
                    touchDeltaY = 0;
                    touchMillis = System.currentTimeMillis();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isResizing) {
                    // The raw step since the last event is passed to the model, and it is negative
                    // when the finger moves up.
                    viewModel.addHeight(ev.getRawY() - touchY);
                    // Only the last step's velocity survives, and settle uses it on release.
                    touchDeltaY = VelocityUtils.deltaMillis(ev.getRawY() - touchY, touchMillis);
                    touchY = ev.getRawY();
                    touchMillis = System.currentTimeMillis();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // Releases reach this branch even when no resize is under way, and settle() checks
                // isResizing, so it must run before the flag is cleared.
                settle();
                isResizing = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void settle() {
        if (isResizing) {
            settle(touchDeltaY);
        }
    }

    // A fast fling snaps in its direction; otherwise snap to the nearer of min and max height
    private void settle(float deltaY) {
        // Example: with a system height of 1920 the threshold is 1280, so a velocity of -1500
        // slides to max height and -1000 falls through to the nearest-height rule.
        if (Math.abs(deltaY) > ScreenUtil.getSystemHeight(getContext()) * 2f / 3f) {
            slideTo(deltaY < 0 ? viewModel.getMaxHeight() : viewModel.getMinHeight());
        } else {
            // Example: with min 200, max 800 and a height of 500 the distances tie, and the strict
            // comparison picks min height.
            slideTo(Math.abs(viewModel.getMaxHeight() - viewModel.height.get())
                    < Math.abs(viewModel.getMinHeight() - viewModel.height.get()) ? viewModel.getMaxHeight()
                    : viewModel.getMinHeight());
        }
    }

    /**
     * Drops model events while no listener is registered.
     */
    private boolean hasActionListeners(ActionEvents.Event event) throws Exception {
        return onActionListener.size() > 0;
    }

    private void notifyHeightChanged(ActionEvents.Event event) throws Exception {
        // Only events with key 1 become onHeightChanged calls, with the value read as a State.
        if (event.getKey() == 1) {
            for (SlideListener listener : onActionListener) {
                BottomSheetViewModel.State value = (BottomSheetViewModel.State) event.getValue();
                listener.onHeightChanged(value.height, value.minHeight, value.maxHeight);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewModel.release();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        path = ImageUtil.RoundedRect(0, 0, w, h, topCornerRadius, topCornerRadius, true, true, false, false);
    }

    public void setOnActionListener(SlideListener listener) {
        // Each call appends another listener instead of replacing the last one.
        onActionListener.add(listener);
    }

    public void slideTo(float height) {
        slideTo(height, 200);
    }

    public void slideTo(float height, long durationMillis) {
        animatorHeight = height;
        // A running slide is retargeted from its current animated value and keeps its existing
        // duration.
        if (valueAnimator.isRunning()) {
            valueAnimator.setFloatValues((float) valueAnimator.getAnimatedValue(), animatorHeight);
        } else {
            // Otherwise the slide starts from the model's current height with the given duration.
            valueAnimator.setFloatValues(viewModel.height.get(), animatorHeight);
            valueAnimator.setDuration(durationMillis);
            valueAnimator.start();
        }
    }

    public interface SlideListener {
        void onSlided(float height, float minHeight, float maxHeight);

        void onHeightChanged(float height, float minHeight, float maxHeight);
    }
}
