/*
 * Builds a vertical button with an icon above a label. Separate default and selected strings come
 * from XML attributes. The constructor inflates and binds the layout, reads the attributes, then
 * selects the button, so it starts out showing the selected pair. setSelected swaps text and icon
 * between the two pairs. setBaseColor gives the selected state the base color and the unselected
 * state a fixed disabled color.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class EventDetailFooterButton extends LinearLayout {
    IconTextView mIcon;
    TextView mText;

    private String mTextDefault;
    private String mTextSelected;
    private String mIconDefault;
    private String mIconSelected;

    public EventDetailFooterButton(Context context) {
        this(context, null);
    }

    public EventDetailFooterButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventDetailFooterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, 2131427656, this);
        ButterKnife.bind(this);

        // Styleable indices 0 and 1 hold the default and selected icon; indices 2 and 3 hold the
        // default and selected text. A missing selected value falls back to the default, so
        // toggling selection never blanks a view that has a default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EventDetailFooterButton);
        mTextDefault = a.getString(2);
        mTextSelected = a.getString(3);
        if (mTextSelected == null) {
            mTextSelected = mTextDefault;
        }

        mIconDefault = a.getString(0);
        mIconSelected = a.getString(1);
        if (mIconSelected == null) {
            mIconSelected = mIconDefault;
        }
        a.recycle();

        // Runs after the four strings are read and the views bound, because setSelected writes
        // them into mText and mIcon.
        setSelected(true);

        setBackgroundResource(2131230842);
        setOrientation(VERTICAL);
    }

    /**
     * ColorStateList takes the first row whose states all match. Each unselected row maps to the
     * disabled color and each selected row to the base color, whatever the enabled or pressed
     * state. For example, a selected, enabled, unpressed button fails rows one to three and
     * matches row four, which gives the base color.
     */
    private ColorStateList createTextColors(int baseColor) {
        final int[][] states = new int[][] {
                new int[] { -android.R.attr.state_selected, -android.R.attr.state_enabled },
                new int[] { android.R.attr.state_selected, -android.R.attr.state_enabled },
                new int[] { -android.R.attr.state_selected, -android.R.attr.state_pressed },
                new int[] { android.R.attr.state_selected, -android.R.attr.state_pressed },
                new int[] { -android.R.attr.state_selected, android.R.attr.state_pressed },
                new int[] { android.R.attr.state_selected, android.R.attr.state_pressed }
        };

        final int disabledColor = AndroidCompatUtils.getColor(getContext(), 2131099876);
        final int[] colors = new int[] {
                disabledColor, baseColor, disabledColor, baseColor, disabledColor, baseColor
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Builds a separate list for each view rather than sharing one instance.
     */
    public void setBaseColor(int baseColor) {
        mIcon.setTextColor(createTextColors(baseColor));
        mText.setTextColor(createTextColors(baseColor));
    }

    public void setIcon(int iconResourceId) {
        mIcon.setText(iconResourceId);
    }

    public void setIcon(String icon) {
        mIcon.setText(icon);
    }

    /**
     * The super call runs first, so the selected state is updated before the text and icon are
     * set.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setText(selected ? mTextSelected : mTextDefault);
        setIcon(selected ? mIconSelected : mIconDefault);
    }

    public void setText(int resourceId) {
        mText.setText(resourceId);
    }

    public void setText(String text) {
        mText.setText(text);
    }
}
