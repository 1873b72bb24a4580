/*
 * Draws a right-pointing chevron across its bounds: a stroke from the top-left corner to the
 * middle of the right edge, and from there to the bottom-left corner.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import works.jubilee.timetree.util.AndroidCompatUtils;

public class EventAtSeparatorView extends LinearLayout {

    private Context mContext;
    private Paint mDrawPaint;

    public EventAtSeparatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A LinearLayout skips onDraw by default, so drawing must be switched on for the chevron
        // to appear.
        setWillNotDraw(false);

        mContext = context;

        Resources res = getResources();

        mDrawPaint = new Paint();
        mDrawPaint.setStyle(Paint.Style.STROKE);
        mDrawPaint.setStrokeWidth(res.getDimensionPixelSize(2131230834));
        mDrawPaint.setColor(AndroidCompatUtils.getColor(mContext, 2131558604));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both values come from the layout bounds, so they are 0 until layout has run.
        int height = getBottom() - getTop();
        int width = getRight() - getLeft();

        // Example: a 20 by 40 px view gives one line from (0,0) to (20,20) and another from
        // (20,20) to (0,40).
        canvas.drawLine(0, 0, width, height/2, mDrawPaint);
        canvas.drawLine(width, height/2, 0, height, mDrawPaint);
    }
}
