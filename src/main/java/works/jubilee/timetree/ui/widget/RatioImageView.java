/*
 * Image view whose height follows its measured width times a ratio, read from the first attribute
 * of its styleable at inflation and changeable with setImageRatio.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import works.jubilee.timetree.R;

public class RatioImageView extends AppCompatImageView {

    private float mRatio = 1.f;

    /**
     * Static setter that takes the view as its first argument and forwards to setImageResource.
     */
    public static void applyImageResource(RatioImageView view, int resid) {
        view.setImageResource(resid);
    }

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // The ratio defaults to 1, giving a square when the attribute is absent.
        setImageRatio(array.getFloat(0, 1.f));
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width keeps the parent's result; height is width times ratio, truncated, so width 301
        // and ratio 0.5 give 150.
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * mRatio));
    }

    /**
     * Takes effect on the next measure pass; no layout is requested here.
     */
    public void setImageRatio(float ratio) {
        mRatio = ratio;
    }

}
