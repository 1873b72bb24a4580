/*
 * An image view whose height follows its measured width times a ratio. The ratio is read from the
 * ratio attribute with 1 as default, so an unset ratio gives a square view.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.resources3.StyleableIds;

public class RatioImageView extends AppCompatImageView {
    private float mRatio = 1;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.RatioImageView);
        setImageRatio(typedArray.getFloat(StyleableIds.RatioImageView_ratio, 1f));
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first so getMeasuredWidth is valid, and its height is then
        // overwritten. For example, width 300 and ratio 0.75 give 225, with fractions truncated.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is derived from the measured width and the ratio
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * mRatio));
    }

    public void setImageRatio(float ratio) {
        // Float.compare skips the relayout when the ratio is unchanged, so the constructor's
        // default of 1 costs no layout pass.
        if (Float.compare(mRatio, ratio) == 0) return;

        mRatio = ratio;
        requestLayout();
    }
}
