/*
 * Button-like frame that inflates a text view and a progress indicator through a binding and
 * switches between them by alpha. The constructor reads icon text, padding, icon size, text and
 * progress attributes, falling back to resource defaults. The icon is an IconTextDrawable placed
 * left of the text and tinted with the text colour. setShowProgress disables the button while
 * progress shows. onMeasure keeps the indicator no larger than mProgressSize or the button itself.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ButtonProgressBinding;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class ProgressButton extends FrameLayout {
    private ButtonProgressBinding mBinding;

    private IconTextDrawable mIconDrawable;
    private boolean mShowProgress;
    private int mProgressSize;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        mBinding = ButtonProgressBinding.inflate(inflater, this, true);

        // The indicator starts hidden by alpha rather than visibility, so it still takes part in
        // layout.
        mBinding.progress.setAlpha(0f);
        setClipToPadding(false);

        // With no attrs, only the default progress size is applied.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);
            // The icon text is set before setIconSize and setTextColor, because both act on
            // mIconDrawable only once it exists.
            setIconText(array.getString(6));

            setCompoundDrawablePadding(array.getDimensionPixelSize(4, 0));

            int iconSize = array.getDimensionPixelSize(5, getResources().getDimensionPixelSize(2131165497));
            setIconSize(iconSize);

            setText(array.getString(3));

            setTextColor(array.getColor(2, AndroidCompatUtils.getColor(context, 2131099873)));

            // -1 marks a missing attribute, and the layout's own text size is kept.
            int textSize = array.getDimensionPixelSize(0, -1);
            if (textSize != -1) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            int textStyle = array.getInt(1, -1);
            mBinding.text.setTypeface(mBinding.text.getTypeface(), textStyle);

            // Integer.MAX_VALUE marks a missing colour, so the indicator keeps its default tint.
            int progressColor = array.getColor(7, Integer.MAX_VALUE);
            if (progressColor != Integer.MAX_VALUE) {
                setProgressColor(progressColor);
            }

            // A missing progress size falls back to a resource default, as it does when no attrs
            // are given.
            int progressSize = array.getDimensionPixelSize(8, -1);
            if (progressSize != -1) {
                setProgressSize(progressSize);
            } else {
                setProgressSize(getResources().getDimensionPixelSize(2131165589));
            }

            array.recycle();
        } else {
            setProgressSize(getResources().getDimensionPixelSize(2131165589));
        }
    }

    public void setTextSize(int unit, float size){
        mBinding.text.setTextSize(unit, size);
    }

    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        mBinding.text.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // After the frame measures itself, the indicator is re-measured with AT_MOST caps. For
        // example, mProgressSize 48 in a button 40 high caps the height at 40.
        int progressInternalWidthSpec = MeasureSpec.makeMeasureSpec(Math.min(mProgressSize, getMeasuredWidth()), MeasureSpec.AT_MOST);
        int progressInternalHeightSpec = MeasureSpec.makeMeasureSpec(Math.min(mProgressSize, getMeasuredHeight()), MeasureSpec.AT_MOST);
        mBinding.progress.measure(progressInternalWidthSpec, progressInternalHeightSpec);
    }

    public void setCompoundDrawablePadding(int padding) {
        mBinding.text.setCompoundDrawablePadding(padding);
    }

    public void setIconSize(int size) {
        // Has no effect until an icon text has created the drawable.
        if (mIconDrawable != null) {
            mIconDrawable.setTextSize(size);
            setCompoundDrawables(mIconDrawable, null, null, null);
        }
    }

    public void setIconText(String text) {
        // Empty or null text removes all compound drawables from the text view.
        if (TextUtils.isEmpty(text)) {
            setCompoundDrawables(null, null, null, null);
        } else {
            // Each call makes a new drawable, then reapplies the current text colour so the icon
            // is tinted to match.
            mIconDrawable = new IconTextDrawable(getContext(), text);
            setCompoundDrawables(mIconDrawable, null, null, null);
            setTextColor(mBinding.text.getCurrentTextColor());
        }
    }

    public void setProgressColor(int color) {
        mBinding.progress.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setProgressSize(int size) {
        mProgressSize = size;
    }

    public void setShowProgress(boolean show) {
        // Acts only on a change, so repeated calls do not restart animations. Showing cancels
        // running fades and switches at once. Hiding fades the text in over 150 ms after a 100 ms
        // delay and the indicator out over 200 ms.
        if (mShowProgress != show) {
            mShowProgress = show;

            if (show) {
                mBinding.text.animate().cancel();
                mBinding.progress.animate().cancel();
                mBinding.text.setAlpha(0f);
                mBinding.progress.setAlpha(1f);
                setEnabled(false);
            } else {
                mBinding.text.animate().alpha(1f).setDuration(150).setStartDelay(100).start();
                mBinding.progress.animate().alpha(0f).setDuration(200).start();
                setEnabled(true);
            }
        }
    }

    public void setText(int resId) {
        mBinding.text.setText(resId);
    }

    public void setText(CharSequence text) {
        mBinding.text.setText(text);
    }

    public void setTextColor(int color) {
        mBinding.text.setTextColor(color);
        // The icon receives the same colour as the text.
        if (mIconDrawable != null) {
            mIconDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
