/*
 * Dialog offering a row of color choices built from AppManager.a().d(), under a title tinted with
 * the positive text color. It keeps the latest chosen color and reports each selection to an
 * optional OnColorSelectedListener.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.ui.widget.ColorSelectionView;
import works.jubilee.timetree.ui.widget.SelectionView;
import works.jubilee.timetree.util.ColorUtils;

public class ColorThemeDialog extends BaseDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);

    }

    TextView mTitle;
    ColorSelectionView mColorSelector;

    private OnColorSelectedListener mOnColorSelectedListener;

    /**
     * Starts as the initial color and is replaced on each menu selection.
     */
    private int mSelectedColor;

    public ColorThemeDialog(Context context, int initialSelectedColor) {
        super(context);

        setContentView(2131427470);
        ButterKnife.bind(this);

        mSelectedColor = initialSelectedColor;

        List<Integer> menus = AppManager.a().d();
        final int[] colorMenus = new int[menus.size()];
        // Fallback index from ColorUtils.a. The loop below overrides it when the initial color
        // equals a menu entry, and a later equal entry wins over an earlier one.
        int selectedIndex = ColorUtils.a(initialSelectedColor);
        for (int i = 0; i < menus.size(); i++) {
            int menu = menus.get(i);
            // Menu entries are stored as their ColorUtils.b form for display. A tap converts the
            // entry back with ColorUtils.c, so mSelectedColor holds the ColorUtils.c value of the
            // tapped cell.
            colorMenus[i] = ColorUtils.b(menu);

            if (initialSelectedColor == menu) selectedIndex = i;
        }

        mColorSelector.setAdapter(new ColorSelectionView.ColorSelectionAdapter(getContext(), colorMenus));
        mColorSelector.setCanToggle(false);
        // The menu listener is registered only after this call, so this initial selection leaves
        // mSelectedColor unchanged and notifies no one.
        mColorSelector.selectItem(selectedIndex, true);
        mColorSelector.setCellMargin(getContext().getResources().getDimensionPixelSize(2131165521));
        mColorSelector.setOnMenuSelectedListener(new SelectionView.OnMenuSelectedListener() {
            @Override
            public void onMenuSelected(int menuIndex, boolean[] checkedMap) {
                mSelectedColor = ColorUtils.c(colorMenus[menuIndex]);
                // The listener is optional; when none is set, the color is still stored.
                if (mOnColorSelectedListener != null) mOnColorSelectedListener.onColorSelected(mSelectedColor);
            }
        });

    }

    @Override
    public void setPositiveTextColor(int color) {
        super.setPositiveTextColor(color);

        mTitle.setTextColor(color);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener l) {
        mOnColorSelectedListener = l;
    }

}
