/*
 * Video view that sizes itself to cover the space it is offered while keeping the proportions
 * given through setVideoSize. One side is enlarged past the offered size instead of leaving empty
 * bars.
 */
package works.jubilee.timetree.ui.intro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A View that displays a video and keeps its aspect ratio.
 */
public class StartVideoView extends VideoView {

    /**
     * Intrinsic video dimensions from setVideoSize. Both are 0 until it is called, and onMeasure
     * divides by them.
     */
    private float mVideoWidth;
    private float mVideoHeight;

    public StartVideoView(final Context context) {
        super(context);
    }

    public StartVideoView(final Context context, final AttributeSet attr) {
        super(context, attr);
    }

    public StartVideoView(final Context context, final AttributeSet attr, final int defStyle) {
        super(context, attr, defStyle);
    }

    public void setVideoSize(float width, float height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        // getDefaultSize returns the current view size when the spec is UNSPECIFIED, and the spec
        // size otherwise.
        int width = getDefaultSize(getWidth(), widthMeasureSpec);
        int height = getDefaultSize(getHeight(), heightMeasureSpec);

        final float videoProportion = mVideoHeight / mVideoWidth;
        final int measuredHeight = (int) (width * videoProportion);
        // Example: an offered size of 1080 by 1920 with a ratio of 0.5625 (1080/1920) gives a
        // measuredHeight of 607. Since 1920 is greater, width becomes 3413 and the height stays at
        // 1920.
        if (height > measuredHeight) {
            width = (int) (height / videoProportion);
        } else {
            height = measuredHeight;
        }
        setMeasuredDimension(width, height);
    }
}
