/*
 * Compound button made of an icon text and a label inside a rounded row with a selector
 * background, all tinted in one color. The constructor inflates the layout into itself and finds
 * both children. It then applies the icon text, label and color from styled attributes.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import works.jubilee.timetree.R;

public class RoundIconButton extends LinearLayout {

    private IconTextView mIconView;
    private TextView mTextView;

    public RoundIconButton(Context context) {
        this(context, null);
    }

    public RoundIconButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundIconButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_round_icon_button, this);
        setGravity(Gravity.CENTER_VERTICAL);
        // Must come before setColor, which tints whatever background is current.
        setBackgroundResource(R.drawable.selector_rounded_rect_bg);
        mIconView = (IconTextView) findViewById(R.id.icon);
        mTextView = (TextView) findViewById(R.id.text);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundIconButton);
        setIconText(ta.getString(2));
        setText(ta.getString(1));
        // Attribute indices are 2 for icon text, 1 for the label and 0 for color, which defaults
        // to black; missing strings arrive as null.
        setColor(ta.getColor(0, Color.BLACK));
        ta.recycle();
    }

    public void setColor(@ColorInt int color) {
        // SRC_ATOP recolors the button and icon backgrounds while keeping their shapes; the label
        // gets the plain color.
        getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        mIconView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        mTextView.setTextColor(color);
    }

    public void setIconText(String iconText) {
        mIconView.setText(iconText);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
}
