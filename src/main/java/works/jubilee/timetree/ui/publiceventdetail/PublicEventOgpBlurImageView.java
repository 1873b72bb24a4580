/*
 * Image view that paints only a horizontal strip along its bottom edge. onSizeChanged and
 * setBlurHeight both rebuild a rectangular clip path from the current size and strip height. draw
 * clips the canvas to that path before the normal image drawing. The path is first built on the
 * initial size change.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PublicEventOgpBlurImageView extends AppCompatImageView {

    private Path path;
    private float width;
    private float height;
    /**
     * Height of the visible strip measured up from the bottom edge; it starts at 0.
     */
    private float blurHeight;

    public PublicEventOgpBlurImageView(Context context) {
        this(context, null);
    }

    public PublicEventOgpBlurImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventOgpBlurImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateBlurPath() {
        // For example, a 300x200 view with blurHeight 50 gives the rectangle (0, 150, 300, 200),
        // which is the bottom 50 pixels.
        RectF rect = new RectF(0, height - blurHeight, width, height);
        path = new Path();
        path.addRect(rect, Path.Direction.CW);
        path.close();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // save/restore keeps the clip from leaking into later drawing on the same canvas.
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;
        updateBlurPath();
    }

    public void setBlurHeight(float blurHeight) {
        // Rebuilds the path only when the value actually changes. It does not call invalidate, so
        // the new strip appears on the next redraw.
        if (this.blurHeight != blurHeight) {
            this.blurHeight = blurHeight;
            updateBlurPath();
        }
    }

}
