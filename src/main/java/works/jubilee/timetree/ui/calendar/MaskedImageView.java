/*
 * Clips an image so that only its top two corners are rounded, by a radius set through
 * setCornerRadiusTop. The clip path is built on size change and applied in draw once it exists.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MaskedImageView
        extends AppCompatImageView {

    private int mCornerRadius;

    private Path mPath;

    public MaskedImageView(Context context) {
        this(context, null);
    }

    public MaskedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Before the first size change there is no path, and the image draws unclipped.
        if (mPath != null) {
            canvas.clipPath(mPath);
        }
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mPath = new Path();
        mPath.addRoundRect(new RectF(0, 0, w, h), mCornerRadius, mCornerRadius, Path.Direction.CW);
        // This rectangle covers the round rect's bottom corners, so the union keeps them square;
        // with w=100, h=60 and radius 8 it fills y from 8 to 60.
        mPath.addRect(new RectF(0, mCornerRadius, w, h), Path.Direction.CW);
        mPath.close();
    }

    /**
     * The radius is read only in onSizeChanged, so a new value shows from the next size change.
     */
    public void setCornerRadiusTop(final int radius) {
        mCornerRadius = radius;
    }

}
