/*
 * A bottom panel that clips itself to a rounded path, slides in and out with the view's property
 * animator, and can be dragged down by a touch that starts near its top edge. A drag moves the
 * view through translationY. On release, the last touch position and a speed estimate decide
 * whether it slides off and becomes GONE or returns to rest. Each enter or exit animation clears
 * its own listener when it ends, because the property animator keeps its listener and start delay
 * for later animations.
 */
package works.jubilee.timetree.ui.publiceventscheduled;

import interpolator.EaseOutInterpolator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import interpolator.EaseInInterpolator;
import app.res.DimenResources;
import works.jubilee.timetree.Styleables;
import works.jubilee.timetree.util.ShapeUtils;
import works.jubilee.timetree.util.ScreenUtils;

public class SlideBottomView extends RelativeLayout {

    /**
     * Duration in milliseconds of each slide animation, and also the wait before slideDelayOut
     * hides the view.
     */
    private static final int ANIMATE_TIME = 200;

    private float mDefaultTouchY;
    private float mLatestTouchY;
    private float mLatestDeltaY;
    private long mTouchActionMillis;
    private boolean mIsMove;
    /**
     * Height of the touch band around the top edge that can start a drag, read once from a
     * dimension resource.
     */
    private int mActionValidHeight;
    private float mTopCornerRadius;

    private Path mPath;
    private OnSlideDownListener mOnActionListener;


    public SlideBottomView(final Context context) {
        this(context, null);
    }

    public SlideBottomView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideBottomView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.SlideBottomView);
        mTopCornerRadius = typedArray.getDimensionPixelSize(Styleables.SlideBottomView_topCornerRadius, 0);
        typedArray.recycle();

        setWillNotDraw(false);
        mActionValidHeight = getResources().getDimensionPixelOffset(DimenResources.space_32dp);
    }

    /**
     * Decides on release whether to dismiss, and notifies the listener itself when it does. With a
     * screen height of 1920 px, the panel dismisses if the finger was lifted below 1680 px or if
     * the last speed exceeded 1280 px per second; for example, 64 px in 40 ms gives 1600.
     */
    private boolean shouldSlideDown() {
        final int height = ScreenUtils.getSystemHeight(getContext());
        if (mLatestTouchY > ((float) height * 7) / 8 || mLatestDeltaY > ((float) height * 2) / 3) {
            if (mOnActionListener != null) {
                mOnActionListener.onSlideDown();
            }
            return true;
        }
        return false;
    }

    public void setOnActionListener(final OnSlideDownListener onActionListener) {
        mOnActionListener = onActionListener;
    }

    private void slideBack() {
        animate()
                .setDuration(ANIMATE_TIME)
                .setInterpolator(new EaseOutInterpolator())
                .translationY(0);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDefaultTouchY = event.getRawY();
                final int[] location = new int[2];
                getLocationOnScreen(location);
                // The band runs from half its height above the view's top to its full height below
                // it. With a 96 px band and the top at 1000, a press between 952 and 1096 starts a
                // drag. Returning true here and on each move skips super, so the children see
                // neither the press nor the drag.
                if (mDefaultTouchY > location[1] - (mActionValidHeight / 2.0f) && mDefaultTouchY < location[1] + mActionValidHeight) {
                    mIsMove = true;
                    mLatestDeltaY = 0;
                    mLatestTouchY = mDefaultTouchY;
                    mTouchActionMillis = System.currentTimeMillis();
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mIsMove) {
                    // Speed is the distance moved since the previous event scaled to one second,
                    // positive downward: 20 px in 16 ms gives 1250 px per second.
                    mLatestDeltaY = (event.getRawY() - mLatestTouchY) * 1000 / (System.currentTimeMillis() - mTouchActionMillis);
                    mLatestTouchY = event.getRawY();
                    mTouchActionMillis = System.currentTimeMillis();
                    // Clamped at zero so the panel follows the finger down but never rises above
                    // its resting position.
                    setTranslationY(Math.max(0, mLatestTouchY - mDefaultTouchY));
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (mIsMove) {
                    mIsMove = false;
                    // A speed of zero, as after a press with no moves, is estimated again from the
                    // up event.
                    if (mLatestDeltaY == 0) {
                        mLatestDeltaY = (event.getRawY() - mLatestTouchY) * 1000 / (System.currentTimeMillis() - mTouchActionMillis);
                    }
                    if (shouldSlideDown()) {
                        slideDown();
                    } else {
                        slideBack();
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (mIsMove) {
                    mIsMove = false;
                    // An interrupted drag never dismisses; the panel only returns to rest.
                    slideBack();
                }
                break;

            default:
                break;
        }
        // Events not consumed above, including the up event that ends a drag, still reach the
        // children.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void draw(final Canvas canvas) {
        canvas.save();
        // mPath is rebuilt on each size change, so the clip follows the current bounds and cuts
        // the background and children at the rounded corners.
        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.restore();
    }

    /**
     * This depends only on visibility, so it turns true as soon as slideUp's animation starts and
     * false only when an exit animation ends.
     */
    public boolean isOpened() {
        return getVisibility() == VISIBLE;
    }

    @Override
    protected void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        final float observationRoomBottomRadii = mTopCornerRadius;
        final float observationRoomTopRadii = mTopCornerRadius;
        mPath = ShapeUtils.RoundedRect(
                0, 0,
                width, height,
                observationRoomTopRadii, observationRoomBottomRadii,
                true, true, false, false
        );
    }

    public void slideUp() {
        setTranslationX(0);
        // The panel starts one full height below rest so it rises into place. It becomes visible
        // only when the animation starts, after any start delay still set on the animator.
        setTranslationY(getHeight());
        animate()
                .setDuration(ANIMATE_TIME)
                .setInterpolator(new EaseOutInterpolator())
                .translationY(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        // Clearing the listener stops these callbacks from firing again at the
                        // start and end of a later animation such as slideBack.
                        animate().setListener(null);
                    }
                });
    }

    public void slideDown() {
        slideDown(0);
    }

    public void slideDown(final int startDelay) {
        // The start delay stays on the view's animator after this call, so later animations that
        // set no delay of their own use it too. slideDown() passes 0 to reset it.
        animate()
                .setStartDelay(startDelay)
                .setDuration(ANIMATE_TIME)
                .setInterpolator(new EaseInInterpolator())
                .translationY(getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        animate().setListener(null);
                        setVisibility(GONE);
                    }
                });
    }

    public void slideDelayOut() {
        // Waits one animation duration, then jumps off screen in one millisecond and hides. The
        // start delay is reset afterwards so later animations start at once.
        animate()
                .setStartDelay(ANIMATE_TIME)
                .setDuration(1L)
                .setInterpolator(new EaseInInterpolator())
                .translationY(getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        animate().setListener(null);
                        animate().setStartDelay(0);
                        setVisibility(GONE);
                    }
                });
    }

    public void slideLeftIn() {
        // Enters from the right edge, offset by a full width. The vertical offset is cleared in
        // case a drag or slideDown left one behind.
        setTranslationX(getWidth());
        setTranslationY(0);
        animate()
                .setDuration(ANIMATE_TIME)
                .setInterpolator(new EaseOutInterpolator())
                .translationX(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        animate().setListener(null);
                    }
                });
    }

    public void slideLeftOut() {
        animate()
                .setDuration(ANIMATE_TIME)
                .setInterpolator(new EaseInInterpolator())
                .translationX(-getWidth())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        animate().setListener(null);
                        setVisibility(GONE);
                    }
                });
    }

    public interface OnSlideDownListener {

        void onSlideDown();

    }

}
