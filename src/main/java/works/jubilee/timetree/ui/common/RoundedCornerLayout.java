/*
 * A FrameLayout that clips its own drawing and its children to a rounded rectangle and, when a
 * border size is set, strokes a border in the theme's border color over the clipped content. The
 * clip and border paths are rebuilt in onSizeChanged, so nothing is clipped until the first size
 * change, and setRoundSize reruns that rebuild at the current size. Touch can be switched off, and
 * the layout then consumes every event instead of passing it to children.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import res.AttrIds;
import works.jubilee.timetree.util.ThemeColors;
import styleable.StyleableIds;

public class RoundedCornerLayout extends FrameLayout {
    private float mCornerRadius;
    private int mBorderWidth;
    private Paint mBorderPaint;
    private Path mPath;
    private Path mBorderPath;
    private boolean mTouchEnabled = true;

    public RoundedCornerLayout(Context context) {
        this(context, null);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, StyleableIds.RoundedCornerLayout);
        mCornerRadius = typedArray
                .getDimensionPixelSize(StyleableIds.RoundedCornerLayout_roundSize, 0);
        mBorderWidth = typedArray
                .getDimensionPixelSize(StyleableIds.RoundedCornerLayout_borderSize, 0);
        typedArray.recycle();
        // Without this a ViewGroup with no background may skip draw() and go straight to
        // dispatchDraw, which would bypass the clip below.
        setWillNotDraw(false);

        // The paint exists only with a positive border width, and mBorderPath is built under the
        // same condition, so draw never strokes with a null paint.
        if (mBorderWidth > 0) {
            mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mBorderPaint.setColor(ThemeColors.obtainThemeColor(getContext(), AttrIds.borderColor));
            mBorderPaint.setStrokeWidth(mBorderWidth);
            mBorderPaint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mPath != null) {
            canvas.save();
            // The clip covers super.draw, which includes the background and children, and it is
            // restored before the border is stroked.
            canvas.clipPath(mPath);
            super.draw(canvas);
            canvas.restore();

            if (mBorderPath != null) {
                canvas.drawPath(mBorderPath, mBorderPaint);
            }
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With touch disabled every event is intercepted, so children never see it, and
        // onTouchEvent then returns true to consume it.
        return !mTouchEnabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        RectF rect = new RectF(0, 0, w, h);
        mPath = new Path();
        mPath.addRoundRect(rect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        mPath.close();

        if (mBorderWidth > 0) {
            // Inset the border by half its stroke so it is drawn fully inside the clip
            float borderWidth = mBorderWidth / 2f;
            // Example: a radius of 16 and a border of 4 give an inset of 2 and a border radius of
            // 14, so the stroke's centerline follows the outer curve.
            float roundRadius = mCornerRadius - borderWidth;
            RectF borderRect = new RectF(borderWidth, borderWidth, w - borderWidth, h - borderWidth);

            mBorderPath = new Path();
            mBorderPath.addRoundRect(borderRect, roundRadius, roundRadius, Path.Direction.CW);
            mBorderPath.close();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !mTouchEnabled || super.onTouchEvent(event);
    }

    public void setRoundSize(float roundSize) {
        mCornerRadius = roundSize;
        // Before the first size change mPath is null and the size is 0, so the rebuild is left to
        // onSizeChanged.
        if (mPath != null) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }
}
