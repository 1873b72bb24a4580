/*
 * A panel with rounded top corners that the user can drag down from a strip around its top edge.
 * On release it either slides off and notifies the listener or animates back into place. The
 * choice depends on how far down the last touch was and on how fast the finger was moving. Touch
 * handling keeps the drag state in fields shared across down, move and up events. The slide
 * methods share the view's single ViewPropertyAnimator, so each one clears the listener it set
 * once its animation ends.
 */
package works.jubilee.timetree.ui.searchevent;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import d.q.a.a.a;
import d.q.a.a.c_2;

import works.jubilee.timetree.AppStyleables;
import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewSlideBottomBinding;
import works.jubilee.timetree.util.PathUtils;
import works.jubilee.timetree.util.ScreenUtils;

/**
 * Bottom drop down view when swipe down
 */
public class SlideBottomView extends RelativeLayout {
    /**
     * Duration in milliseconds for most animations, and the start delay used by slideDelayOut.
     */
    private static final int ANIMATE_TIME = 200;

    private ViewSlideBottomBinding mBinding;
    /**
     * Read in pixels from the first attribute of the styleable, defaulting to 0. Used for both top
     * corners of the clip path.
     */
    private float mTopCornerRadius;
    /**
     * Rebuilt on every size change and used by draw to clip.
     */
    private Path mPath;
    /**
     * Raw screen Y of the accepted ACTION_DOWN. The drag offset is measured from here.
     */
    private float mDefaultTouchY;
    private float mLatestTouchY;
    /**
     * Finger speed in pixels per second from the last sample, where positive means moving down.
     */
    private float mLatestDeltaY;
    private long mTouchActionMillis;
    /**
     * True only while a gesture that started inside the drag strip is in progress.
     */
    private boolean mIsMove;
    /**
     * Height of the drag strip in pixels.
     */
    private int mActionValidHeight;

    private OnActionListener mOnActionListener;

    public interface OnActionListener {
        void onSlideDown();
    }

    public SlideBottomView(Context context) {
        this(context, null);
    }

    public SlideBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.SlideBottomView);
        mTopCornerRadius = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
        // A ViewGroup flagged not to draw can have draw() skipped, so the flag is cleared to make
        // the clipping override run.
        setWillNotDraw(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attached to this view, so the inflated content becomes its children.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.view_slide_bottom, this, true);
        mActionValidHeight = getResources().getDimensionPixelOffset(R.dimen.space_32dp);
    }

    /**
     * Screen fractions use integer arithmetic. For a 1600 px screen, it returns true when the last
     * touch is below 1400 or the speed is above 1066 px/s.
     */
    private boolean shouldSlideDown() {
        int screenHeight = ScreenUtils.getSystemHeight(this.getContext());
        if ((mLatestTouchY > screenHeight * 7 / 8) || (mLatestDeltaY > screenHeight * 2 / 3)) {
            return true;
        }
        return false;
    }

    private void restorePosition() {
        this.animate()
                .setDuration(ANIMATE_TIME)
                .setInterpolator(new a())
                .translationY(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDefaultTouchY = event.getRawY();
                // check start point validate
                int[] location = new int[2];
                getLocationOnScreen(location);
                // The strip runs from half its height above the view's top edge to one full height
                // below it. With a top of 500 and a height of 64 it accepts Y values between 468
                // and 564.
                if (mDefaultTouchY > location[1] - (mActionValidHeight / 2) &&
                        mDefaultTouchY < location[1] + mActionValidHeight) {
                    mIsMove = true;
                    mLatestDeltaY = 0;
                    mLatestTouchY = event.getRawY();
                    mTouchActionMillis = System.currentTimeMillis();
                    // Returning without calling super keeps the accepted down event from the
                    // children.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsMove) {
                    long deltaMillis = System.currentTimeMillis() - mTouchActionMillis;
                    // Speed is distance over elapsed time, scaled to seconds. Moving 30 px in 15
                    // ms gives 2000 px/s.
                    mLatestDeltaY = ((event.getRawY() - mLatestTouchY) * 1000) / deltaMillis;
                    mLatestTouchY = event.getRawY();
                    mTouchActionMillis = System.currentTimeMillis();
                    // Clamped at 0 so the panel cannot be dragged above its resting position.
                    this.setTranslationY(Math.max(0f, mLatestTouchY - mDefaultTouchY));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsMove) {
                    mIsMove = false;
                    // With no move sample, for example a tap in the strip, the speed is computed
                    // from the up event alone.
                    if (mLatestDeltaY == 0) {
                        mLatestDeltaY = ((event.getRawY() - mLatestTouchY) * 1000) / (System.currentTimeMillis() - mTouchActionMillis);
                    }
                    if (shouldSlideDown()) {
                        // The listener is told after the slide animation has been started.
                        slideDown();
                        if (mOnActionListener != null) {
                            mOnActionListener.onSlideDown();
                        }
                    } else {
                        restorePosition();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // An interrupted drag always snaps back and never dismisses.
            case MotionEvent.ACTION_OUTSIDE:
                if (mIsMove) {
                    mIsMove = false;
                    restorePosition();
                }
                break;
        }
        // Up, cancel and outside events, and any gesture not started in the strip, still reach the
        // children.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Clipping before super.draw keeps both the background and the children inside the rounded
        // top corners.
        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.restore();
    }

    public boolean isOpened() {
        // Reflects only visibility, so a panel that is dragged or translated but not yet hidden
        // still counts as opened.
        return getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // create the path for round corner
        mPath = PathUtils.RoundedRect(0, 0, w, h, mTopCornerRadius, mTopCornerRadius, true, true, false, false);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        mOnActionListener = onActionListener;
    }

    /**
     * Slide out view downward after a delay
     */
    public void slideDelayOut() {
        // Waits ANIMATE_TIME, then jumps below its own height in 1 ms and becomes GONE. The end
        // listener clears the listener and start delay, because the view's animator would
        // otherwise keep them for later animations.
        this.animate()
                .setStartDelay(ANIMATE_TIME)
                .setDuration(1)
                .setInterpolator(new c_2())
                .translationY(getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        SlideBottomView.this.animate().setListener(null);
                        SlideBottomView.this.animate().setStartDelay(0);
                        SlideBottomView.this.setVisibility(View.GONE);
                    }
                });
    }

    public void slideDown() {
        slideDown(0);
    }

    public void slideLeftIn() {
        // Starts one width to the right, becomes visible when the animation starts and slides to x
        // 0.
        setTranslationX(getWidth());
        setTranslationY(0);
        this.animate()
                .setDuration(ANIMATE_TIME)
                .setInterpolator(new a())
                .translationX(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        SlideBottomView.this.animate().setListener(null);
                    }
                });
    }

    /**
     * Moves left by its full width, then becomes GONE. Vertical translation is left as it is.
     */
    public void slideLeftOut() {
        this.animate()
                .setDuration(ANIMATE_TIME)
                .setInterpolator(new c_2())
                .translationX(-getWidth())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        SlideBottomView.this.animate().setListener(null);
                        setVisibility(GONE);
                    }
                });
    }

    public void slideUp() {
        setTranslationX(0);
        // Starts one height below its resting place and becomes visible as the animation starts.
        setTranslationY(getHeight());
        this.animate()
                .setDuration(ANIMATE_TIME)
                .setInterpolator(new a())
                .translationY(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        SlideBottomView.this.animate().setListener(null);
                    }
                });
    }

    /**
     * Slide out view downward after the given delay
     */
    public void slideDown(int delay) {
        // Moves down by its own height after the given delay, then becomes GONE. It is called
        // without a delay when a drag is released far or fast enough.
        this.animate()
                .setStartDelay(delay)
                .setDuration(ANIMATE_TIME)
                .setInterpolator(new c_2())
                .translationY(getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        SlideBottomView.this.animate().setListener(null);
                        setVisibility(GONE);
                    }
                });
    }
}
