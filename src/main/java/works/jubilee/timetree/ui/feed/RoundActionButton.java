/*
 * The constructor inflates the layout into this frame, binds a fresh view model, then copies the
 * XML attributes into that model. After that, setChecked and the int colour setter only change
 * model values for the binding to show.
 */
package works.jubilee.timetree.ui.feed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.resource.StyleableIds;

import works.jubilee.timetree.databinding.ViewRoundActionButtonBinding;

/**
 * Round icon button whose icons, colour, checked state and animation flag live in a view model
 * bound to the inflated layout, as in RoundWideActionButton.
 */
public class RoundActionButton extends FrameLayout {
    private ViewRoundActionButtonBinding binding;
    private RoundActionButtonViewModel viewModel;

    public RoundActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewRoundActionButtonBinding.inflate(LayoutInflater.from(context), this, true);
        viewModel = new RoundActionButtonViewModel();
        binding.setViewModel(viewModel);
        // attrs is null when the view is built without XML, and the model then keeps its own
        // defaults.
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.RoundActionButton);
            String defaultIconText = typedArray.getString(StyleableIds.RoundActionButton_defaultIconText);
            String checkedIconText = typedArray.getString(StyleableIds.RoundActionButton_checkedIconText);
            viewModel.setDefaultIconTextValue(defaultIconText);
            // An empty or missing checked icon falls back to the default one, so a default icon of
            // "A" with no checked icon shows "A" in both states.
            viewModel.setCheckedIconTextValue(TextUtils.isEmpty(checkedIconText) ? defaultIconText : checkedIconText);
            viewModel.setIsAnimationValue(typedArray.getBoolean(StyleableIds.RoundActionButton_animation, false));
            // Recycled once all three attributes are read, because a TypedArray must not be used
            // after recycle.
            typedArray.recycle();
        }
    }

    public void setChecked(boolean checked) {
        // Only stores the flag in the model. What the checked state shows is up to the bound
        // layout.
        viewModel.setCheckedValue(checked);
    }

    public void setTextColor(int color) {
        viewModel.setTextColorValue(color);
    }

    /**
     * This overload writes straight to the icon and leaves the model's colour value unchanged.
     */
    public void setTextColor(ColorStateList colorStateList) {
        binding.actionIcon.setTextColor(colorStateList);
    }
}
