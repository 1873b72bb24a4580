/*
 * A two-option switch tab built on SelectionViewSwitchTab. It is configured for single selection
 * with a rectangular border and a fixed background before any XML attribute is read. When two
 * title resources are given, setAdapter turns them into menu options, inflating one centered text
 * row per option. Selection callbacks from the base class are relayed to a single
 * OnSelectedChangeListener. Data binding hooks into that listener through
 * bindSelectedChangeListener, pairing it with getSelectedIdx and setSelectedIdx as a bound index.
 */
package works.jubilee.timetree.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import androidx.databinding.InverseBindingListener;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.ColorUtils;

public class SingleSelectionViewSwitchTab extends SelectionViewSwitchTab {

    private OnSelectedChangeListener selectedChangeListener;

    public SingleSelectionViewSwitchTab(Context context) {
        this(context, null);
    }

    public SingleSelectionViewSwitchTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleSelectionViewSwitchTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The base configuration runs first, so attribute values such as canToggle are applied on
        // top of it.
        refreshSelectStatus();
        applyAttributes(context, attrs);
    }

    /**
     * When the view is created from code without attributes, it returns before setAdapter or
     * setCanToggle is called.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SingleSelectionViewSwitchTab);

        int resId1 = array.getResourceId(R.styleable.SingleSelectionViewSwitchTab_title1, 0);
        String title1 = "";
        // A title counts only when its resource id is positive. The menu is built only when both
        // titles are non-empty, so with one title missing, no adapter is set from the XML.
        if (resId1 > 0) {
            title1 = getResources().getString(resId1);
        }
        int resId2 = array.getResourceId(R.styleable.SingleSelectionViewSwitchTab_title2, 0);
        String title2 = "";
        if (resId2 > 0) {
            title2 = getResources().getString(resId2);
        }

        if (!TextUtils.isEmpty(title1) && !TextUtils.isEmpty(title2)) {
            setAdapter(new String[]{title1, title2});
        }

        // canToggle is false when the attribute is absent.
        boolean canToggle = array.getBoolean(R.styleable.SingleSelectionViewSwitchTab_canToggle, false);
        setCanToggle(canToggle);

        array.recycle();
    }

    public static void applyBaseColor(SingleSelectionViewSwitchTab view, int color) {
        view.setBaseColor(color);
    }

    /**
     * Passing a null listener removes the relay. Otherwise each selection callback calls onChange,
     * so that data binding reads the new value back through getSelectedIdx; the position is not
     * passed along.
     */
    public static void bindSelectedChangeListener(SingleSelectionViewSwitchTab tab, InverseBindingListener inverseBindingListener) {
        if (inverseBindingListener == null) {
            tab.setSelectedChangeListener(null);
        } else {
            tab.setSelectedChangeListener((selectionViewSwitchTab, position) -> {
                inverseBindingListener.onChange();
            });
        }
    }

    /**
     * Turns off multi-select and the normal border, turns on the rectangle border, and sets the
     * background, same-item notification and stroke width. It then routes every menu selection to
     * selectedChangeListener, dropping the isSelected flag so the listener only sees the position.
     */
    private void refreshSelectStatus() {
        setCanMultiSelect(false);

        setDrawBorder(false);

        setDrawRectBorder(true);

        setBackgroundResource(2131099884);

        setNotifySameItemSelected(true);

        // The border stroke is as thick as the divider line height dimension.
        setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.util_display_divider_line_height));

        setOnMenuSelectedListener((position, isSelected) -> {
            if (selectedChangeListener != null) {
                selectedChangeListener.onSelectedChanged(this, position);
            }
        });
    }

    public int getSelectedIdx() {
        return getSelected();
    }

    /**
     * Both the adapter and each option's text color state list are built from the default base
     * color and white. getView inflates a new row on every call instead of reusing the passed
     * view, and pads it above and below by the dimension from getVerticalPadding.
     */
    public void setAdapter(final String[] menus) {
        final int textWhiteColor = ContextCompat.getColor(getContext(), R.color.white);
        final int defaultBaseColor = ContextCompat.getColor(getContext(), R.color.default_base);
        setAdapter(new SelectionView.SelectionAdapter(getContext(), menus, defaultBaseColor, textWhiteColor) {

            @Override
            public int getVerticalPadding() {
                return SingleSelectionViewSwitchTab.this.getResources().getDimensionPixelSize(R.dimen.single_selection_view_switch_tab_vertical_padding);
            }

            @SuppressLint("ViewHolder")
            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                ViewGroup menuView = (ViewGroup) LayoutInflater.from(SingleSelectionViewSwitchTab.this.getContext()).inflate(R.layout.view_menu_text_view_center, viewGroup, false);
                int verticalPadding = getVerticalPadding();
                menuView.setPadding(0, verticalPadding, 0, verticalPadding);
                TextView tv = (TextView) menuView.findViewById(R.id.menu_title);
                tv.setText(menus[i]);
                tv.setTextColor(ColorUtils.createTextColorStateList(defaultBaseColor, textWhiteColor));
                return menuView;
            }
        });
    }

    public void setSelectedChangeListener(OnSelectedChangeListener listener) {
        selectedChangeListener = listener;
    }

    /**
     * -1 clears the selection; any other index is passed to selectItem together with true.
     */
    public void setSelectedIdx(int idx) {
        if (idx == -1) {
            clearSelection();
        } else {
            selectItem(idx, true);
        }
    }

    public interface OnSelectedChangeListener {
        void onSelectedChanged(SingleSelectionViewSwitchTab tab, int position);
    }
}
