/*
 * Paints overlays on top of the image drawn by the superclass: a one-character icon text centred
 * in the view, an optional caption near the bottom, and at most one small bitmap badge. The
 * constructor loads the three badge bitmaps and two text paints, then applies XML attributes; in
 * edit mode it stops before either step. The setters store state and most call invalidate(), so
 * onDraw repaints with the new text or badge flags. When several badge flags are set, the new
 * badge wins over birthday, and birthday wins over exclamation.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.emoji.EmojiUtilsKt;
import app.res.DimenResources;
import app.res.ThemeColorResources;
import app.resources3.DrawableIds;
import app.resource.StyleableIds;
import android.content.res.CompatResources;
import app.theme4.ThemeAttributesKt;
import works.jubilee.timetree.util.StringExtensions;

public abstract class BadgedCircleImageView
        extends mn.a_2 {
    /**
     * Fraction of the canvas width where each badge is centred; for a 100px-wide canvas and a 24px
     * bitmap, left is 82 - 12 = 70 and right is 94.
     */
    private final static float BADGE_POSITION_HORIZONTAL = 0.82f;

    // Flags
    private boolean isNewBadgeEnabled = false;
    /**
     * Only one of the three badge flags takes effect per frame, chosen in onDraw's else-if chain.
     */
    private boolean isBirthdayEnabled = false;
    private boolean isExclamationEnabled = false;
    /**
     * Set from the thumbnail XML attribute or setThumbnail; neither path triggers a redraw.
     */
    protected boolean isThumbnail = false;

    /**
     * Null, or whatever substringUnicode(text, 0, 1) returns in setIconText; onDraw skips it when
     * empty.
     */
    private String iconText;
    private String bottomText;
    private Paint iconTextPaint;
    private Paint bottomTextPaint;

    private BitmapDrawable newBadgeDrawable;
    private BitmapDrawable birthdayDrawable;
    private BitmapDrawable exclamationDrawable;

    /**
     * Scratch bounds reused by getTextBounds in both text draws, so onDraw allocates no Rect.
     */
    private Rect drawRect;

    /**
     * Static forwarder to setBirthdayEnabled, which also invalidates the view.
     */
    public static void bindBirthdayEnabled(BadgedCircleImageView badgedCircleImageView, boolean isBirthdayEnabled) {
        badgedCircleImageView.setBirthdayEnabled(isBirthdayEnabled);
    }

    /**
     * Static forwarder to the instance setBottomText, which also invalidates the view.
     */
    public static void setBottomText(BadgedCircleImageView badgedCircleImageView, String text) {
        badgedCircleImageView.setBottomText(text);
    }

    public BadgedCircleImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Edit mode returns here, so drawables, paints and attributes are never loaded.
        if (isInEditMode()) return;
        // Must run before readAttributes, because setBottomTextSize writes into the
        // bottomTextPaint created here.
        initDrawables();
        readAttributes(context, attrs);
    }

    /**
     * The casts to BitmapDrawable matter because the draw methods size each badge from
     * getBitmap(); any other drawable type would throw ClassCastException here.
     */
    private void initDrawables() {
        // New badge
        this.newBadgeDrawable = (BitmapDrawable) CompatResources.compatDrawable(getContext(), DrawableIds.new_badge_12dp);
        // Birthday Icon
        this.birthdayDrawable = (BitmapDrawable) CompatResources.compatDrawable(getContext(), DrawableIds.birthday_icon);
        // Error
        this.exclamationDrawable = (BitmapDrawable) CompatResources.compatDrawable(getContext(), DrawableIds.error_badge_12dp);
        // Bottom text
        bottomTextPaint = new Paint();
        bottomTextPaint.setColor(ThemeAttributesKt.obtainThemeColor(getContext(), ThemeColorResources.textColorLight));
        bottomTextPaint.setAntiAlias(true);
        // Default caption size; readAttributes may replace it through setBottomTextSize.
        bottomTextPaint.setTextSize(getResources().getDimensionPixelSize(DimenResources.text_14sp));
        bottomTextPaint.setFakeBoldText(true);

        // No text size is set here, because drawIconText recomputes it from the canvas on every
        // draw.
        iconTextPaint = new Paint();
        iconTextPaint.setColor(ThemeAttributesKt.obtainThemeColor(getContext(), ThemeColorResources.textColorLight));
        iconTextPaint.setAntiAlias(true);

        drawRect = new Rect();
    }

    /**
     * Anchored to the bottom edge, with its height taken from the bitmap's own pixels.
     */
    private void drawBirthdayBadge(final Canvas canvas) {
        final int bottom = canvas.getHeight();
        final int top = bottom - this.birthdayDrawable.getBitmap().getHeight();
        final int d = this.birthdayDrawable.getBitmap().getWidth();
        // d / 2 is integer division, so an odd-width bitmap shifts half a pixel to the right.
        final int left = (int) ((canvas.getWidth() * BADGE_POSITION_HORIZONTAL) - (d / 2));
        final int right = left + d;

        this.birthdayDrawable.setBounds(left, top, right, bottom);
        this.birthdayDrawable.draw(canvas);
    }

    private void drawBottomText(final Canvas canvas) {
        this.bottomTextPaint.getTextBounds(this.bottomText, 0, this.bottomText.length(), this.drawRect);
        // Centres the caption by measured width only, ignoring the bounds' left offset.
        final int x = (canvas.getWidth() - this.drawRect.width()) / 2;
        // The baseline sits at six sevenths of the height, e.g. 60 for a 70px canvas.
        final int y = canvas.getHeight() * 6 / 7;
        // The paint keeps the shadow from the previous frame, so it is cleared first; the plain
        // pass then goes under a second pass drawn with a 15px black glow.
        this.bottomTextPaint.setShadowLayer(0, 0, 0, 0);
        canvas.drawText(this.bottomText, x, y, this.bottomTextPaint);
        this.bottomTextPaint.setShadowLayer(15, 0, 0, Color.BLACK);
        canvas.drawText(this.bottomText, x, y, this.bottomTextPaint);
    }

    private void drawExclamationBadge(final Canvas canvas) {
        // Unlike the other two badges, this one is anchored to the top edge, spanning from 0 to
        // the bitmap height.
        final int bottom = this.exclamationDrawable.getBitmap().getHeight();
        final int top = 0;
        final int d = this.exclamationDrawable.getBitmap().getWidth();
        final int left = (int) ((canvas.getWidth() * BADGE_POSITION_HORIZONTAL) - (d / 2));
        final int right = left + d;

        this.exclamationDrawable.setBounds(left, top, right, bottom);
        this.exclamationDrawable.draw(canvas);
    }

    private void drawIconText(final Canvas canvas) {
        // A lone emoji gets 60% of the shorter side and other text gets 80%, minus both borders;
        // for an 80px side, a 2px border and plain text, the size is 80 * 0.8 - 4 = 60.
        final float iconTextMaxProportion = EmojiUtilsKt.isSingleEmoji(this.iconText) ? 0.60f : 0.80f;
        float iconTextSize = Math.min(canvas.getWidth(), canvas.getHeight()) * iconTextMaxProportion - (getBorderWidth() * 2);
        iconTextPaint.setTextSize(iconTextSize);
        this.iconTextPaint.getTextBounds(this.iconText, 0, this.iconText.length(), this.drawRect);

        // Subtracting bounds.left centres the glyph's ink rather than its drawing origin.
        final int x = (canvas.getWidth() - this.drawRect.width()) / 2 - this.drawRect.left;
        // Centres the ink vertically from the baseline; with height 100 and bounds top -40, bottom
        // 5, ink height is 45 and y = 100 - 27 - 5 = 68, so the ink spans 28 to 73.
        final int y = canvas.getHeight() - ((canvas.getHeight() - this.drawRect.height()) / 2) - this.drawRect.bottom;
        canvas.drawText(this.iconText, x, y, this.iconTextPaint);
    }

    private void drawNewBadge(final Canvas canvas) {
        final int bottom = canvas.getHeight();
        final int top = bottom - this.newBadgeDrawable.getBitmap().getHeight();
        final int d = this.newBadgeDrawable.getBitmap().getWidth();
        final int left = (int) ((canvas.getWidth() * BADGE_POSITION_HORIZONTAL) - (d / 2));
        final int right = left + d;

        this.newBadgeDrawable.setBounds(left, top, right, bottom);
        this.newBadgeDrawable.draw(canvas);
    }

    private void readAttributes(final Context context, final AttributeSet attrs) {
        // With no attributes, the defaults from the field initialisers and initDrawables stay in
        // place.
        if (attrs == null) return;
        final TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.BaseCircleImageView);

        this.isThumbnail = ta.getBoolean(StyleableIds.BaseCircleImageView_thumbnail, this.isThumbnail);

        // A resource id of 0 means the attribute is absent.
        final int bottomText = ta.getResourceId(StyleableIds.BaseCircleImageView_bottom_text, 0);
        if (bottomText != 0) {
            this.setBottomText(getResources().getString(bottomText));
        }

        // -1 is the sentinel for a missing size, which leaves the paint's default size.
        final int bottomTextSize = ta.getDimensionPixelSize(StyleableIds.BaseCircleImageView_bottom_text_size, -1);
        if (bottomTextSize != -1) this.setBottomTextSize(bottomTextSize);

        // Returns the TypedArray to the framework once every value has been read.
        ta.recycle();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // The superclass draws first, so text and badges land on top of the image.
        super.onDraw(canvas);

        if (!TextUtils.isEmpty(this.iconText)) {
            drawIconText(canvas);
        }

        if (!TextUtils.isEmpty(this.bottomText)) {
            drawBottomText(canvas);
        }

        if (this.isNewBadgeEnabled) {
            drawNewBadge(canvas);
        } else if (this.isBirthdayEnabled) {
            drawBirthdayBadge(canvas);
        } else if (this.isExclamationEnabled) {
            drawExclamationBadge(canvas);
        }
    }

    public void setBirthdayEnabled(final boolean isBirthdayEnabled) {
        this.isBirthdayEnabled = isBirthdayEnabled;
        invalidate();
    }

    public void setBottomText(final String bottomText) {
        this.bottomText = bottomText;
        invalidate();
    }

    /**
     * Does not invalidate, so a new size shows only on the next redraw.
     */
    public void setBottomTextSize(final float size) {
        this.bottomTextPaint.setTextSize(size);
    }

    public void setExclamationEnabled(final boolean isExclamationEnabled) {
        this.isExclamationEnabled = isExclamationEnabled;
        invalidate();
    }

    public void setIconText(final String iconText) {
        // Null clears the icon text; non-null input is cut to a single unit before storing.
        if (iconText == null) {
            this.iconText = null;
        } else {
            this.iconText = StringExtensions.substringUnicode(iconText, 0, 1);
        }
        invalidate();
    }

    public void setNewBadgeEnabled(final boolean isNewBadgeEnabled) {
        this.isNewBadgeEnabled = isNewBadgeEnabled;
        invalidate();
    }

    /**
     * Only stores the flag, with no invalidate().
     */
    public void setThumbnail(final boolean isThumbnail) {
        this.isThumbnail = isThumbnail;
    }
}
