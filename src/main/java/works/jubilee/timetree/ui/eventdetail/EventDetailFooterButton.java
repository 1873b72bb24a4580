/*
 * Vertical footer button that shows an icon and a label, both as text in an inflated layout, and
 * swaps between default and selected strings as its selected state changes. The constructor reads
 * the four strings from XML attributes and then selects itself; setSelected writes the matching
 * text and icon into the layout, and setBaseColor gives both views a color list keyed on
 * selection.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import works.jubilee.timetree.databinding.EventDetailFooterButtonBinding;
import works.jubilee.timetree.DrawableResources;
import app.res.ColorResources;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.StyleableRes;

public class EventDetailFooterButton extends LinearLayout {

    private EventDetailFooterButtonBinding binding;
    //region properties
    private String iconDefault;
    /**
     * When the selected icon or text attribute is absent, the constructor falls back to the
     * matching default value, so setSelected never has to test for a missing value.
     */
    private String iconSelected;
    private String textDefault;
    private String textSelected;
    //endregion properties

    public EventDetailFooterButton(Context context) {
        this(context, null);
    }

    public EventDetailFooterButton(
        Context context,
        AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventDetailFooterButton(
        Context context,
        AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is attached to this view, and binding must exist before setSelected below
        // touches its views.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutIds.view_event_detail_footer_button,
            this,
            true
        );

        TypedArray typedArray = context.obtainStyledAttributes(
            attrs,
            StyleableRes.EventDetailFooterButton
        );
        textDefault = typedArray.getString(StyleableRes.EventDetailFooterButton_text_default);
        textSelected = typedArray.getString(StyleableRes.EventDetailFooterButton_text_selected);
        // With this fallback, a button given only text_default shows the same label whether it is
        // selected or not.
        if (textSelected == null) {
            textSelected = textDefault;
        }
        iconDefault = typedArray.getString(StyleableRes.EventDetailFooterButton_icon_default);
        iconSelected = typedArray.getString(StyleableRes.EventDetailFooterButton_icon_selected);
        if (iconSelected == null) {
            iconSelected = iconDefault;
        }
        // Recycled only after every attribute has been read; the kept values are plain strings.
        typedArray.recycle();

        // Starts selected, so the selected text and icon are what appears first.
        setSelected(true);

        setBackgroundResource(DrawableResources.button_background_border_bottom_fill_white);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Entries are matched in order and the first match wins. The rows cover every selected/pressed
     * pair, so the color depends only on selection. For an enabled, unpressed, selected view, rows
     * one and two fail on enabled, row three fails on selected, and row four yields baseColor. Any
     * unselected view gets text_gray.
     */
    private ColorStateList createTextColors(int baseColor) {
        int textGray = ContextCompat.getColor(getContext(), ColorResources.text_gray);
        return new ColorStateList(
            new int[][]{
                new int[]{-android.R.attr.state_selected, -android.R.attr.state_enabled},
                new int[]{android.R.attr.state_selected, -android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_selected, -android.R.attr.state_pressed},
                new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_selected, android.R.attr.state_pressed},
                new int[]{android.R.attr.state_selected, android.R.attr.state_pressed}
            },
            new int[]{
                textGray,
                baseColor,
                textGray,
                baseColor,
                textGray,
                baseColor
            }
        );
    }

    public void setBaseColor(int baseColor) {
        binding.eventDetailFooterButtonIcon.setTextColor(createTextColors(baseColor));
        binding.eventDetailFooterButtonText.setTextColor(createTextColors(baseColor));
    }

    public void setIcon(@StringRes int resId) {
        binding.eventDetailFooterButtonIcon.setText(resId);
    }

    public void setIcon(String icon) {
        binding.eventDetailFooterButtonIcon.setText(icon);
    }

    @Override
    public void setSelected(boolean selected) {
        // Text or an icon set directly through the setters is replaced by the next call here,
        // since this always rewrites both from the fields fixed in the constructor.
        super.setSelected(selected);

        setText(selected ? textSelected : textDefault);
        setIcon(selected ? iconSelected : iconDefault);
    }

    public void setText(@StringRes int resId) {
        binding.eventDetailFooterButtonText.setText(resId);
    }

    public void setText(String text) {
        binding.eventDetailFooterButtonText.setText(text);
    }
}
