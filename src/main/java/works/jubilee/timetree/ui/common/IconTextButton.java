/*
 * Builds a button from an icon text view and a label text view, inflated into this LinearLayout
 * through data binding. When attributes are given, the constructor reads the icon text and size
 * and the label text, size and style. It also reads one color, which setTextColor applies to both
 * views.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.resource.AttrResourceIds;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.StyleableRes;
import works.jubilee.timetree.databinding.IconTextButtonBinding;

public class IconTextButton extends LinearLayout {

    private final IconTextButtonBinding mBinding;

    public IconTextButton(Context context) {
        this(context, null);
    }

    public IconTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // noinspection ConstantConditions
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), LayoutIds.button_icon_text, this, true);

        // With the one-argument constructor, attrs is null, so the views keep the look set in the
        // inflated layout.
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.IconTextButton);
            mBinding.iconTextButtonIcon.setText(typedArray.getString(StyleableRes.IconTextButton_iconText));
            int iconSize = typedArray.getDimensionPixelSize(StyleableRes.IconTextButton_iconSize, -1);
            // A value of -1 marks an absent size. A given size is applied in pixels, because
            // getDimensionPixelSize has already converted it.
            if (iconSize != -1) {
                mBinding.iconTextButtonIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
            }
            mBinding.iconTextButtonText.setText(typedArray.getString(StyleableRes.IconTextButton_android_text));
            // Without a textColor attribute, the color comes from the text_default resource.
            setTextColor(typedArray.getColor(StyleableRes.IconTextButton_android_textColor, ContextCompat.getColor(context, AttrResourceIds.text_default)));
            int textSize = typedArray.getDimensionPixelSize(StyleableRes.IconTextButton_android_textSize, -1);
            if (textSize != -1) {
                mBinding.iconTextButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            mBinding.iconTextButtonText.setTypeface(mBinding.iconTextButtonText.getTypeface(),
                    typedArray.getInt(StyleableRes.IconTextButton_android_textStyle, -1));
            // The TypedArray is recycled only after the last attribute read.
            typedArray.recycle();
        }
    }

    /**
     * The icon and the label always share one color.
     */
    public void setTextColor(int color) {
        mBinding.iconTextButtonIcon.setTextColor(color);
        mBinding.iconTextButtonText.setTextColor(color);
    }

}
