/*
 * A two-item segmented tab drawn on top of SelectableGridLayout. drawRectBorder strokes the whole
 * rounded outline in colorSurfaceLighter when the theme defines it, otherwise in borderColor. It
 * then overdraws the selected half's outline in the base color, or draws a centre divider when
 * neither item is selected. getItemBackground gives item 0 a left-shaped background and every
 * other index a right-shaped one.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import app.res.ThemeColorResources;
import designsystem.ThemeKt;

/**
 * 左右を選択するタブ
 */
public class SelectionViewSwitchTab extends SelectableGridLayout {

    public SelectionViewSwitchTab(Context context) {
        this(context, null);
    }

    public SelectionViewSwitchTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectionViewSwitchTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void drawRectBorder(Canvas canvas) {
        // Draw border
        int strokeColor;
        if (ThemeKt.getThemeColor(getContext(), ThemeColorResources.colorSurfaceLighter) != null) {
            strokeColor = ThemeKt.obtainThemeColor(getContext(), ThemeColorResources.colorSurfaceLighter);
        } else {
            strokeColor = ThemeKt.obtainThemeColor(getContext(), ThemeColorResources.borderColor);
        }
        mDrawPaint.setColor(strokeColor);
        float lineWidth = mDrawPaint.getStrokeWidth();
        // The rectangle is inset by half the stroke width so the stroke stays inside the canvas. A
        // 2 px stroke starts the rect at 1 px.
        float halfLineWidth = lineWidth / 2;
        float radius = getResources().getDimensionPixelSize(app.resource.DimensionRes.selection_view_switch_tab_radius);
        float right = (float) (canvas.getWidth()) - halfLineWidth;
        float bottom = (float) (canvas.getHeight()) - halfLineWidth;
        mDrawRectF.set(halfLineWidth, halfLineWidth, right, bottom);
        canvas.drawRoundRect(mDrawRectF, radius, radius, mDrawPaint);
        if (isSelected(0)) {
            mDrawPaint.setColor(getBaseColor());
            RectF left = new RectF(mDrawRectF);
            // A rect 2 * radius wide, drawn with that radius, redraws just the rounded left end.
            // The two lines then finish the top and bottom edges from radius to the centre.
            left.set(halfLineWidth, halfLineWidth, halfLineWidth + radius * 2, bottom);
            canvas.drawRoundRect(left, radius, radius, mDrawPaint);
            canvas.drawLine(radius, halfLineWidth, mDrawRectF.centerX(), halfLineWidth, mDrawPaint);
            canvas.drawLine(radius, bottom, mDrawRectF.centerX(), bottom, mDrawPaint);
        } else if (isSelected(1)) {
            mDrawPaint.setColor(getBaseColor());
            RectF rightBorderRect = new RectF(mDrawRectF);
            // Mirrors the left case: the rounded right end plus top and bottom edges from the
            // centre to right - radius.
            rightBorderRect.set(right - radius * 2, halfLineWidth, right, bottom);
            canvas.drawRoundRect(rightBorderRect, radius, radius, mDrawPaint);
            canvas.drawLine(mDrawRectF.centerX(), halfLineWidth, right - radius, halfLineWidth, mDrawPaint);
            canvas.drawLine(mDrawRectF.centerX(), bottom, right - radius, bottom, mDrawPaint);
        } else {
            // With nothing selected, only a vertical divider at half the canvas width separates
            // the items.
            float centerX = canvas.getWidth() / 2f;
            canvas.drawLine(centerX, 0, centerX + 1, bottom, mDrawPaint);
        }
    }

    @Override
    protected Drawable getItemBackground(int index) {
        int bgRes;
        // Index 0 gets the left background, and any other index gets the right one.
        if (index == 0) {
            bgRes = app.resources3.DrawableIds.selection_view_switch_tab_bg_left;
        } else {
            bgRes = app.resources3.DrawableIds.selection_view_switch_tab_bg_right;
        }
        return ContextCompat.getDrawable(getContext(), bgRes);
    }
}
