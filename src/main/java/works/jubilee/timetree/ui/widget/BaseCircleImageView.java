/*
 * Adds overlays on top of the circular image drawn by the CircleImageView library view: an
 * optional bottom text over a darkening gradient circle, and one badge near the bottom right.
 * Paints and drawables are loaded in initResources before XML attributes are read, because the
 * attribute handling calls setters that use the bottom text paint. When both badge flags are set,
 * only the new badge is drawn.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import androidx.annotation.NonNull;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;

abstract public class BaseCircleImageView extends CircleImageView {
    /**
     * Horizontal center of either badge as a share of the canvas width.
     */
    private static final float BADGE_POSITION_HORIZONTAL = 0.82f;
    private BitmapDrawable mBirthdayDrawable;
    private BitmapDrawable mNewBadgeDrawable;
    private boolean mIsNewBadgeEnabled = false;
    private boolean mIsBirthdayEnabled = false;
    private String mBottomText;
    private Paint mFrontShadowPaint;
    private int mFrontShadowTopColor;
    private int mFrontShadowBottomColor;
    private Paint mBottomTextPaint;
    private Rect mDrawRect;
    /**
     * Taken from the is_thumbnail attribute when present, else false.
     */
    protected boolean mIsThumbnail = false;

    public BaseCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
        readAttributes(context, attrs);
    }

    private void initResources() {
        // The casts mean both resources must be bitmaps, since the badge methods size themselves
        // from getBitmap.
        mNewBadgeDrawable = (BitmapDrawable) AndroidCompatUtils.getDrawable(getContext(), R.drawable.bg_profile_new);
        mBirthdayDrawable = (BitmapDrawable) AndroidCompatUtils.getDrawable(getContext(), R.drawable.icn_bday_circle);
        mFrontShadowPaint = new Paint();
        mFrontShadowPaint.setColor(AndroidCompatUtils.getColor(getContext(), R.color.black_color_0_9));
        mFrontShadowPaint.setAntiAlias(true);
        mFrontShadowTopColor = AndroidCompatUtils.getColor(getContext(), R.color.black_color_0);
        mFrontShadowBottomColor = AndroidCompatUtils.getColor(getContext(), R.color.black_color_0_1);
        mBottomTextPaint = new Paint();
        mBottomTextPaint.setColor(Color.WHITE);
        mBottomTextPaint.setAntiAlias(true);
        mBottomTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.circle_image_view_default_bottom_text_size));
        mDrawRect = new Rect();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
            mIsThumbnail = attributes.getBoolean(R.styleable.CircleImageView_is_thumbnail, mIsThumbnail);
            // A resource id of 0 means the attribute is absent; for the size, -1 plays that role.
            final int bottomTextId = attributes.getResourceId(R.styleable.CircleImageView_bottom_text, 0);
            if (bottomTextId != 0) {
                setBottomText(getResources().getString(bottomTextId));
            }
            final int bottomTextSize = attributes.getDimensionPixelSize(R.styleable.CircleImageView_bottom_text_size, -1);
            if (bottomTextSize != -1) {
                setBottomTextSize(bottomTextSize);
            }
            // The TypedArray is recycled once all attributes have been read.
            attributes.recycle();
        }
    }

    private void drawBottomText(@NonNull Canvas canvas) {
        // Measures the text so it can be centered horizontally.
        mBottomTextPaint.getTextBounds(mBottomText, 0, mBottomText.length(), mDrawRect);
        final int x = (canvas.getWidth() - mDrawRect.width()) / 2;
        // The baseline sits at six sevenths of the height: 60 on a 70-pixel canvas.
        final int y = canvas.getHeight() * 6 / 7;
        canvas.drawText(mBottomText, x, y, mBottomTextPaint);
    }

    private void drawNewBadge(@NonNull Canvas canvas) {
        int bottom = canvas.getHeight();
        int top = bottom - mNewBadgeDrawable.getBitmap().getHeight();
        int width = mNewBadgeDrawable.getBitmap().getWidth();
        // The badge is centered at 82% of the width and rests on the bottom edge; a 100-wide
        // canvas and a 20-wide bitmap give left 72 and right 92.
        int left = (int) (canvas.getWidth() * BADGE_POSITION_HORIZONTAL - width / 2);
        int right = left + width;
        mNewBadgeDrawable.setBounds(left, top, right, bottom);
        mNewBadgeDrawable.draw(canvas);
    }

    private void drawBirthdayBadge(@NonNull Canvas canvas) {
        int bottom = canvas.getHeight();
        int top = bottom - mBirthdayDrawable.getBitmap().getHeight();
        int width = mBirthdayDrawable.getBitmap().getWidth();
        int left = (int) (canvas.getWidth() * BADGE_POSITION_HORIZONTAL - width / 2);
        int right = left + width;
        mBirthdayDrawable.setBounds(left, top, right, bottom);
        mBirthdayDrawable.draw(canvas);
    }

    private void drawFrontShadow(@NonNull Canvas canvas) {
        // The circle is inset by the border width on each side. Here radius holds the full inner
        // height and the circle is drawn with half of it: 100 by 100 with border 2 gives a circle
        // of radius 48 at (50, 50).
        int padding = getBorderWidth();
        int radius = canvas.getHeight() - padding * 2;
        int width = canvas.getWidth() - padding * 2;
        // The gradient runs from two thirds of the inner width down to the inner height, clamped
        // beyond both; a new shader is built on each draw.
        mFrontShadowPaint.setShader(new LinearGradient(0, width * 2 / 3, 0, radius, mFrontShadowTopColor, mFrontShadowBottomColor, Shader.TileMode.CLAMP));
        int cx = width / 2 + padding;
        int cy = radius / 2 + padding;
        canvas.drawCircle(cx, cy, radius / 2, mFrontShadowPaint);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // The shadow is drawn only with a bottom text and before it, so the text stays on top.
        if (StringUtils.isNotEmpty(mBottomText)) {
            drawFrontShadow(canvas);
            drawBottomText(canvas);
        }

        // The new badge takes precedence; the birthday badge shows only when the new badge is off.
        if (mIsNewBadgeEnabled) {
            drawNewBadge(canvas);
        } else if (mIsBirthdayEnabled) {
            drawBirthdayBadge(canvas);
        }
    }

    public void setBirthdayEnabled(boolean birthdayEnabled) {
        mIsBirthdayEnabled = birthdayEnabled;
        invalidate();
    }

    public void setBottomText(final String text) {
        mBottomText = text;
        invalidate();
    }

    public void setBottomTextSize(final float textSize) {
        mBottomTextPaint.setTextSize(textSize);
    }

    public void setNewBadgeEnabled(boolean enabled) {
        mIsNewBadgeEnabled = enabled;
        invalidate();
    }

    public void setThumbnail(boolean thumbnail) {
        mIsThumbnail = thumbnail;
    }
}
