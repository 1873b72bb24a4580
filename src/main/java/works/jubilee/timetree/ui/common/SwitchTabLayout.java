/*
 * Draws a two-segment switch on top of SelectionLayout's grid. Each item gets a left or right
 * capsule background, and the outer rounded border is redrawn so that the selected side is
 * outlined in the base colour. Selection, measuring and layout all come from SelectionLayout, and
 * the border is drawn only after setDrawRectBorder(true).
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import app.resource.DimensionRes;
import app.resources3.DrawableIds;
import app.res.ThemeColorResources;
import designsystem.ThemeKt;

public class SwitchTabLayout extends SelectionLayout {

    public SwitchTabLayout(Context context) {
        this(context, null);
    }

    public SwitchTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawRectBorder(Canvas canvas) {
        final @ColorInt int borderColor;
        // Prefers colorSurfaceLighter when the theme defines it and otherwise falls back to the
        // general border colour.
        if (ThemeKt.getThemeColor(getContext(), ThemeColorResources.colorSurfaceLighter) != null) {
            borderColor = ThemeKt.obtainThemeColor(getContext(), ThemeColorResources.colorSurfaceLighter);
        } else {
            borderColor = ThemeKt.obtainThemeColor(getContext(), ThemeColorResources.borderColor);
        }
        // The paint is shared with SelectionLayout's divider drawing, so the colour left on it
        // here carries over to later strokes.
        mDrawPaint.setColor(borderColor);
        final float strokeHalfWidth = mDrawPaint.getStrokeWidth() / 2;
        final float radius = getResources().getDimensionPixelSize(DimensionRes.selection_view_switch_tab_radius);
        final float right = canvas.getWidth() - strokeHalfWidth;
        final float bottom = canvas.getHeight() - strokeHalfWidth;
        mDrawRectF.set(strokeHalfWidth, strokeHalfWidth, right, bottom);
        canvas.drawRoundRect(mDrawRectF, radius, radius, mDrawPaint);
        // When item 0 is selected, a rounded rect two radii wide repaints the left cap, and two
        // lines run along the top and bottom edges from the corner to the centre. Item 1 mirrors
        // this on the right. Checking isSelected(1) needs at least two items, or it throws.
        if (isSelected(0)) {
            mDrawPaint.setColor(getBaseColor());
            RectF rectF = new RectF(mDrawRectF);
            rectF.set(strokeHalfWidth, strokeHalfWidth, radius * 2
                    + strokeHalfWidth, bottom);
            canvas.drawRoundRect(rectF, radius, radius, mDrawPaint);
            canvas.drawLine(radius, strokeHalfWidth, mDrawRectF.centerX(), strokeHalfWidth, mDrawPaint);
            canvas.drawLine(radius, bottom, mDrawRectF.centerX(), bottom, mDrawPaint);
        } else if (isSelected(1)) {
            mDrawPaint.setColor(getBaseColor());
            RectF rectF = new RectF(mDrawRectF);
            rectF.set(right - radius * 2, strokeHalfWidth, right, bottom);
            canvas.drawRoundRect(rectF, radius, radius, mDrawPaint);
            canvas.drawLine(mDrawRectF.centerX(), strokeHalfWidth, right - radius, strokeHalfWidth, mDrawPaint);
            canvas.drawLine(mDrawRectF.centerX(), bottom, right - radius, bottom, mDrawPaint);
        } else {
            // With nothing selected, a near-vertical line splits the two halves from the top down
            // to the bottom inset.
            final float centerX = canvas.getWidth() / 2f;
            canvas.drawLine(centerX, 0, centerX + 1, bottom, mDrawPaint);
        }
    }

    @Override
    protected Drawable getItemBackground(int position) {
        final @DrawableRes int ids;
        // Every position other than 0 gets the right-hand background.
        if (position == 0) {
            ids = DrawableIds.selection_view_switch_tab_bg_left;
        } else {
            ids = DrawableIds.selection_view_switch_tab_bg_right;
        }
        return ContextCompat.getDrawable(getContext(), ids);
    }
}
