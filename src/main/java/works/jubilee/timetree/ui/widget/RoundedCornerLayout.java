/*
 * A FrameLayout that clips its children and its own drawing to a rounded rectangle, and can stroke
 * a grey border just inside that outline. The corner radius and border width come from layout
 * attributes. onSizeChanged rebuilds the clip path and the border path for the current size, and
 * draw uses them once they exist. Until the first size change, or when AndroidCompatUtils reports
 * clip paths unsupported, drawing falls through with no clipping. setRoundSize swaps the radius
 * and rebuilds the paths if a size is already known.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;

/**
 * コーナーを丸めるレイアウト
 */
public class RoundedCornerLayout extends FrameLayout {
    private float mCornerRadius;
    private Path mPath;
    private int mBorderWidth;
    private Paint mBorderPaint;
    private Path mBorderPath;

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerLayout);
        mCornerRadius = array.getDimensionPixelSize(R.styleable.RoundedCornerLayout_roundSize, 0);
        mBorderWidth = array.getDimensionPixelSize(R.styleable.RoundedCornerLayout_borderWidth, 0);
        array.recycle();

        // 設定しなければFrameLayoutはデフォルトで描画しない
        setWillNotDraw(false);

        // The paint is only created for a positive width. mBorderPath is built under the same
        // condition, so draw never strokes with a null paint.
        if (mBorderWidth > 0) {
            mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mBorderPaint.setColor(AndroidCompatUtils.getColor(getContext(), R.color.calendar_grey_light));
            mBorderPaint.setStrokeWidth(mBorderWidth);
            mBorderPaint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // mPath is null until the first onSizeChanged, so a layout not yet measured draws
        // unclipped.
        if (!AndroidCompatUtils.isClipPathSupported() || mPath == null) {
            super.draw(canvas);
        } else {
            // save/restore scopes the clip to the children's drawing. The border is drawn after
            // restore so it is stroked outside that clip.
            canvas.save();
            canvas.clipPath(mPath);
            super.draw(canvas);
            canvas.restore();

            // clipPathした後にborderを描画する
            if (mBorderPath != null) {
                canvas.drawPath(mBorderPath, mBorderPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        RectF rect = new RectF(0, 0, w, h);
        mPath = new Path();
        // This is the outer outline, sized exactly to the view, with the full corner radius.
        mPath.addRoundRect(rect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        mPath.close();

        // borderのsizeを算出
        if (mBorderWidth > 0) {
            // The stroke is centred on its path, so the path is inset by half the width. For a
            // width of 4 and a radius of 12, the inset is 2, the rect is (2, 2, w-2, h-2) and the
            // radius is 10, so the stroke's outer edge lies on the clip outline.
            float borderSize = mBorderWidth / 2.0f;
            float borderRadius = mCornerRadius - borderSize;
            // borderのwidth分を描画領域からマイナスする(線が中心から描画されるため)
            rect = new RectF(borderSize, borderSize, w - borderSize, h - borderSize);
            mBorderPath = new Path();
            mBorderPath.addRoundRect(rect, borderRadius, borderRadius, Path.Direction.CW);
            mBorderPath.close();
        }
    }

    /**
     * 丸さを変更する
     * @param radius radius
     */
    public void setRoundSize(float radius) {
        mCornerRadius = radius;
        // With no size yet, the new radius is simply picked up by the first onSizeChanged.
        // Otherwise the paths are rebuilt at the current size, passing it as both new and old.
        if (mPath != null) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
        invalidate();
    }
}
