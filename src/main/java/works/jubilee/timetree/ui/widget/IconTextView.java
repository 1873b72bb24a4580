/*
 * Renders its text in the icon font from assets, with the typeface loaded once into a static
 * cache. When enabled, it draws a small "new" badge after the text near the top-right or
 * bottom-right. The badge position is set in eighths of the canvas size, and a scale from 0 to 1
 * shrinks the badge bitmap. In the layout editor no font or badge is loaded.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.Gravity;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class IconTextView extends AppCompatTextView {
    public static final String ICON_FONT_PATH = "fonts/icons.ttf";

    /**
     * This cache is separate from IconTextDrawable's, although both load the same asset path.
     */
    private static LruCache<String, Typeface> sTypefaceCache = new LruCache<>(12);
    private boolean mIsNewBadgeEnabled = false;
    private BitmapDrawable mNewBadgeDrawable;
    private int mNewBadgeGravity = Gravity.TOP;
    private float mNewBadgeScale = 1.0f;

    public IconTextView(Context context) {
        super(context);

        init();
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // In edit mode the typeface and badge are skipped, so mNewBadgeDrawable stays null.
        if (!isInEditMode()) {
            Typeface typeface = sTypefaceCache.get(ICON_FONT_PATH);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(getContext().getAssets(), ICON_FONT_PATH);
                sTypefaceCache.put(ICON_FONT_PATH, typeface);
            }
            setTypeface(typeface);

            mNewBadgeDrawable = (BitmapDrawable) AndroidCompatUtils.getDrawable(getContext(), R.drawable.ic_new_badge_tiny);
        }
    }

    private void drawNewBadge(Canvas canvas) {
        // Bitmap size times scale, truncated. A 20×12 bitmap at 0.5 gives 10×6.
        int badgeHeight = (int) (mNewBadgeDrawable.getBitmap().getHeight() * mNewBadgeScale);
        int badgeWidth = (int) (mNewBadgeDrawable.getBitmap().getWidth() * mNewBadgeScale);

        int top, bottom;
        if (mNewBadgeGravity == Gravity.TOP) {
            // TOP places the badge's top edge one eighth of the way down. At a canvas height of 80
            // the top is 10 and the bottom is 10 plus the badge height.
            top = canvas.getHeight() / 8;
            bottom = top + badgeHeight;
        } else {// mNewBadgeGravity == Gravity.BOTTOM
            // Any gravity other than TOP uses this branch, which puts the bottom edge at 6.5/8 of
            // the height, so 80 gives 65.
            bottom = (int) ((float) (canvas.getHeight() * 6.5f) / 8);
            top = bottom - badgeHeight;
        }
        // The right edge is at seven eighths of the width, so a width of 80 puts the badge between
        // 70 − badgeWidth and 70.
        int right = canvas.getWidth() * 7 / 8;
        mNewBadgeDrawable.setBounds(right - badgeWidth, top, right, bottom);
        mNewBadgeDrawable.draw(canvas);
    }

    public static void setTextColorFor(@NonNull IconTextView view, @ColorInt int color) {
        view.setTextColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first so that the badge paints over it.
        super.onDraw(canvas);

        if (mIsNewBadgeEnabled) {
            drawNewBadge(canvas);
        }
    }

    public void setNewBadgeEnabled(boolean enabled) {
        mIsNewBadgeEnabled = enabled;
        invalidate();
    }

    public void setNewBadgeGravity(int gravity) {
        // Only TOP and BOTTOM are accepted, matching the two branches in drawNewBadge. This setter
        // does not invalidate, so the change shows at the next redraw.
        if (gravity != Gravity.TOP && gravity != Gravity.BOTTOM) {
            throw new IllegalArgumentException("not supported gravity specified.");
        }
        mNewBadgeGravity = gravity;
    }

    public void setNewBadgeScale(float scale) {
        // The allowed range is 0 to 1 inclusive, so the badge can only shrink from its bitmap
        // size.
        if (scale < 0f || scale > 1f) {
            throw new IllegalArgumentException();
        }
        mNewBadgeScale = scale;
        invalidate();
    }
}
