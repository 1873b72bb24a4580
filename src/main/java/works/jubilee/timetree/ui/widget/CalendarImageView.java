/*
 * Draws an ImageView clipped to a rounded rectangle and fills it with a calendar's color and
 * image. The constructor reads a thumbnail flag from the XML attributes and the corner radius from
 * resources. onSizeChanged turns the current bounds and that radius into a path. draw clips the
 * canvas to that path only when AndroidCompatUtils reports clip paths as supported, and otherwise
 * draws unclipped. setCalendar sets the background color and passes the image loading, with the
 * thumbnail flag, to ImageUtils.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.ImageUtils;

/**
 * Calendar image view clipped to rounded corners.
 */
public class CalendarImageView extends ImageView {

    private Path mPath;
    private float mCornerRadius;
    /**
     * Stays false unless the XML attributes set it, and is passed to ImageUtils on every
     * setCalendar call.
     */
    private boolean mIsThumbnail;

    public CalendarImageView(Context context) {
        this(context, null);
    }

    public CalendarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        // The radius is fixed here, so every later onSizeChanged builds its path with this same
        // value.
        mCornerRadius = getResources().getDimensionPixelSize(2131165443);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Views created in code pass null attrs, which leaves the thumbnail flag false.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
            mIsThumbnail = typedArray.getBoolean(6, mIsThumbnail);
            // The TypedArray goes back to the framework pool here and must not be read after this
            // call.
            typedArray.recycle();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!AndroidCompatUtils.isClipPathSupported()) {
            super.draw(canvas);
        } else {
            // save and restore keep the clip from affecting whatever the parent draws after this
            // view.
            canvas.save();
            canvas.clipPath(mPath);
            super.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The path covers the full new bounds: a 100x60 view gets a rectangle from (0,0) to
        // (100,60) with corners of mCornerRadius pixels.
        final RectF rect = new RectF(0, 0, w, h);
        mPath = new Path();
        mPath.addRoundRect(rect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        mPath.close();
    }

    public void setCalendar(OvenCalendar calendar) {
        // The background color fills the clipped area behind whatever image ImageUtils sets.
        setBackgroundColor(ColorUtils.getCalendarColor(calendar));
        ImageUtils.setCalendarImage(this, calendar, mIsThumbnail);
    }

}
