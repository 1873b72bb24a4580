/*
 * A RelativeLayout panel that slides in from below and can be dragged down by a band near its top
 * edge. dispatchTouchEvent takes a gesture that starts in that band and follows the finger with
 * translationY while tracking the latest vertical speed. On release the panel either slides out,
 * after shouldDismiss has notified the listener, or animates back to rest. The slide methods share
 * the view's single ViewPropertyAnimator, so each one sets or clears the delay and listener it
 * relies on. onSizeChanged builds the clip path that draw applies.
 */
package works.jubilee.timetree.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import androidx.databinding.DataBindingUtil;
import android.graphics.Canvas;
import android.graphics.Path;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewSlideBottomBinding;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.ScreenUtils;

/**
 * 下からスライドするView
 */
public class SlideBottomView extends RelativeLayout {
    /**
     * Duration in milliseconds of the slide animations; slideOutQuickly uses it as a start delay
     * instead.
     */
    private static final int ANIMATE_TIME = 200;
    private ViewSlideBottomBinding mBinding;
    private OnActionListener mOnActionListener;
    /**
     * Height in pixels of the touch band around the top edge, read from a dimension resource in
     * the constructor.
     */
    private int mActionValidHeight;
    /**
     * Corner radius in pixels passed to the clip path, read from the first SlideBottomView
     * styleable attribute and 0 when it is unset.
     */
    private float mTopCornerRadius;

    /**
     * True from an accepted ACTION_DOWN until ACTION_UP, ACTION_CANCEL or ACTION_OUTSIDE; move
     * events drag the view only while it is true.
     */
    private boolean mIsMove;
    /**
     * Raw screen Y of the accepted down event; the drag offset is measured from it.
     */
    private float mDefaultTouchY;
    private float mLatestTouchY;
    /**
     * Despite the name, this is a speed in pixels per second between the last two touch samples,
     * positive when moving down.
     */
    private float mLatestDeltaY;
    /**
     * Time of the last touch sample, used as the start of the next speed interval.
     */
    private long mTouchActionMillis;
    private Path mPath;

    public SlideBottomView(Context context) {
        this(context, null);
    }

    public SlideBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SlideBottomView);
        mTopCornerRadius = arr.getDimensionPixelSize(0, 0);
        arr.recycle();
        // ViewGroups skip draw by default; clearing the flag makes the overridden draw, and so its
        // clip, run.
        setWillNotDraw(false);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_slide_bottom, this, true);
        mActionValidHeight = getResources().getDimensionPixelOffset(R.dimen.slide_view_action_thresh);
    }

    /**
     * Dismisses when the finger was released in the bottom eighth of the screen height or the last
     * speed exceeds two thirds of that height per second. For a height of 1920 that means a Y
     * above 1680 or more than 1280 px/s. It calls onDismiss itself before returning true, so
     * callers must not notify again.
     */
    private boolean shouldDismiss() {
        final int height = ScreenUtils.getScreenHeight(getContext());
        if (mLatestTouchY > height * 7 / 8 || mLatestDeltaY > height * 2 / 3
                ) {
            if (mOnActionListener != null) {
                mOnActionListener.onDismiss();
            }
            return true;
        }
        return false;
    }

    private void resetPosition() {
        // The start delay is reset because slideOutQuickly leaves a delay on the shared animator
        // until its animation ends.
        animate().setStartDelay(0).setDuration(ANIMATE_TIME)
                .setInterpolator(new FastOutLinearInInterpolator())
                .translationY(0);
    }

    /**
     * Moves the view down by its own height so it ends fully below its resting place, then hides
     * it with GONE. The listener removes itself because the animator returned by animate() keeps
     * its listener for later animations.
     */
    public void slideOutWithDelay(int delay) {
        animate().setStartDelay(delay).setDuration(ANIMATE_TIME)
                .setInterpolator(new LinearOutSlowInInterpolator())
                .translationY(getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animate().setListener(null);
                        setVisibility(View.GONE);
                    }

                });
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Places the view one height below its rest position before animating up, so it enters from
     * below; visibility is set when the animation starts.
     */
    public void slideIn() {
        setTranslationX(0f);
        setTranslationY(getHeight());
        animate().setStartDelay(0).setDuration(ANIMATE_TIME)
                .setInterpolator(new FastOutLinearInInterpolator())
                .translationY(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animate().setListener(null);
                    }
                });
    }

    public void slideOut() {
        slideOutWithDelay(0);
    }

    /**
     * Waits ANIMATE_TIME, then jumps off the bottom in 1 ms. The end callback clears both the
     * delay and the listener, which would otherwise carry over to the next slide call on the same
     * animator.
     */
    public void slideOutQuickly() {
        animate().setStartDelay(ANIMATE_TIME)
                .setDuration(1)
                .setInterpolator(new LinearOutSlowInInterpolator())
                .translationY(getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animate().setListener(null);
                        animate().setStartDelay(0);
                        setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a gesture whose down event lands in the band is taken here; others fall through to
        // the children.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDefaultTouchY = event.getRawY();
                int[] location = new int[2];
                getLocationOnScreen(location);
                // The band runs from half of mActionValidHeight above the view's top to a full
                // mActionValidHeight below it. With a top at 1000 and a height of 48, it accepts a
                // raw Y strictly between 976 and 1048.
                if (mDefaultTouchY > location[1] - mActionValidHeight / 2 && mDefaultTouchY < location[1] + mActionValidHeight) {
                    mIsMove = true;
                    mLatestDeltaY = 0;
                    mLatestTouchY = mDefaultTouchY;
                    mTouchActionMillis = System.currentTimeMillis();
                    // Returning true makes this view the target of the rest of the gesture.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsMove) {
                    mIsMove = false;
                    // With no move event the speed is still 0, so it is computed once from the
                    // down point to the release point.
                    if (mLatestDeltaY == 0) {
                        mLatestDeltaY = (event.getRawY() - mLatestTouchY) * 1000 / (System.currentTimeMillis() - mTouchActionMillis);
                    }
                    if (shouldDismiss()) {
                        slideOut();
                        break;
                    }
                    resetPosition();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsMove) {
                    // Speed is taken over the gap since the previous sample, and then the sample
                    // is advanced.
                    mLatestDeltaY = (event.getRawY() - mLatestTouchY) * 1000 / (System.currentTimeMillis() - mTouchActionMillis);
                    mLatestTouchY = event.getRawY();
                    mTouchActionMillis = System.currentTimeMillis();
                    // The offset is clamped at 0 so the panel cannot be dragged above its resting
                    // place.
                    setTranslationY(Math.max(0, mLatestTouchY - mDefaultTouchY));
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // An interrupted gesture never dismisses; the panel only springs back.
            case MotionEvent.ACTION_OUTSIDE:
                if (mIsMove) {
                    mIsMove = false;
                    resetPosition();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        // Where clipping to a path is not supported, the view draws unclipped.
        if (!AndroidCompatUtils.isClipPathSupported()) {
            super.draw(canvas);
            return;
        }
        canvas.save();
        // save and restore keep the clip from affecting later drawing on the same canvas.
        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is rebuilt from each new size so the clip matches the current bounds.
        mPath = ImageUtils.createRoundedRectPath(0, 0, w, h, mTopCornerRadius, mTopCornerRadius, true, true, false, false);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.mOnActionListener = listener;
    }

    /**
     * Receives onDismiss from shouldDismiss when a drag release qualifies; the public slide
     * methods do not notify it.
     */
    public interface OnActionListener {
        void onDismiss();
    }
}
