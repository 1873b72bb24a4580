/*
 * Builds a horizontal button from an inflated layout holding an icon label and a text label, and
 * tints both with a single colour. The three-argument constructor inflates the layout, finds both
 * children, then reads the icon text, text and colour from XML attributes. It passes those values
 * through the public setters, so a button configured in XML and one configured from code go
 * through the same path.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import works.jubilee.timetree.util.ColorUtils;
import androidx.annotation.DrawableRes;
import app.resource.StyleableIds;
import app.resource.IdRes;
import works.jubilee.timetree.LayoutRes;
import works.jubilee.timetree.ui.common.IconTextView;

public class RoundIconButton extends LinearLayout {
    private final IconTextView mIconView;
    private final TextView mTextView;

    public RoundIconButton(final Context context) {
        this(context, null);
    }

    public RoundIconButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundIconButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // Inflation has to come before the findViewById calls below, because both children exist
        // only in the inflated layout.
        inflate(context, LayoutRes.button_round_icon, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(DrawableRes.round_icon_button_bg);

        mIconView = (IconTextView) findViewById(IdRes.round_button_icon);
        mTextView = (TextView) findViewById(IdRes.round_button_text);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RoundIconButton);
        setIconText(a.getString(StyleableIds.RoundIconButton_icon_text));
        setText(a.getString(StyleableIds.RoundIconButton_android_text));
        // When the XML sets no textColor, the colour from the text_on_surface resource is used
        // instead.
        setColor(a.getColor(StyleableIds.RoundIconButton_android_textColor,
                ColorUtils.compatColor(context, ColorRes.text_on_surface)));
        a.recycle();
    }

    public void setColor(final int color) {
        // SRC_ATOP draws the colour only over the drawable's opaque pixels, so each background
        // keeps its shape but takes the new colour; one filter object is shared by both
        // backgrounds.
        final PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        getBackground().setColorFilter(filter);
        mIconView.getBackground().setColorFilter(filter);
        mTextView.setTextColor(color);
    }

    public void setIconText(final String text) {
        mIconView.setText(text);
    }

    public void setText(final String text) {
        mTextView.setText(text);
    }
}
