/*
 * Draws one text string in an icon font loaded from the app's assets, centred in a box whose
 * height is the paint's text size. The width is either fixed by the caller or, by default, equal
 * to that height. The constructors resolve the text and set up a white, anti-aliased paint, and
 * they get the typeface from a static cache shared by every instance. draw then positions the
 * glyphs using the intrinsic size and the font metrics.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import androidx.annotation.StringRes;
import android.util.LruCache;

public class IconTextDrawable extends Drawable {
    /**
     * Keyed by asset path and shared across instances; with the default entry size of 1 it holds
     * up to 12 typefaces.
     */
    private static LruCache<String, Typeface> sTypefaceCache = new LruCache<>(12);
    private final String mText;
    private final Paint mPaint;
    /**
     * -1 means no fixed width, so getIntrinsicWidth falls back to the text size.
     */
    private int mWidth;

    public IconTextDrawable(Context context, @StringRes int textResId) {
        this(context, textResId, -1);
    }

    public IconTextDrawable(Context context, String text) {
        this(context, text, -1);
    }

    public IconTextDrawable(Context context, @StringRes int textResId, int width) {
        this(context, context.getString(textResId), width);
    }

    public IconTextDrawable(Context context, String text, int width) {
        mText = text;
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(context.getResources().getDimensionPixelSize(2131165476));
        mPaint.setAntiAlias(true);

        Typeface typeface = sTypefaceCache.get("fonts/icons.ttf");

        // On a miss the font is created from assets and stored, so later instances reuse the same
        // Typeface.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/icons.ttf");
            sTypefaceCache.put("fonts/icons.ttf", typeface);
        }
        mPaint.setTypeface(typeface);
        setWidth(width);
    }

    @Override
    public void draw(Canvas canvas) {
        // The integer division happens before the float conversion, so a width of 25 gives a
        // centre of 12, not 12.5.
        float textX = getIntrinsicWidth()/2;
        float textY = getIntrinsicHeight()/2;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float offsetX = textX - (mPaint.measureText(mText) / 2);
        // ascent is negative and descent positive, so their half-sum is the glyphs' vertical
        // middle relative to the baseline. For example, with ascent -30, descent 8 and textY 20,
        // the baseline lands at 20 + 11 = 31.
        float offsetY = textY - (fm.ascent + fm.descent)/2;
        canvas.drawText(mText, offsetX, offsetY, mPaint);
    }

    public void setTextSize(int textSize) {
        mPaint.setTextSize(textSize);
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getIntrinsicWidth() {
        // Any value other than -1 is returned as is, including 0.
        if (mWidth != -1) {
            return mWidth;
        }
        return (int) mPaint.getTextSize();
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) mPaint.getTextSize();
    }

    @Override
    public int getOpacity() {
        // Translucent, because anti-aliased text leaves most pixels of the bounds uncovered or
        // partly covered.
        return PixelFormat.TRANSLUCENT;
    }
}
