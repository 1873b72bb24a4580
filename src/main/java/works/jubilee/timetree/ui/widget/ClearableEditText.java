/*
 * EditText that shows a clear glyph at its right edge whenever it holds text, and empties itself
 * when that glyph is tapped. A private Drawable renders the glyph from an icon font. The text
 * watcher and the setText override both call updateClearIcon, so the icon follows every text
 * change. The touch handler clears the text and then calls the optional OnClearClickListener.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import androidx.collection.LruCache;
import androidx.appcompat.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;

/**
 * 文字消去機能付き EditText.
 */
public class ClearableEditText extends AppCompatEditText {

    public interface OnClearClickListener {

        void onClear();

    }

    /**
     * Drawable that paints a single glyph string, sized to the bounds of its first character.
     */
    private static class ClearDrawable extends Drawable {

        /**
         * Static one-entry cache keyed by the asset path, so the icon font is loaded from assets
         * once and shared by all instances.
         */
        private static LruCache<String, Typeface> sTypefaceCache = new LruCache<String, Typeface>(1);

        private final String mText;
        private final Paint mPaint;
        private final int mWidth;
        private final int mHeight;

        private ClearDrawable(Context context) {
            mText = context.getResources().getString(R.string.icon_close_circle);

            Typeface typeface = sTypefaceCache.get("fonts/icons.ttf");
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/icons.ttf");
                sTypefaceCache.put("fonts/icons.ttf", typeface);
            }

            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTypeface(typeface);
            mPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.icon_small));
            mPaint.setColor(AndroidCompatUtils.getColor(context, R.color.light_gray));

            Rect rect = new Rect();
            // Only the first character is measured, so the intrinsic size assumes the glyph string
            // is one character long.
            mPaint.getTextBounds(mText, 0, 1, rect);
            mWidth = rect.width();
            mHeight = rect.height();
        }

        @Override
        public void draw(Canvas canvas) {
            // Moves the baseline so the glyph is centered vertically in mHeight: with mHeight 20,
            // ascent -18 and descent 5, y = 10 - (-13 / 2) = 16.5, cast to 16. Horizontal
            // centering comes from the CENTER alignment at mWidth / 2.
            int y = (int) ((int) (mHeight / 2) - (mPaint.descent() + mPaint.ascent()) / 2);
            canvas.drawText(mText, mWidth / 2F, y, mPaint);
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
            // Reports translucent because the glyph leaves transparent pixels around it.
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
    }

    private OnClearClickListener mClearClickListener;

    private Drawable mClearDrawable;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER_VERTICAL);
        setHintTextColor(AndroidCompatUtils.getColor(context, R.color.text_gray));
        setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.margin_small));

        mClearDrawable = new ClearDrawable(context);
        // TextView's constructor applies its initial text through setText, which reaches the
        // override below before mClearDrawable is assigned. The icon state is therefore computed
        // again here, once the drawable exists.
        updateClearIcon();
        addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }
        });
    }

    private void clearText() {
        // setText(null) goes through the override below, which removes the icon before the
        // listener is told.
        setText(null);
        if (mClearClickListener != null) {
            mClearClickListener.onClear();
        }
    }

    private void updateClearIcon() {
        if (StringUtils.isEmpty(getText())) {
            clearCompoundDrawables();
        } else {
            showClearIcon();
        }
    }

    private void showClearIcon() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, mClearDrawable, null);
    }

    /**
     * Removes all four compound drawables, not just the clear icon.
     */
    public void clearCompoundDrawables() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * super handles the event first, so focus and cursor behave normally and its return value is
     * kept. Example: width 300, icon 40, padding 8, right padding 12 means an ACTION_UP with x >
     * 240 clears. Nothing is cleared while the icon is hidden.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = super.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_UP && !StringUtils.isEmpty(getText()) && event.getX() > getMeasuredWidth() - mClearDrawable.getIntrinsicWidth() - getCompoundDrawablePadding() - getPaddingRight()) {
            clearText();
        }

        return ret;
    }

    public void setOnClearClickListener(OnClearClickListener listener) {
        mClearClickListener = listener;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);

        updateClearIcon();
    }

}
