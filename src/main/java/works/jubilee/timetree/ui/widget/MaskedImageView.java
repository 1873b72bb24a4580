/*
 * Clips this ImageView's drawing to a rectangle whose top two corners are rounded. The clip path
 * is rebuilt from the current radius on every size change.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import works.jubilee.timetree.util.AndroidCompatUtils;

/**
 * Image view with mask
 */
public class MaskedImageView extends ImageView {
    private Path mPath;
    private int mCornerRadius;

    public MaskedImageView(Context context) {
        this(context, null);
    }

    public MaskedImageView(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MaskedImageView(final Context context, final AttributeSet attributeSet, final int defaultStyle) {
        super(context, attributeSet, defaultStyle);
    }

    @Override
    public void draw(final Canvas canvas) {
        // Without clip-path support the view draws unclipped. save and restore keep the clip from
        // affecting later drawing on the same canvas.
        if (!AndroidCompatUtils.isClipPathSupported()) {
            super.draw(canvas);
            return;
        }
        canvas.save();
        if (mPath != null) {
            canvas.clipPath(mPath);
        }
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // A fully rounded rectangle is merged with a plain one that starts at y = radius, which
        // squares off the bottom corners. For a 200 × 100 view with radius 8, only the top corners
        // stay rounded.
        mPath = new Path();
        mPath.addRoundRect(new RectF(0, 0, w, h), mCornerRadius, mCornerRadius, Path.Direction.CW);
        mPath.addRect(new RectF(0, mCornerRadius, w, h), Path.Direction.CW);
        mPath.close();
    }

    /**
     * The radius is read only in onSizeChanged, so a new value takes effect at the next size
     * change.
     */
    public void setCornerRadiusTop(final int px) {
        mCornerRadius = px;
    }
}
