/*
 * Edit text that shows a clear icon in its right-hand drawable slot while it holds text, and
 * empties itself when that icon is tapped. The icon is a Drawable that paints one glyph from an
 * icon font, with its text, color and size read from XML attributes or defaulted.
 * updateClearButton keeps the icon's visibility in step with the text and is reached both from the
 * overridden setText and from a text watcher. onTouchEvent turns an up-touch past the icon's left
 * edge into clearText, which also notifies an optional listener.
 */
package works.jubilee.timetree.ui.common;

import works.jubilee.timetree.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import app.resource.DimensionRes;
import app.resources3.StyleableIds;
import app.fonts.FontResources;
import app.resources4.StringResources;
import app.res.ColorResources;
import app.res.DimenResources;
public class ClearableEditText extends androidx.appcompat.widget.AppCompatEditText {
  public interface OnClearClickListener {
    void onClearClick();
  }

  /**
   * Draws a single icon-font glyph centered in its bounds; its intrinsic size is the bounds of
   * that glyph, measured once in the constructor.
   */
  private static class ClearIconDrawable extends Drawable {
    private final int mHeight;
    private final Paint mPaint;
    private final String mText;
    private final int mWidth;

    public void setText() {

    }

    @Override
    public void draw(@NonNull Canvas canvas) {
      // Vertical centering: ascent is negative, so with height 20, ascent -15 and descent 5 the
      // baseline is 10 - (5 - 15)/2 = 15.
      int baseline = (int) (mHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2);

      canvas.drawText(mText, mWidth / 2f, baseline, mPaint);
    }

    @Override
    public int getIntrinsicHeight() {
      return mHeight;
    }

    @Override
    public int getIntrinsicWidth() {
      return mWidth;
    }

    @Override
    public int getOpacity() {
      return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
      mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
      mPaint.setColorFilter(colorFilter);
    }

    /**
     * A zero resId or color picks the default close glyph and the secondary text color, which is
     * what unset XML attributes yield.
     */
    private ClearIconDrawable(Context context, @StringRes int resId, @ColorInt int color, int textSize) {
      if (resId != 0) {
        mText = context.getResources().getString(resId);
      } else {
        mText = context.getResources().getString(R.string.ic_close);
      }

      mPaint = new Paint();
      mPaint.setAntiAlias(true);
      mPaint.setTextAlign(Paint.Align.CENTER);
      mPaint.setTypeface(context.getResources().getFont(FontResources.icons));
      if (color != 0) {
        mPaint.setColor(color);
      } else {
        mPaint.setColor(ContextCompat.getColor(context, ColorResources.text_secondary));
      }
      mPaint.setTextSize(textSize);

      Rect bounds = new Rect();
      // Only the first character is measured, so width and height fit a one-glyph string.
      mPaint.getTextBounds(mText, 0, 1, bounds);
      mWidth = bounds.width();
      mHeight = bounds.height();
    }

  }
  private final Drawable mClearDrawable;
  private OnClearClickListener mClearClickListener;
  private @StringRes int clearIconTextRes;
  private @ColorInt int clearIconTextColor;
  /**
   * Default size, kept unless the clearIconSize attribute overrides it in readStyledAttributes.
   */
  private int clearIconSize = getResources().getDimensionPixelSize(DimensionRes.icon_text_18dp);

  public ClearableEditText(Context context) {
    this(context, null);
  }

  static void refreshClearButton(ClearableEditText clearableEditText) {
    clearableEditText.updateClearButton();
  }

  private void clearText() {
    // Goes through the overridden setText, which hides the icon because the text is now empty,
    // before the listener runs.
    setText(null);

    if (mClearClickListener != null) {
      mClearClickListener.onClearClick();
    }
  }

  private void readStyledAttributes(Context context, AttributeSet attrs) {
    // Without attributes the three icon fields keep their defaults: zero text resource and color,
    // and the 18dp size.
    if (attrs == null) {
      return;
    }

    final TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ClearableEditText);
    clearIconTextRes = a.getResourceId(StyleableIds.ClearableEditText_clearIconText, 0);
    clearIconTextColor = a.getColor(StyleableIds.ClearableEditText_clearIconTextColor, 0);
    clearIconSize = a.getDimensionPixelSize(StyleableIds.ClearableEditText_clearIconSize, clearIconSize);
    a.recycle();
  }

  private void showClearIcon() {
    // Sets the right-hand drawable and clears the other three slots.
    setCompoundDrawablesWithIntrinsicBounds(null, null, mClearDrawable, null);
  }

  private void updateClearButton() {
    if (TextUtils.isEmpty(getText())) {
      hideClearButton();
    } else {
      showClearIcon();
    }
  }

  public void hideClearButton() {
    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // This check runs only while the icon is shown. With width 300, icon 18, drawable padding 12
    // and end padding 16, any up-touch at x > 254 clears the text and consumes the event.
    if (event.getAction() == MotionEvent.ACTION_UP && !TextUtils.isEmpty(getText())) {
      if (event.getX() > this.getMeasuredWidth() - mClearDrawable.getIntrinsicWidth()
              - this.getCompoundDrawablePadding() - this.getPaddingEnd()) {
        clearText();
        return true;
      }
    }
    // Touches left of the icon, and any touch while the field is empty, get the normal edit text
    // handling.
    return super.onTouchEvent(event);
  }

  public void setOnClearClickListener(OnClearClickListener clearClickListener) {
    mClearClickListener = clearClickListener;
  }

  @Override
  public void setText(CharSequence text, BufferType type) {
    // Covers text set from code; typed edits reach updateClearButton through the watcher added in
    // the constructor.
    super.setText(text, type);
    updateClearButton();
  }

  public ClearableEditText(Context context, AttributeSet attrs) {
    super(context, attrs);

    readStyledAttributes(context, attrs);

    setGravity(Gravity.CENTER_VERTICAL);
    setHintTextColor(ContextCompat.getColor(context, ColorResources.text_hint));
    setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(DimenResources.space_12dp));

    // Built after readStyledAttributes so the XML values apply; the drawable is created once here
    // and reused for every show.
    mClearDrawable = new ClearIconDrawable(context, clearIconTextRes, clearIconTextColor, clearIconSize);
    // Sets the initial icon state for any text already present.
    updateClearButton();

    this.addTextChangedListener(new TextWatcherAdapter() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        refreshClearButton(ClearableEditText.this);
      }
    });
  }

}
