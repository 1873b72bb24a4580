/*
 * A horizontal, vertically centred row that inflates a title and a summary TextView into itself.
 * It configures them from XML attributes: title text, size, a leading icon with optional tint,
 * summary text and size. After construction, callers can replace either text, reach the summary
 * view directly, or tint the summary's compound drawables with setBaseColor.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import app.resources3.StyleableIds;
import app.res.DimenResources;
import app.res.DrawableResources;
import works.jubilee.timetree.databinding.SettingItemBinding;

public class SettingItemView extends LinearLayout {
    @NonNull
    private final SettingItemBinding binding;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(DrawableResources.color_surface_selectable);

        // Inflation happens after the layout setup, so the children exist before applyAttributes
        // writes to them.
        binding = SettingItemBinding.inflate(LayoutInflater.from(context), this);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // try-with-resources closes the TypedArray once all attributes are read, also when a
        // setter throws.
        try(final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.SettingItemView)) {
            // A resource id of 0 means the attribute is absent, so each optional value is applied
            // only when non-zero. The same variable is later reused for drawable and colour ids.
            int stringResourceId = typedArray.getResourceId(StyleableIds.SettingItemView_item_title, 0);
            if (stringResourceId != 0) {
                binding.settingItemTitle.setText(stringResourceId);
            }

            // getDimension returns pixels and the fallback is the current size in pixels. The size
            // is therefore set in COMPLEX_UNIT_PX to avoid scaling it a second time, and with no
            // attribute it stays unchanged.
            float titleTextSize = typedArray.getDimension(StyleableIds.SettingItemView_item_title_text_size, binding.settingItemTitle.getTextSize());
            binding.settingItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

            stringResourceId = typedArray.getResourceId(StyleableIds.SettingItemView_item_title_icon, 0);
            if (stringResourceId != 0) {
                // The icon goes in the left slot at its intrinsic size, spaced from the text by
                // the space_8dp dimension.
                binding.settingItemTitle.setCompoundDrawablesWithIntrinsicBounds(stringResourceId, 0, 0, 0);
                binding.settingItemTitle.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(DimenResources.space_8dp));
            }

            // This step must follow the icon step, since it tints whatever compound drawables the
            // title has at this point. SRC_IN keeps each drawable's shape and replaces its
            // colours.
            stringResourceId = typedArray.getResourceId(StyleableIds.SettingItemView_item_title_icon_color, 0);
            if (stringResourceId != 0) {
                for(Drawable drawable : binding.settingItemTitle.getCompoundDrawables()) {
                    if (drawable != null) {
                        drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), stringResourceId), PorterDuff.Mode.SRC_IN));
                    }
                }
            }

            stringResourceId = typedArray.getResourceId(StyleableIds.SettingItemView_item_summary, 0);
            if (stringResourceId != 0) {
                binding.settingItemText.setText(stringResourceId);
            }

            // titleTextSize is reused here for the summary's size, with the same pixel rule.
            titleTextSize = typedArray.getDimension(StyleableIds.SettingItemView_item_summary_text_size, binding.settingItemText.getTextSize());
            binding.settingItemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
    }

    public TextView getSummaryTextView() {
        return binding.settingItemText;
    }

    public void setBaseColor(int color) {
        // Tints the summary's compound drawables, not the title icon set from attributes.
        TextViewCompat.setCompoundDrawableTintList(binding.settingItemText, ColorStateList.valueOf(color));
    }

    public void setSummaryText(String text) {
        binding.settingItemText.setText(text);
    }

    public void setTitleText(String text) {
        binding.settingItemTitle.setText(text);
    }
}
