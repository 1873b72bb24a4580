/*
 * Draws a gray separator above each child after the first, like SectionBorderLinearLayout, but
 * only for visible children and inset 16 dp from the child's left edge while still reaching its
 * right edge. setWillNotDraw(false) lets onDraw run, and getBackgroundResourceId can be overridden
 * to change the section background.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ImageUtils;

public class SectionEventBorderLinearLayout extends LinearLayout {
    private Paint mDrawPaint;
    /**
     * Kept for the dp-to-pixel conversion done on each draw.
     */
    private Context mContext;

    public SectionEventBorderLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);

        mContext = context;
        final Resources res = getResources();
        mDrawPaint = new Paint();
        mDrawPaint.setStyle(Paint.Style.STROKE);
        mDrawPaint.setStrokeWidth(res.getDimensionPixelSize(R.dimen.separater_border_width));
        mDrawPaint.setColor(AndroidCompatUtils.getColor(getContext(), R.color.gray_alpha_4));

        setBackgroundResource(getBackgroundResourceId());
    }

    private void drawEventSectionBorders(Canvas canvas) {
        int count = getChildCount();

        for (int i = 1; i < count; i++) {
            View childAt = getChildAt(i);

            // Invisible or gone children get no line, so hidden rows leave no separator behind.
            if (childAt.getVisibility() == View.VISIBLE) {
                // For example, if 16 dp converts to 32 pixels, a child at left 0 starts its line
                // at 32.
                int left = childAt.getLeft() + ImageUtils.getPixelFromDp(mContext, 16);
                int top = childAt.getTop();
                int right = childAt.getRight();
                int bottom = top;

                canvas.drawLine(left, top, right, bottom, mDrawPaint);
            }
        }
    }

    /**
     * Hook for subclasses to supply a different background drawable.
     */
    protected int getBackgroundResourceId() {
        return (R.drawable.ninepatch_section_stick_background_automatic);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawEventSectionBorders(canvas);
    }
}
