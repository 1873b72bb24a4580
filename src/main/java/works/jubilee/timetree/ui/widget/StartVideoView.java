package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that measures itself to cover the space it is given while keeping the ratio set by
 * setVideoDimensions, so one dimension may exceed the available space.
 */
public class StartVideoView extends VideoView {
    private float mVideoWidth;
    private float mVideoHeight;

    public StartVideoView(Context context) {
        super(context);
    }

    public StartVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StartVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoDimensions(float videoWidth, float videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getWidth(), widthMeasureSpec);
        int height = getDefaultSize(getHeight(), heightMeasureSpec);
        // Example: a space of 1080 x 1920 with a 1920 x 1080 video gives a ratio of 0.5625 and a
        // newHeight of 607. Since 1920 > 607, the width grows to 3413 and the height stays 1920.
        float aspectRatio = mVideoHeight / mVideoWidth;
        int newHeight = (int) (width * aspectRatio);
        if (height > newHeight) {
            width = (int) (height / aspectRatio);
        } else {
            height = newHeight;
        }
        setMeasuredDimension(width, height);
    }
}
