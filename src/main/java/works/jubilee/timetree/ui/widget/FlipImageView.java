/*
 * Cycles the drawables of an array resource through an ImageView. Attaching to a window calls
 * startFlipping after 1000 ms. A java.util.Timer then fires every duration-divided-by-image-count
 * milliseconds, posts the current drawable to the UI thread and advances the index. After the last
 * image, onFlipCycleEnd resets the index, cancels the timer and restarts after the interval unless
 * flipping was stopped. mIsFlipping and mCurrentIndex are shared between the timer thread and the
 * UI thread.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

import works.jubilee.timetree.R;

/**
 * 順番に表示される画像達.
 */
public class FlipImageView extends ImageView {
    private TypedArray mImageResources;
    private Timer mFlipTimer;
    private boolean mIsFlipping;
    private boolean mIsDetached;
    private int mCurrentIndex;
    private int mDuration;
    private int mInterval;

    public FlipImageView(Context context) {
        this(context, null);
    }

    public FlipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The first image is shown at once, so the timer cycle starts at index 1, if there is one.
     */
    public FlipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlipImageView);
        // image array resource
        final int arrayResId = ta.getResourceId(2, 0);
        if (arrayResId != 0) {
            mImageResources = getResources().obtainTypedArray(arrayResId);
            setImageDrawable(mImageResources.getDrawable(0));
            mCurrentIndex = Math.min(1, mImageResources.length() - 1);
        } else {
            mImageResources = null;
        }
        // duration of one cycle, then pause between cycles
        mDuration = Math.max(ta.getInteger(0, 3000), 0);
        mInterval = Math.max(ta.getInteger(1, 1000), 0);
        ta.recycle();
    }

    private void startFlipping() {
        if (!mIsFlipping && mImageResources != null && mImageResources.length() != 0 && !mIsDetached) {
            mIsFlipping = true;
            // A fresh Timer is created on each start because a cancelled Timer cannot be scheduled
            // again.
            mFlipTimer = new Timer();
            // For example, a duration of 3000 with four images gives a 750 ms period, and the
            // first tick comes with no delay.
            mFlipTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // The index is copied before posting, so the UI thread shows this tick's image
                    // even after the field advances.
                    final int index = mCurrentIndex;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setImageDrawable(mImageResources.getDrawable(index));
                        }
                    });
                    // The last image stays on screen through the interval pause, because the timer
                    // is cancelled right after that image is posted.
                    if (mCurrentIndex == mImageResources.length() - 1) {
                        onFlipCycleEnd();
                    } else {
                        mCurrentIndex++;
                    }
                }
            }, 0, mDuration / mImageResources.length());
        }
    }

    private void stopFlipping() {
        if (mFlipTimer != null) {
            mFlipTimer.cancel();
        }
        mIsFlipping = false;
    }

    private void onFlipCycleEnd() {
        mCurrentIndex = 0;
        mFlipTimer.cancel();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The restart is dropped if stopFlipping ran during the pause. The flag is cleared
                // here because startFlipping refuses to run while it is true.
                if (mIsFlipping) {
                    mIsFlipping = false;
                    startFlipping();
                }
            }
        }, mInterval);
    }

    @Override
    protected void onAttachedToWindow() {
        mIsDetached = false;
        super.onAttachedToWindow();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startFlipping();
            }
        }, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Marked before stopping, so a delayed start still pending from onAttachedToWindow does
        // nothing.
        mIsDetached = true;
        super.onDetachedFromWindow();
        stopFlipping();
    }
}
