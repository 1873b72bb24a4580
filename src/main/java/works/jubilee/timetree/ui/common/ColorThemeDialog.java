/*
 * Lays out a dialog with a title and a grid of the default calendar colors. The entry matching the
 * given color starts selected. A tap converts the chosen swatch back with getRGBColor, stores it
 * and passes it to the registered listener. The title is tinted with the base color.
 */
package works.jubilee.timetree.ui.common;

import color2.LabelColor;
import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import works.jubilee.timetree.util.ColorUtils;

public class ColorThemeDialog extends BaseDialog {
    TextView mTitle;
    ColorSelectionView mColorSelector;

    private OnColorSelectedListener mOnColorSelectedListener;
    private int mSelectedColor;

    public ColorThemeDialog(Context context, int selectedColor) {
        super(context);

        // ButterKnife.bind must follow setContentView, because the views it looks up only exist
        // after the layout is inflated.
        setContentView(2131427487);
        ButterKnife.bind(this);

        mSelectedColor = selectedColor;

        List<Integer> calendarColors = LabelColor.Companion.getDefaultCalendarColors();
        final int[] colorMenus = new int[calendarColors.size()];
        // The first guess for the starting index comes from ColorUtils. The loop below replaces it
        // whenever a default color equals the argument exactly.
        int selected = ColorUtils.getCalendarColorIndex(selectedColor);
        for (int i = 0; i < calendarColors.size(); i++) {
            Integer calendarColor = calendarColors.get(i);
            colorMenus[i] = ColorUtils.getARGBColor(calendarColor);
            // The Integer unboxes for the comparison, and since there is no break, the last equal
            // entry wins. For an argument equal to the third default, selected becomes 2 whatever
            // getCalendarColorIndex returned.
            if (selectedColor == calendarColor) {
                selected = i;
            }
        }

        // The swatch array holds ARGB values, and the click handler below indexes into this same
        // array.
        mColorSelector.setAdapter(new ColorSelectionView.ColorAdapter(getContext(), colorMenus));
        mColorSelector.setCanToggle(false);
        mColorSelector.setSelected(selected, true);
        mColorSelector.setCellMargin(getContext().getResources().getDimensionPixelSize(2131165501));

        mColorSelector.setOnMenuSelectedListener(new SelectionView.MenuSelectedListener() {
            @Override
            public void onMenuSelected(int position, boolean[] selected) {
                // The swatch's ARGB value is converted back with getRGBColor, so the listener
                // receives the converted form.
                mSelectedColor = ColorUtils.getRGBColor(colorMenus[position]);
                if (mOnColorSelectedListener != null) {
                    mOnColorSelectedListener.onColorSelected(mSelectedColor);
                }
            }
        });
    }

    @Override
    public void setBaseColor(int color) {
        super.setBaseColor(color);
        mTitle.setTextColor(color);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        mOnColorSelectedListener = listener;
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
