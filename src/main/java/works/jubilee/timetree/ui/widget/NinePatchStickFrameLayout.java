/*
 * Keeps a nine-patch background's content padding and aspect ratio in proportion as the frame
 * resizes. At construction, initOriginalSize reads the background resource's bitmap bounds and the
 * optional src_dpi attribute to get the image's size at screen density and its width-to-height
 * ratio. onMeasure uses that ratio to derive the free dimension when only one is exact, and
 * onLayout scales the drawable's padding by how far the actual size differs from that original
 * size.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import works.jubilee.timetree.R;

/**
 * Scales the padding of a {@link NinePatchDrawable} background according to the view's size.
 * Set {@link R.attr#src_dpi} attribute to the value of dpi at creating source image.
 */
public class NinePatchStickFrameLayout extends FrameLayout {
    /**
     * Source image size in pixels at the screen's density; mRatio is width divided by height.
     */
    protected int mOriginalWidth;
    protected int mOriginalHeight;
    protected float mRatio;
    /**
     * Reused on each layout to receive the drawable's padding.
     */
    private Rect mOriginalPadding = new Rect();

    public NinePatchStickFrameLayout(Context context) {
        this(context, null);
    }

    public NinePatchStickFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NinePatchStickFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initOriginalSize(attrs);
    }

    protected void initOriginalSize(AttributeSet attrs) {
        int[] attrIds = new int[]{
                android.R.attr.background,
                R.attr.src_dpi
        };

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, attrIds);
        // Minus one when no background resource is set.
        int resId = typedArray.getResourceId(0, -1);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only fills outWidth and outHeight without allocating the bitmap's
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resId, options);

        int dpi = typedArray.getInteger(1, -1);
        float divider = 1f;
        if (dpi > 0) {
            // For example, src_dpi 480 on a 320 dpi screen gives divider 1.5, so a 300-pixel-wide
            // source becomes 200; without src_dpi the divider stays 1.
            divider = (float) dpi / getResources().getDisplayMetrics().densityDpi;
        }

        mOriginalWidth = (int) (options.outWidth / divider);
        mOriginalHeight = (int) (options.outHeight / divider);
        mRatio = (float) mOriginalWidth / (float) mOriginalHeight;

        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //  ninepatch起因で小さくなってしまったpaddingを補正する
        Drawable background = getBackground();
        // Padding is rescaled only when the bounds changed and the background is a nine-patch.
        if (changed && (background instanceof NinePatchDrawable)) {
            // For example, an original width of 200 laid out at 400 gives ratio 2, so a left
            // padding of 10 becomes 20.
            float ratioWidth = (right - left) / (float) mOriginalWidth;
            float ratioHeight = (bottom - top) / (float) mOriginalHeight;

            background.getBounds();
            background.getPadding(mOriginalPadding);

            int padLeft = (int) (mOriginalPadding.left * ratioWidth);
            int padRight = (int) (mOriginalPadding.right * ratioWidth);
            int padTop = (int) (mOriginalPadding.top * ratioHeight);
            int padBottom = (int) (mOriginalPadding.bottom * ratioHeight);

            // Padding is set before super.onLayout so children are placed inside the rescaled
            // padding.
            setPadding(padLeft, padTop, padRight, padBottom);
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // 片方のみ固定する、両方Exactlyならそのままのサイズで、両方UNSPECIFIEDなら固定しない
        if ((widthMode == MeasureSpec.EXACTLY) && (heightMode != MeasureSpec.EXACTLY)) {
            // For example, an exact width of 300 with ratio 1.5 gives an exact height of 200.
            height = (int) (width / mRatio);
            heightMode = MeasureSpec.EXACTLY;
        } else if ((heightMode == MeasureSpec.EXACTLY) && (widthMode != MeasureSpec.EXACTLY)) {
            // For example, an exact height of 200 with ratio 1.5 gives an exact width of 300.
            width = (int) (height * mRatio);
            widthMode = MeasureSpec.EXACTLY;
        }

        // Modes rewritten to EXACTLY above pin the derived dimension for the frame's own
        // measuring.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, widthMode),
                MeasureSpec.makeMeasureSpec(height, heightMode));
    }
}
