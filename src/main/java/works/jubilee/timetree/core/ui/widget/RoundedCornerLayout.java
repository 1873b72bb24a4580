/*
 * Clips a FrameLayout and its children to a rounded rectangle and can stroke a theme-coloured
 * border just inside that shape. Radius and border width come from styled attributes and default
 * to 0. onSizeChanged rebuilds the clip and border paths, draw() applies them around super.draw,
 * and setRoundSize reuses onSizeChanged to rebuild with a new radius. When touch is disabled, the
 * layout intercepts and consumes every event, so children receive none.
 */
package works.jubilee.timetree.core.ui.widget;

import app.resources3.StyleableIds;
import app.res.ThemeColorResources;
import designsystem.ThemeKt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class RoundedCornerLayout extends FrameLayout {
  private float mCornerRadius;
  private final int mBorderWidth;
  /**
   * Created only when the border width is positive, which is also the only case in which
   * mBorderPath is built.
   */
  private Paint mBorderPaint;

  private boolean mTouchEnabled = true;
  /**
   * Null until the first onSizeChanged; until then draw() paints without clipping.
   */
  private Path mPath;
  private Path mBorderPath;

  public RoundedCornerLayout(Context context) {
    this(context, null);
  }

  public RoundedCornerLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.RoundedCornerLayout);
    mCornerRadius = typedArray.getDimensionPixelSize(StyleableIds.RoundedCornerLayout_roundSize, 0);
    mBorderWidth = typedArray.getDimensionPixelSize(StyleableIds.RoundedCornerLayout_borderSize, 0);
    typedArray.recycle();

    // Without this the view skips draw() as well as onDraw, so the clip and border would never
    // apply.
    setWillNotDraw(false);

    if (mBorderWidth > 0) {
      mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      mBorderPaint.setColor(ThemeKt.obtainThemeColor(getContext(), ThemeColorResources.borderColor));
      mBorderPaint.setStrokeWidth(mBorderWidth);
      mBorderPaint.setStyle(Paint.Style.STROKE);
    }
  }

  @Override
  public void draw(Canvas canvas) {
    if (mPath == null) {
      super.draw(canvas);
      return;
    }
    // save/restore limits the clip to the children's drawing, and the border is stroked
    // afterwards.
    canvas.save();
    canvas.clipPath(mPath);
    super.draw(canvas);
    canvas.restore();
    if (mBorderPath != null) {
      canvas.drawPath(mBorderPath, mBorderPaint);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (!mTouchEnabled) {
      // Returning true here takes every event away from the children, and onTouchEvent then
      // consumes it.
      return true;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    RectF rectF = new RectF(0, 0, w, h);
    mPath = new Path();
    mPath.addRoundRect(rectF, mCornerRadius, mCornerRadius, Path.Direction.CW);
    mPath.close();
    if (mBorderWidth > 0) {
      // Inset the border by half its stroke so it is drawn fully inside the clip.
      float borderOffsets = (float) mBorderWidth / 2;
      // Example: width 4 and radius 16 give an inset of 2 and a border radius of 14, so the
      // stroke's outer edge lines up with the clip edge.
      float borderRadius = mCornerRadius - borderOffsets;
      rectF = new RectF(borderOffsets, borderOffsets, w - borderOffsets, h - borderOffsets);
      mBorderPath = new Path();
      mBorderPath.addRoundRect(rectF, borderRadius, borderRadius, Path.Direction.CW);
      mBorderPath.close();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!mTouchEnabled) {
      return true;
    }
    return super.onTouchEvent(event);
  }

  public void setRoundSize(float cornerRadius) {
    mCornerRadius = cornerRadius;
    if (mPath != null) {
      // Rebuilds from the current size only after a first layout; before that, the first real size
      // change picks up the new radius.
      onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }
    invalidate();
  }

  public void setTouchEnabled(boolean touchEnabled) {
    // Triggers no redraw or re-dispatch, so the change applies from the next touch event.
    mTouchEnabled = touchEnabled;
  }
}
