/*
 * Circular image view that paints text and badge overlays over the image drawn by CircleImageView.
 * The constructor loads the badge bitmaps and paints, then reads the thumbnail flag and the
 * caption from XML attributes. Both steps are skipped in the layout editor. onDraw draws the image
 * first, then an optional centred icon glyph, then an optional bottom caption, then at most one
 * badge. The new badge wins over birthday, and birthday wins over exclamation. Most setters store
 * state and call invalidate to schedule a redraw. setBottomTextSize and setThumbnail only store
 * the value.
 */
package works.jubilee.timetree.ui.common;

import de.hdodenhof.circleimageview.CircleImageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.resources3.DrawableIds;
import app.resources3.StyleableIds;
import designsystem.ContextCompatKt;
import designsystem.ThemeKt;
import emoji.EmojiKtKt;
import app.res.ThemeColorResources;
import app.res.DimenResources;
import works.jubilee.timetree.util.StringExtensionsKt;

public abstract class BaseCircleImageView extends CircleImageView {
    /**
     * Fraction of the canvas width at which every badge is centred. On a 100px canvas with a 25px
     * badge, left = 82 - 12 = 70, because width / 2 is integer division.
     */
    private static final float BADGE_POSITION_HORIZONTAL = 0.82f;
    private BitmapDrawable birthdayDrawable;
    private BitmapDrawable exclamationDrawable;
    /**
     * Scratch rectangle for text measurement, shared by drawBottomText and drawIconText so neither
     * allocates during a draw.
     */
    private Rect drawRect;
    private String bottomText;
    private Paint bottomTextPaint;
    private String iconText;
    private Paint iconTextPaint;
    private BitmapDrawable newBadgeDrawable;
    private boolean isNewBadgeEnabled = false;
    private boolean isBirthdayEnabled = false;
    private boolean isExclamationEnabled = false;
    protected boolean isThumbnail = false;

    public BaseCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In edit mode the drawables, paints and drawRect are never created and the attributes are
        // not read, so those fields stay null there.
        if (isInEditMode()) {
            return;
        }
        initDrawables();
        readAttributes(context, attrs);
    }

    private void initDrawables() {
        // Each cast expects the resource to resolve to a BitmapDrawable, because the draw methods
        // size their bounds from its bitmap.
        newBadgeDrawable = (BitmapDrawable) ContextCompatKt.compatDrawable(getContext(), DrawableIds.new_badge_12dp);
        birthdayDrawable = (BitmapDrawable) ContextCompatKt.compatDrawable(getContext(), DrawableIds.birthday_icon);
        exclamationDrawable = (BitmapDrawable) ContextCompatKt.compatDrawable(getContext(), DrawableIds.error_badge_12dp);
        bottomTextPaint = new Paint();
        bottomTextPaint.setColor(ThemeKt.obtainThemeColor(getContext(), ThemeColorResources.textColorLight));
        bottomTextPaint.setAntiAlias(true);
        // Default caption size, which the bottom_text_size attribute or setBottomTextSize can
        // replace.
        bottomTextPaint.setTextSize(getResources().getDimensionPixelSize(DimenResources.text_14sp));
        bottomTextPaint.setFakeBoldText(true);
        // No text size is set here, because drawIconText recomputes it from the canvas on every
        // draw.
        iconTextPaint = new Paint();
        iconTextPaint.setColor(ThemeKt.obtainThemeColor(getContext(), ThemeColorResources.textColorLight));
        iconTextPaint.setAntiAlias(true);
        drawRect = new Rect();
    }

    private void drawBirthday(Canvas canvas) {
        // Anchored to the bottom edge: the bounds rise one bitmap height from the canvas bottom
        // and are centred at BADGE_POSITION_HORIZONTAL of the width.
        int bmBottom = canvas.getHeight();
        int bmTop = bmBottom - birthdayDrawable.getBitmap().getHeight();
        int width = birthdayDrawable.getBitmap().getWidth();
        int left = (int) (canvas.getWidth() * BADGE_POSITION_HORIZONTAL - width / 2);
        birthdayDrawable.setBounds(left, bmTop, left + width, bmBottom);
        birthdayDrawable.draw(canvas);
    }

    private void drawBottomText(Canvas canvas) {
        bottomTextPaint.getTextBounds(bottomText, 0, bottomText.length(), drawRect);
        // Centres the caption horizontally and places its baseline at six sevenths of the height,
        // so a 140px canvas gives baseline 120.
        int left = (canvas.getWidth() - drawRect.width()) / 2;
        int bottom = canvas.getHeight() * 6 / 7;
        // Drawn twice: once plain, then once more with a black shadow on top.
        bottomTextPaint.setShadowLayer(0, 0, 0, 0);
        canvas.drawText(bottomText, (float) left, (float) bottom, bottomTextPaint);
        bottomTextPaint.setShadowLayer(15, 0, 0, Color.BLACK);
        canvas.drawText(bottomText, (float) left, (float) bottom, bottomTextPaint);
    }

    private void drawExclamation(Canvas canvas) {
        // Unlike the birthday and new badges, this badge hangs from the top edge.
        int bmTop = 0;
        int bmBottom = exclamationDrawable.getBitmap().getHeight();
        int width = exclamationDrawable.getBitmap().getWidth();
        int left = (int) (canvas.getWidth() * BADGE_POSITION_HORIZONTAL - width / 2);
        exclamationDrawable.setBounds(left, bmTop, left + width, bmBottom);
        exclamationDrawable.draw(canvas);
    }

    private void drawIconText(Canvas canvas) {
        // A single emoji uses a smaller ratio. On a 100px square with a 2px border, emoji text
        // gets 60 - 4 = 56px and other text gets 80 - 4 = 76px.
        float ratio = EmojiKtKt.isSingleEmoji(iconText) ? 0.6f : 0.8f;
        float textSize = Math.min(canvas.getWidth(), canvas.getHeight()) * ratio - 2 * getBorderWidth();
        iconTextPaint.setTextSize(textSize);
        iconTextPaint.getTextBounds(iconText, 0, iconText.length(), drawRect);
        int paddingX = (canvas.getWidth() - drawRect.width()) / 2;
        int paddingY = (canvas.getHeight() - drawRect.height()) / 2;
        // getTextBounds reports the glyph box relative to the drawing origin, so drawRect.left and
        // drawRect.bottom are subtracted to move that box into the centre of the canvas.
        int left = paddingX - drawRect.left;
        int bottom = canvas.getHeight() - paddingY - drawRect.bottom;
        canvas.drawText(iconText, left, bottom, iconTextPaint);
    }

    private void drawNewBadge(Canvas canvas) {
        int bmBottom = canvas.getHeight();
        int bmTop = bmBottom - newBadgeDrawable.getBitmap().getHeight();
        int width = newBadgeDrawable.getBitmap().getWidth();
        int left = (int) (canvas.getWidth() * BADGE_POSITION_HORIZONTAL - width / 2);
        newBadgeDrawable.setBounds(left, bmTop, left + width, bmBottom);
        newBadgeDrawable.draw(canvas);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Null attrs leave the thumbnail flag, the caption and the caption size at their defaults.
        if (attrs == null) {
            return;
        }
        // try-with-resources closes the TypedArray once the three attributes are read.
        try (TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.BaseCircleImageView)) {
            isThumbnail = typedArray.getBoolean(StyleableIds.BaseCircleImageView_thumbnail, isThumbnail);
            // A resource id of 0 means the attribute is absent, so the caption stays unset.
            int textRes = typedArray.getResourceId(StyleableIds.BaseCircleImageView_bottom_text, 0);
            if (textRes != 0) {
                setBottomText(getResources().getString(textRes));
            }
            // -1 marks an absent size, so the 14sp default from initDrawables stays in place.
            int textSize = typedArray.getDimensionPixelSize(StyleableIds.BaseCircleImageView_bottom_text_size, -1);
            if (textSize != -1) {
                setBottomTextSize(textSize);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The overlays are drawn after super.onDraw so they appear on top of the circular image.
        if (!TextUtils.isEmpty(iconText)) {
            drawIconText(canvas);
        }
        if (!TextUtils.isEmpty(bottomText)) {
            drawBottomText(canvas);
        }
        // Only one badge is drawn per frame, chosen in this priority order, even when several
        // flags are enabled.
        if (isNewBadgeEnabled) {
            drawNewBadge(canvas);
        } else if (isBirthdayEnabled) {
            drawBirthday(canvas);
        } else if (isExclamationEnabled) {
            drawExclamation(canvas);
        }
    }

    public void setBirthdayEnabled(boolean enabled) {
        isBirthdayEnabled = enabled;
        invalidate();
    }

    public void setBottomText(String text) {
        bottomText = text;
        invalidate();
    }

    public void setBottomTextSize(float size) {
        // Does not invalidate, so the new size shows only on the next redraw.
        bottomTextPaint.setTextSize(size);
    }

    public void setExclamationEnabled(boolean enabled) {
        isExclamationEnabled = enabled;
        invalidate();
    }

    public String getIconText() {
        return iconText;
    }

    public void setIconText(String text) {
        // Keeps only the 0..1 range that substringUnicode returns from the text. null clears the
        // icon, and onDraw then skips the glyph.
        iconText = text == null ? null : StringExtensionsKt.substringUnicode(text, 0, 1);
        invalidate();
    }

    public void setNewBadgeEnabled(boolean enabled) {
        isNewBadgeEnabled = enabled;
        invalidate();
    }

    public void setThumbnail(boolean thumbnail) {
        // Does not invalidate. The value only matters where subclasses read the protected field.
        this.isThumbnail = thumbnail;
    }
}
