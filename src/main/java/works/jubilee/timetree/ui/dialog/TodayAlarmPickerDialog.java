/*
 * Shows a list of alarm choices and a line of text that describes the chosen time, starting from
 * the minute stored in AppManager. The constructor inflates the layout, binds the views, fills the
 * selector and then shows the text. When the user picks a row, the listener updates mSelectedIndex
 * and mSelectedMinute and shows the text again. getSelectedMinute gives callers the current
 * minute.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.TodayAlarmMenu;
import works.jubilee.timetree.ui.widget.SelectionView;

public class TodayAlarmPickerDialog extends BaseDialog {
    TextView mInformationText;
    SelectionView mAlarmSelector;

    private TodayAlarmMenu[] mMenus;
    int mSelectedIndex;
    int mSelectedMinute;

    public TodayAlarmPickerDialog(final Context context) {
        super(context);
        setContentView(2131427507);
        // Binding must come after setContentView, because it finds the views in the inflated
        // layout. It must come before setUpSelector and updateInformation, which both use the
        // bound views.
        ButterKnife.bind(this);
        setUpSelector();
        updateInformation();
    }

    private void setUpSelector() {
        mMenus = TodayAlarmMenu.LIST_DEFAULT;
        int[] txtArray = new int[mMenus.length];
        int index = 0;
        for (TodayAlarmMenu menu : mMenus) {
            txtArray[index] = menu.getTextResId();
            index++;
        }
        // This is read before findSelectedIndex, which matches menus against this value.
        mSelectedMinute = AppManager.getInstance().getTodayAlarm();
        mSelectedIndex = findSelectedIndex();

        mAlarmSelector.setDrawBorder(true);
        mAlarmSelector.setDrawRectBorder(true);
        mAlarmSelector.setAdapter(new SelectionView.SelectionAdapter(getContext(), txtArray) {
            @Override
            public int getVerticalPadding() {
                return TodayAlarmPickerDialog.this.getContext().getResources().getDimensionPixelSize(2131165573);
            }
        });

        mAlarmSelector.setOnMenuSelectedListener(new SelectionView.OnMenuSelectedListener() {
            @Override
            public void onMenuSelected(int index, boolean[] selectedMap) {
                mSelectedIndex = index;
                // The minute comes from the menu at the picked index, so the text follows the row
                // the user picked.
                mSelectedMinute = mMenus[index].getMinute();
                updateInformation();
            }
        });
    }

    private void updateInformation() {
        // A negative minute shows a fixed message instead of a formatted time.
        if (mSelectedMinute < 0) {
            mInformationText.setText(getContext().getText(2131625402));
        } else {
            // Whole hours, then minutes padded to two digits: 510 gives "8:30" and 65 gives
            // "1:05".
            String time = String.format("%d:%02d", mSelectedMinute / 60, (mSelectedMinute % 60));
            mInformationText.setText(String.format(getContext().getString(2131625403), time));
        }
        // Keeps the selector's highlighted row in step with mSelectedIndex, including on the first
        // call from the constructor.
        mAlarmSelector.selectItem(mSelectedIndex, true);
    }

    // Falls back to the first menu when no menu matches the stored minute.
    private int findSelectedIndex() {
        // Counts positions and returns the first menu whose minute equals mSelectedMinute, so if
        // two menus share a minute, the earlier one wins.
        int index = 0;
        for (TodayAlarmMenu menu : mMenus) {
            if (menu.getMinute() == mSelectedMinute) {
                return index;
            }
            index++;
        }
        return 0;
    }

    @Override
    public void setPositiveTextColor(int color) {
        super.setPositiveTextColor(color);
        // Gives the selector and the information text the same color as the positive button.
        mAlarmSelector.setBaseColor(color);
        mInformationText.setTextColor(color);
    }

    public int getSelectedMinute() {
        return mSelectedMinute;
    }
}
