package works.jubilee.timetree.ui.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Timer;
import java.util.TimerTask;

import resources.FlipImageViewStyleable;

public class FlipImageView extends AppCompatImageView {
    private Timer mFlipTimer;
    private TypedArray mImageResources;
    private int mCurrentIndex;
    private int mDuration;
    private int mInterval;
    private boolean mIsFlipping;
    private boolean mIsDetached;

    public FlipImageView(Context context) {
        this(context, null);
    }

    public FlipImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, FlipImageViewStyleable.FlipImageView);
        int drawableResId = obtainStyledAttributes.getResourceId(
                FlipImageViewStyleable.FlipImageView_src_array, 0);
        if (drawableResId != 0) {
            mImageResources = getResources().obtainTypedArray(drawableResId);
            setImageDrawable(mImageResources.getDrawable(0));
            // The first image is already shown, so flipping resumes from the second, if any.
            mCurrentIndex = Math.min(1, mImageResources.length() - 1);
        } else {
            mImageResources = null;
        }
        // Negative values are clamped to zero. The whole cycle length is split evenly across the
        // images: with the default 3000 and three images, each image shows for 1000 ms.
        mDuration = Math.max(obtainStyledAttributes.getInteger(
                FlipImageViewStyleable.FlipImageView_duration, 3000), 0);
        mInterval = Math.max(obtainStyledAttributes.getInteger(
                FlipImageViewStyleable.FlipImageView_interval, 1000), 0);
        obtainStyledAttributes.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        mIsDetached = false;
        super.onAttachedToWindow();
        // The detached flag is cleared before the delayed start is posted, so that start runs; a
        // detach within the one-second delay sets it again and the start returns early.
        postDelayed(this::startFlipping, 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        mIsDetached = true;
        super.onDetachedFromWindow();
        stopFlipping();
    }

    private void startFlipping() {
        // This guard keeps a second timer from being created while one is running, and skips
        // flipping when there are no images or the view is detached.
        if (mIsFlipping || mImageResources == null || mImageResources.length() == 0 || mIsDetached) {
            return;
        }
        mIsFlipping = true;
        mFlipTimer = new Timer();
        mFlipTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The index is copied before it advances, so the posted runnable shows the image
                // chosen at this tick and not a later one.
                final int nextIndex = mCurrentIndex;
                // The timer task runs on a background thread, so the drawable change is posted to
                // the view's thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        setImageDrawable(mImageResources.getDrawable(nextIndex));
                    }
                });
                // For example, with three images the first cycle shows index 1, then 2; reaching
                // the last index ends the cycle instead of wrapping around.
                if (mCurrentIndex == mImageResources.length() - 1) {
                    restartFlipCycle();
                } else {
                    mCurrentIndex++;
                }
            }
        }, 0L, mDuration / mImageResources.length());
    }

    private void stopFlipping() {
        if (mFlipTimer != null) {
            mFlipTimer.cancel();
        }
        // Clearing the flag lets a later start create a new timer.
        mIsFlipping = false;
    }

    // Stops the current cycle and starts a new one from the first image after the interval.
    private void restartFlipCycle() {
        mCurrentIndex = 0;
        mFlipTimer.cancel();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // If flipping was stopped during the interval, for instance by a detach, no new
                // cycle starts.
                if (!mIsFlipping) {
                    return;
                }
                // The flag is still set from the cancelled cycle and must be cleared, or the guard
                // in startFlipping would return at once.
                mIsFlipping = false;
                startFlipping();
            }
        }, mInterval);
    }
}
