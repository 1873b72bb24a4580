/*
 * A text view that renders its text in the icon font loaded from assets, drawn one density unit
 * lower, with an optional red badge painted on top. The typeface is loaded once and kept in a
 * static LRU cache shared by all instances. The badge's position depends on mNewBadgeGravity and
 * its size on mNewBadgeScale, and onDraw paints it while mIsNewBadgeEnabled is set.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.LruCache;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.BindingAdapter;

import works.jubilee.timetree.R;

public class IconTextView extends AppCompatTextView {
    public static final String ICON_FONT_PATH = "fonts/icons.ttf";
    /**
     * Shared across instances and keyed by asset path; only ICON_FONT_PATH is stored here.
     */
    private static LruCache<String, Typeface> sTypefaceCache = new LruCache<>(12);

    /**
     * Vertical shift applied in onDraw: the display density, i.e. one dp in pixels.
     */
    private float drawOffsetY;
    private BitmapDrawable mNewBadgeDrawable;
    private boolean mIsNewBadgeEnabled = false;
    /**
     * 48 is Gravity.TOP; 80, Gravity.BOTTOM, is the only other accepted value.
     */
    private int mNewBadgeGravity = 48;
    private float mNewBadgeScale = 1.0F;

    public IconTextView(Context context) {
        super(context);
        this.init();
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    /**
     * In the layout editor nothing is loaded, so the font, badge drawable and draw offset keep
     * their defaults there.
     */
    private void init() {
        if (!this.isInEditMode()) {
            Typeface typeface = sTypefaceCache.get(ICON_FONT_PATH);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(this.getContext().getAssets(), ICON_FONT_PATH);
                sTypefaceCache.put(ICON_FONT_PATH, typeface);
            }

            this.setTypeface(typeface);
            this.mNewBadgeDrawable = (BitmapDrawable)this.getContext().getDrawable(R.drawable.badge_red);
            this.drawOffsetY = this.getResources().getDisplayMetrics().density;
        }
    }

    @BindingAdapter({"textColor"})
    public static void setTextColor(IconTextView view, @ColorInt int color) {
        view.setTextColor(color);
    }

    /**
     * The save/restore pair limits the translation to this draw, and the badge is drawn inside it,
     * so it shifts along with the text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(0.0F, this.drawOffsetY);
        super.onDraw(canvas);
        if (this.mIsNewBadgeEnabled) {
            this.drawNewBadge(canvas);
        }

        canvas.restore();
    }

    public void setNewBadgeEnabled(boolean enabled) {
        this.mIsNewBadgeEnabled = enabled;
        this.invalidate();
    }

    /**
     * Does not invalidate, so a new position shows only at the next redraw.
     */
    public void setNewBadgeGravity(int gravity) {
        if (gravity != 48 && gravity != 80) {
            throw new IllegalArgumentException("not supported gravity specified.");
        } else {
            this.mNewBadgeGravity = gravity;
        }
    }

    /**
     * Accepts 0 to 1 inclusive and redraws; values outside that range throw.
     */
    public void setNewBadgeScale(float scale) {
        if (!(scale < 0.0F) && !(scale > 1.0F)) {
            this.mNewBadgeScale = scale;
            this.invalidate();
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Sizes the badge bitmap by the scale and places it near the right edge, with its right side
     * at 7/8 of the width minus half the badge width. A top badge starts 1/8 of the height down,
     * and a bottom badge ends 6.5/8 down. On an 80×80 canvas with a 16-pixel badge at scale 1, a
     * top badge spans 46..62 across and 10..26 down, and a bottom badge 49..65 down.
     */
    private void drawNewBadge(Canvas canvas) {
        int drawHeight = (int)((float)this.mNewBadgeDrawable.getBitmap().getHeight() * this.mNewBadgeScale);
        int drawWidth = (int)((float)this.mNewBadgeDrawable.getBitmap().getWidth() * this.mNewBadgeScale);
        int bottom;
        int top;
        if (this.mNewBadgeGravity == 48) {
            top = canvas.getHeight() / 8;
            bottom = top + drawHeight;
        } else {
            bottom = (int)((float)canvas.getHeight() * 6.5F / 8.0F);
            top = bottom - drawHeight;
        }

        int right = canvas.getWidth() * 7 / 8 - drawWidth / 2;
        int left = right - drawWidth;
        this.mNewBadgeDrawable.setBounds(left, top, right, bottom);
        this.mNewBadgeDrawable.draw(canvas);
    }
}
