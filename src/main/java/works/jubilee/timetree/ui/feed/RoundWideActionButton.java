/*
 * Wide round action button made of an icon text and a label, whose values live in a
 * RoundWideActionButtonViewModel bound to an inflated data-binding layout. Each constructor calls
 * init, which inflates the layout, attaches a fresh view model and, when XML attributes exist,
 * copies the label and the default and checked icon texts into it. The public setters forward to
 * the view model, except the ColorStateList overload, which writes the color to both views
 * directly.
 */
package works.jubilee.timetree.ui.feed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.StyleableRes;
import works.jubilee.timetree.databinding.RoundWideActionButtonBinding;

public class RoundWideActionButton extends FrameLayout {
    private RoundWideActionButtonBinding binding;
    private RoundWideActionButtonViewModel viewModel;

    public RoundWideActionButton(Context context) {
        super(context);
        init(context, null);
    }

    public RoundWideActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundWideActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * With no attrs (the code-only constructor), the view model keeps its own initial values until
     * a setter is called.
     */
    private void init(Context context, AttributeSet attrs) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.view_round_wide_action_button, this, true);
        viewModel = new RoundWideActionButtonViewModel();
        binding.setViewModel(viewModel);
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.RoundWideActionButton);
            String text = typedArray.getString(StyleableRes.RoundWideActionButton_android_text);
            String defaultIconText = typedArray.getString(StyleableRes.RoundWideActionButton_defaultIconText);
            String checkedIconText = typedArray.getString(StyleableRes.RoundWideActionButton_checkedIconText);
            viewModel.setTextValue(text);
            viewModel.setDefaultIconTextValue(defaultIconText);
            // A missing or empty checkedIconText falls back to defaultIconText, so the icon does
            // not change when the button is checked unless a separate checked icon is given.
            viewModel.setCheckedIconTextValue(TextUtils.isEmpty(checkedIconText) ? defaultIconText : checkedIconText);
            typedArray.recycle();
        }
    }

    public void setChecked(boolean checked) {
        viewModel.setCheckedValue(checked);
    }

    public void setCheckedIconText(String iconText) {
        viewModel.setCheckedIconTextValue(iconText);
    }

    public void setDefaultIconText(String iconText) {
        viewModel.setDefaultIconTextValue(iconText);
    }

    public void setText(String text) {
        viewModel.setTextValue(text);
    }

    public void setTextColor(int color) {
        viewModel.setColorValue(color);
    }

    /**
     * This overload skips the view model and applies the color list to both the icon and the label
     * views.
     */
    public void setTextColor(ColorStateList colorStateList) {
        binding.actionIcon.setTextColor(colorStateList);
        binding.actionText.setTextColor(colorStateList);
    }
}
