/*
 * Switch whose thumb and track can be tinted with any color. setBaseColor builds one state list
 * for each part, using the given color when checked and fixed resource colors when disabled or
 * unchecked.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.appcompat.widget.SwitchCompat;
import android.util.AttributeSet;

import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;

/**
 * 選択色を指定可能な Switch.
 */
public class ColorSwitch extends SwitchCompat {

    public ColorSwitch(Context context) {
        super(context);
    }

    public ColorSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * ColorStateList takes the first matching state set, so disabled comes before checked and the
     * empty catch-all set comes last.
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
        // Disabled and unchecked track share one color resource, and the thumb's disabled and
        // unchecked states share another.
        int disabledTrackColor = AndroidCompatUtils.getColor(getContext(), 2131099780);
        // The checked track is the new color passed through ColorUtils.adjustAlpha with 0.5F,
        // giving it a separate tone from the thumb's full color.
        int selectedTrackColor = ColorUtils.adjustAlpha(newColor, 0.5F);
        int defaultTrackColor = AndroidCompatUtils.getColor(getContext(), 2131099780);
        int disabledThumbColor = AndroidCompatUtils.getColor(getContext(), 2131099887);
        int defaultThumbColor = AndroidCompatUtils.getColor(getContext(), 2131099887);
        int selectedThumbColor = newColor;
        DrawableCompat.setTintList(getThumbDrawable(), createTintStateList(disabledThumbColor, selectedThumbColor, defaultThumbColor));
        DrawableCompat.setTintList(getTrackDrawable(), createTintStateList(disabledTrackColor, selectedTrackColor, defaultTrackColor));
    }

}
