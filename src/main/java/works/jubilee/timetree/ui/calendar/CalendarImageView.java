/*
 * Shows a calendar's image clipped to a rounded rectangle, with the calendar's colour as
 * background. Attributes read at construction set the corner radius and a thumbnail flag.
 * onSizeChanged builds the clip path from the current size and radius, and draw clips every frame
 * to it. setCalendar, or the static bindCalendar that forwards to it, applies the colour and then
 * the image, passing the thumbnail flag on to CalendarImages.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.util.CalendarColors;
import calendarwidget.CalendarImages;

public class CalendarImageView
        extends AppCompatImageView {

    private float mCornerRadius;

    /**
     * Stays false unless the layout attribute sets it, and is handed to CalendarImages with each
     * calendar.
     */
    private boolean mIsThumbnail = false;

    private Path mPath;

    public CalendarImageView(Context context) {
        this(context, null);
    }

    public CalendarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Views built in code without attributes keep a zero radius and no thumbnail flag.
        if (attrs == null) {
            return;
        }

        final TypedArray ta = context.obtainStyledAttributes(attrs, resources.R.styleable.CalendarImageView);
        mIsThumbnail = ta.getBoolean(resources.R.styleable.CalendarImageView_thumbnail, mIsThumbnail);
        // Falls back to the global calendar image radius, and is cut to whole pixels before being
        // stored as a float.
        mCornerRadius = (int) ta.getDimension(resources.R.styleable.CalendarImageView_thumb_radius, getResources().getDimensionPixelSize(resources.R.dimen.global_calendar_image_radius));
        ta.recycle();
    }

    public static void bindCalendar(final CalendarImageView view, final OvenCalendar calendar) {
        view.setCalendar(calendar);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF rectF = new RectF(0, 0, w, h);
        // Rebuilt on each size change so the rounding always matches the current bounds.
        mPath = new Path();
        mPath.addRoundRect(rectF, mCornerRadius, mCornerRadius, Path.Direction.CW);
        mPath.close();
    }

    public void setCalendar(final OvenCalendar calendar) {
        setBackgroundColor(CalendarColors.getCalendarColor(calendar));
        CalendarImages.setCalendarImage(this, calendar, mIsThumbnail);
    }

}
