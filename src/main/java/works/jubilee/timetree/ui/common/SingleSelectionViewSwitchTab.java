/*
 * A two-section switch tab built on SwitchTabLayout that allows one selected item and reports its
 * index to a single OnSelectedChangeListener. The constructor first applies fixed styling and
 * routes menu selections to notifySelectedChanged. It then reads XML attributes for the two
 * titles, the toggle flag and the base colour. The static setters adapt the tab to data binding so
 * a selected index can be bound both ways through getSelectedIdx and setSelectedIdx. setAdapter
 * builds the text cells, with white text for the selected state.
 */
package works.jubilee.timetree.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.InverseBindingListener;

import app.resource.DimensionRes;
import app.resources3.StyleableIds;
import app.res.ColorResources;
import app.res.ThemeColorResources;
import designsystem.ThemeKt;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.util.ColorHelper;

public class SingleSelectionViewSwitchTab extends SwitchTabLayout {
    public interface OnSelectedChangeListener {
        void onSelectedChanged(SingleSelectionViewSwitchTab switchTabLayout, int itemIdx);
    }

    private OnSelectedChangeListener selectedChangeListener;

    public SingleSelectionViewSwitchTab(Context context) {
        this(context, null);
    }

    public SingleSelectionViewSwitchTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleSelectionViewSwitchTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        applyAttributes(context, attrs);
    }

    private void init() {
        setCanMultiSelect(false);
        setDrawBorder(false);
        setDrawRectBorder(true);
        setBackgroundResource(ColorResources.transparent);
        setNotifySameItemSelected(true);
        setStrokeWidth(getResources().getDimensionPixelSize(DimensionRes.calendar_select_tab_border_width));
        // Every menu selection from the base layout reaches the listener with only its index; the
        // boolean array of selected states is ignored.
        setOnMenuSelectedListener(this::notifySelectedChanged);
    }

    private void notifySelectedChanged(int idx, boolean[] currentSelected) {
        if (selectedChangeListener != null) {
            selectedChangeListener.onSelectedChanged(this, idx);
        }
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // A tab created in code has no attributes, so it gets no titles, toggle or base colour
        // from this method. setAdapter and setSelectedColor can supply these instead.
        if (attrs == null) {
            return;
        }

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.SingleSelectionViewSwitchTab);

        String leftTitle = "";
        int leftTitleIdx = typedArray.getResourceId(StyleableIds.SingleSelectionViewSwitchTab_left_section_title, 0);
        // Resource ids are checked with > 0. An unset attribute yields 0 and leaves the title
        // empty.
        if (leftTitleIdx > 0) {
            leftTitle = getResources().getString(leftTitleIdx);
        }
        String rightTitle = "";
        int rightTitleIdx = typedArray.getResourceId(StyleableIds.SingleSelectionViewSwitchTab_right_section_title, 0);
        if (rightTitleIdx > 0) {
            rightTitle = getResources().getString(rightTitleIdx);
        }
        // The adapter is installed only when both titles resolved to non-empty text, so a single
        // title leaves the tab without items.
        if (!TextUtils.isEmpty(leftTitle) && !TextUtils.isEmpty(rightTitle)) {
            setAdapter(new String[]{leftTitle, rightTitle});
        }

        boolean toggle = typedArray.getBoolean(StyleableIds.SingleSelectionViewSwitchTab_toggle, false);
        setCanToggle(toggle);

        // Without the attribute, the colour falls back to the theme's brandColor.
        int color = typedArray.getInteger(StyleableIds.SingleSelectionViewSwitchTab_switch_color, ThemeKt.obtainThemeColor(context, ThemeColorResources.brandColor));
        setBaseColor(color);

        typedArray.recycle();
    }

    public static void setSelectedColor(SingleSelectionViewSwitchTab tab, int color) {
        tab.setBaseColor(color);
    }

    public static void setSelectedChangeListener(SingleSelectionViewSwitchTab tab, InverseBindingListener inverseBindingListener) {
        if (inverseBindingListener == null) {
            tab.setSelectedChangeListener(null);
        } else {
            // Every selection change calls onChange, so two-way data binding can read the new
            // value back. This replaces any listener set earlier, since there is only one slot.
            tab.setSelectedChangeListener((switchTab, idx) -> inverseBindingListener.onChange());
        }
    }

    public int getSelectedIdx() {
        return getSelected();
    }

    public void setAdapter(String[] menus) {
        // Selected cells use white text and the others use the theme's secondary text colour,
        // combined into a state list for each cell.
        int selectedColor = ContextCompat.getColor(getContext(), ColorResources.white);
        int defaultColor = ThemeKt.obtainThemeColor(getContext(), ThemeColorResources.textColorSecondary);
        setAdapter(new SelectionLayout.MenuAdapter(getContext(), menus, defaultColor , selectedColor) {
            @Override
            public int getVerticalPadding() {
                return SingleSelectionViewSwitchTab.this.getResources().getDimensionPixelSize(DimensionRes.calendar_select_tab_padding);
            }

            // A new TextView is inflated on every call and convertView is never reused. Padding is
            // only vertical, with left and right set to 0.
            @SuppressLint("ViewHolder")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) LayoutInflater.from(SingleSelectionViewSwitchTab.this.getContext()).inflate(LayoutIds.view_global_setting_switch_tab_item, parent, false);
                int vertical = getVerticalPadding();
                textView.setPadding(0, vertical, 0, vertical);
                textView.setText(menus[position]);
                textView.setTextColor(ColorHelper.getSelectColorStateList(SingleSelectionViewSwitchTab.this.getContext(), defaultColor, selectedColor));
                return textView;
            }
        });
    }

    public void setSelectedChangeListener(OnSelectedChangeListener selectedChangeListener) {
        this.selectedChangeListener = selectedChangeListener;
    }

    public void setSelectedIdx(int idx) {
        // -1 stands for no selection and clears it; any other index is selected with the second
        // argument true.
        if (idx == -1) {
            clearSelected();
        } else {
            setSelected(idx, true);
        }
    }
}
