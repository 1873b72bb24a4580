/*
 * Turns SelectionView into a two-part switch: the first cell and all others get separate
 * backgrounds, and the rounded outline marks the selected half in the base color. The outline is
 * drawn only when rect-border drawing is turned on in the parent. It needs at least two items
 * unless item 0 is selected, because isItemSelected throws for a missing position.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import works.jubilee.timetree.util.AndroidCompatUtils;

public class SelectionViewSwitchTab extends SelectionView {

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
    protected Drawable getCellBackground(final int position) {
        int backgroundId = position == 0 ? 2131231144 : 2131231145;
        return AndroidCompatUtils.getDrawable(getContext(), backgroundId);
    }

    @Override
    protected void drawRectBorder(final Canvas canvas) {
        int baseColor = AndroidCompatUtils.getColor(getContext(), 2131099803);
        // mDrawPaint is shared with the grid drawing, so the color set here stays on the paint for
        // the next frame's lines.
        mDrawPaint.setColor(baseColor);

        float offset = mDrawPaint.getStrokeWidth() / 2;
        float roundValue = getResources().getDimensionPixelSize(2131165640);
        float right = canvas.getWidth() - offset;
        float bottom = canvas.getHeight() - offset;

        mDrawRectF.set(offset, offset, right, bottom);
        canvas.drawRoundRect(mDrawRectF, roundValue, roundValue, mDrawPaint);

        // 選択状態を反映
        if (isItemSelected(0)) {
            // 左を塗る
            mDrawPaint.setColor(getBaseColor());
            RectF rectF = new RectF(mDrawRectF);
            // A round rect twice the corner radius wide redraws the left corners, and the two
            // lines below finish the top and bottom edges up to the center. Example: width 200,
            // stroke 2: offset 1, right 199, centerX 100.
            rectF.set(offset, offset, offset + roundValue * 2, bottom);
            canvas.drawRoundRect(rectF, roundValue, roundValue, mDrawPaint);
            // 上下の辺を中央まで引く
            canvas.drawLine(roundValue, offset, mDrawRectF.centerX(), offset, mDrawPaint);
            canvas.drawLine(roundValue, bottom, mDrawRectF.centerX(), bottom, mDrawPaint);
        } else if (isItemSelected(1)) {
            // 右を塗る
            mDrawPaint.setColor(getBaseColor());
            RectF rectF = new RectF(mDrawRectF);
            // The same shape mirrored: it starts at twice the radius inside the right edge, and
            // the lines run from the center to the right corner.
            rectF.set(right - roundValue * 2, offset, right, bottom);
            canvas.drawRoundRect(rectF, roundValue, roundValue, mDrawPaint);
            // 上下の辺を中央から引く
            canvas.drawLine(mDrawRectF.centerX(), offset, right - roundValue, offset, mDrawPaint);
            canvas.drawLine(mDrawRectF.centerX(), bottom, right - roundValue, bottom, mDrawPaint);
        } else {
            // 中央線を引く
            int centerX = canvas.getWidth() / 2;
            //noinspection SuspiciousNameCombination
            canvas.drawLine(centerX, 0, centerX + 1, bottom, mDrawPaint);
        }
    }
}
