/*
 * Round check mark view: a check glyph whose color follows the view's state, drawn over a circle
 * background tinted by setBaseColor.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;

/**
 * カラフルなチェックボックス
 */
public class ColorfulCheckBox extends IconTextView {

    public ColorfulCheckBox(Context context) {
        super(context);
        init();
    }

    public ColorfulCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorfulCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setText(getContext().getString(R.string.icon_ok_circled));
        // The glyph's visibility comes from a state list of transparent and white, so the text
        // never changes, only its color.
        setTextColor(ColorUtils.createSelectedColorStateList(Color.TRANSPARENT, Color.WHITE));
        setGravity(Gravity.CENTER);
        // getDimension already returns pixels, so the size is set in PX to avoid scaling it a
        // second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.icon_small));
    }

    public void setBaseColor(int baseColor) {
        // Passes a circle drawable and a pressed drawable to
        // AndroidCompatUtils.setColoredBackground, together with the base color.
        AndroidCompatUtils.setColoredBackground(this,
                AndroidCompatUtils.getDrawable(getContext(), R.drawable.ic_menu_green_circle),
                AndroidCompatUtils.getDrawable(getContext(), R.drawable.ic_check_press), baseColor);
    }

}
