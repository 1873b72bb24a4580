/*
 * Draws a single text string, such as a glyph from the bundled icon font, centred in a box the
 * size of its intrinsic dimensions. The height is the text size, and the width is either a fixed
 * value or also the text size. The typeface is loaded from assets once and shared through a static
 * cache. Colour comes from white paint that callers can tint with a colour filter or alpha.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import works.jubilee.timetree.R;

public class IconTextDrawable extends Drawable {
    /**
     * The cache is static and shared by all instances, and only the icon font key is ever stored
     * in it.
     */
    private static LruCache<String, Typeface> sTypefaceCache = new LruCache<>(12);
    private final Paint mPaint;
    private final String mText;
    private int mWidth;

    public IconTextDrawable(Context context, int resId) {
        // A width of −1 means the width follows the text size.
        this(context, resId, -1);
    }

    public IconTextDrawable(Context context, int resId, int width) {
        this(context, context.getString(resId), width);
    }

    public IconTextDrawable(Context context, String text) {
        this(context, text, -1);
    }

    public IconTextDrawable(Context context, String text, int width) {
        mText = text;
        mPaint = new Paint();
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.dp24));
        mPaint.setAntiAlias(true);

        Typeface typeface = sTypefaceCache.get("fonts/icons.ttf");
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/icons.ttf");
            sTypefaceCache.put("fonts/icons.ttf", typeface);
        }
        mPaint.setTypeface(typeface);
        // With −1 as the width, the drawable is a square the size of the text.
        setWidth(width);
    }

    public void setTextSize(int textSize) {
        mPaint.setTextSize(textSize);
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public void draw(Canvas canvas) {
        // The centre comes from the intrinsic size, not from getBounds, so the glyph is centred in
        // a box that starts at the canvas origin. The integer division truncates, so a width of 45
        // gives 22.
        float x = getIntrinsicWidth() / 2;
        float y = getIntrinsicHeight() / 2;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        x -= mPaint.measureText(mText) / 2;
        // ascent is negative and descent positive, so subtracting their mean lowers the baseline
        // until the glyph's middle sits on y. For example, ascent −20 and descent 5 shift y by
        // 7.5.
        y -= (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(mText, x, y, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // setTextSize always changes the height, but it changes the width only while the width is
        // −1.
        return mWidth != -1 ? mWidth : (int) mPaint.getTextSize();
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) mPaint.getTextSize();
    }

    @Override
    public int getOpacity() {
        // Anti-aliased glyph edges are partly transparent, so the drawable reports TRANSLUCENT.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }
}
