/*
 * CheckBox whose box can be tinted with any color. setBaseColor uses a ColorStateList tint on API
 * 21 and later, and a color-filtered check drawable on older versions.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.facebook.R;

import works.jubilee.timetree.util.AndroidCompatUtils;

/**
 * 選択色を指定可能な CheckBox.
 */
public class ColorCheckBox extends AppCompatCheckBox {

    public ColorCheckBox(Context context) {
        super(context);
    }

    public ColorCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * ColorStateList uses the first state set that matches. Disabled must therefore come before
     * checked, and the empty set, which matches anything, must come last.
     */
    private static ColorStateList createTintStateList(int disabledColor, int selectedColor, int defaultColor) {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{android.R.attr.state_checked}, // selected
                new int[]{} // default
        };
        int[] colors = new int[]{
                disabledColor,
                selectedColor,
                defaultColor
        };
        return new ColorStateList(states, colors);
    }

    public void setBaseColor(int newColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Checked and unchecked both use the new color; only the disabled state falls back to
            // base_gray.
            setButtonTintList(createTintStateList(
                    AndroidCompatUtils.getColor(getContext(), works.jubilee.timetree.R.color.base_gray),
                    newColor,
                    newColor));
        } else {
            Drawable d = AndroidCompatUtils.getDrawable(getContext(), R.drawable.abc_btn_check_material);
            if (d != null) {
                // SRC_ATOP paints the whole drawable in one color regardless of check state. The
                // null check leaves the current button unchanged if the drawable cannot be loaded.
                d.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
                setButtonDrawable(d);
            }
        }
    }

}
