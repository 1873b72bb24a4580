/*
 * Icon text view that shows one of two glyph strings depending on its selected state, and colors
 * the glyph with a state list built from a default and a selected color. setSelected swaps the
 * text on every call, setIconTexts loads the two strings from resources, and each color setter
 * rebuilds the whole text color list.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.content.Context;
import android.util.AttributeSet;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;

/**
 * チェック状態に応じて自動的にアイコンを切り替える IconTextView.
 */
public class CheckIconTextView extends IconTextView {

    /**
     * チェックされているときの表示文字列.
     */
    private String mIconTextSelected;

    /**
     * チェックされていないときの表示文字列.
     */
    private String mIconTextDefault;

    /**
     * チェックされているときの色.
     */
    private int mIconSelectedColor;

    /**
     * チェックされていないときの色.
     */
    private int mIconDefaultColor;

    public CheckIconTextView(Context context) {
        super(context);

        init();
    }

    public CheckIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CheckIconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Starts from the text_gray and emphasis colors. setSelected(false) runs before any icon text
     * exists, so the text starts as null. The color list is not applied here; it is first set when
     * setDefaultColor or setSelectedColor calls updateTextColor.
     */
    private void init() {
        mIconDefaultColor = AndroidCompatUtils.getColor(getContext(), R.color.text_gray);
        mIconSelectedColor = AndroidCompatUtils.getColor(getContext(), R.color.emphasis);
        setSelected(false);
    }

    private void updateTextColor() {
        setTextColor(ColorUtils.getColorStateList(mIconDefaultColor, mIconSelectedColor, mIconDefaultColor));
    }

    /**
     * Passing -1 for either id clears that glyph, so that state shows no text. The strings are
     * only stored; the shown text changes on the next setSelected call.
     */
    public void setIconTexts(int selectedTextRes, int defaultTextRes) {
        if (selectedTextRes != -1) {
            mIconTextSelected = getResources().getString(selectedTextRes);
        } else {
            mIconTextSelected = null;
        }
        if (defaultTextRes != -1) {
            mIconTextDefault = getResources().getString(defaultTextRes);
        } else {
            mIconTextDefault = null;
        }
    }

    public void setBaseColor(int color) {
        setSelectedColor(color);
    }

    public void setDefaultColor(int color) {
        mIconDefaultColor = color;
        updateTextColor();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setText(selected ? mIconTextSelected : mIconTextDefault);
    }

    public void setSelectedColor(int color) {
        mIconSelectedColor = color;
        updateTextColor();
    }

}
