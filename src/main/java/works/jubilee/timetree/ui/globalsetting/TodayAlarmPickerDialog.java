/*
 * Lets the user pick the daily alarm time from the default TodayAlarmMenu entries, each with a
 * minutes value and a label. The constructor binds views, builds the selector, preselects the
 * entry matching the stored push time and then fills the summary text. Picking an entry sets the
 * index and minutes together and refreshes the text. getAlarmTime only returns the current
 * minutes; it does not save them.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.TodayAlarmMenu;
import works.jubilee.timetree.ui.common.BaseDialog;
import works.jubilee.timetree.ui.common.SelectionView;

public class TodayAlarmPickerDialog extends BaseDialog {
    TextView mInformationText;
    SelectionView mAlarmSelector;

    private TodayAlarmMenu[] mMenus;
    int mSelectedIndex;
    int mSelectedMinute;

    public TodayAlarmPickerDialog(Context context) {
        super(context);
        // The numbers written in this dialog were of another version's resource tables.
        setContentView(R.layout.dialog_today_alarm_picker);
        ButterKnife.bind(this);
        initViews();
        updateInformation();
    }

    @Override
    public void setBaseColor(int color) {
        super.setBaseColor(color);
        mAlarmSelector.setBaseColor(color);
        mInformationText.setTextColor(color);
    }

    public int getAlarmTime() {
        return mSelectedMinute;
    }

    private void initViews() {
        mMenus = TodayAlarmMenu.LIST_DEFAULT;
        // Labels are stored in menu order, so selector index i maps back to mMenus[i].
        int[] alarmMenus = new int[mMenus.length];

        int count = 0;
        for (TodayAlarmMenu menu : mMenus) {
            alarmMenus[count] = menu.getStringResourceId();
            count++;
        }

        // Minutes from the stored setting; a negative value is shown as alarm off.
        mSelectedMinute = AppManager.getInstance().getTodayPushTime();

        mSelectedIndex = findSelectedIndex();

        mAlarmSelector.setDrawBorder(true);
        mAlarmSelector.setDrawRectBorder(true);
        mAlarmSelector.setAdapter(new SelectionView.MenuAdapter(getContext(), alarmMenus) {
            @Override
            public int getVerticalPadding() {
                return TodayAlarmPickerDialog.this.getContext().getResources().getDimensionPixelSize(R.dimen.today_alarm_menu_padding_vertical);
            }
        });
        mAlarmSelector.setOnMenuSelectedListener(new SelectionView.MenuSelectedListener() {
            @Override
            public void onMenuSelected(int index, boolean[] checkedIndices) {
                mSelectedIndex = index;
                mSelectedMinute = mMenus[index].getMinutes();
                updateInformation();
            }
        });
    }

    private void updateInformation() {

        // A negative value shows the off text. Otherwise, for example, 450 gives 450/60 = 7 and
        // 450%60 = 30, shown as 7:30.
        if (mSelectedMinute < 0) {
            mInformationText.setText(getContext().getText(R.string.today_alarm_setting_off));

        } else {
            String timeStr = String.format("%d:%02d", mSelectedMinute / 60,
                    mSelectedMinute % 60);
            mInformationText.setText(String.format(getContext().getString(R.string.today_alarm_setting_to),
                    timeStr));
        }

        // Keeps the selector's highlight on mSelectedIndex, including at construction.
        mAlarmSelector.setSelected(mSelectedIndex, true);

    }

    /**
     * Returns the first entry whose minutes equal mSelectedMinute. When none match it returns 0,
     * so entry 0 is highlighted while mSelectedMinute keeps the stored value until the user picks.
     */
    private int findSelectedIndex() {

        int pos = 0;
        for (TodayAlarmMenu menu : mMenus) {
            if (menu.getMinutes() == mSelectedMinute) {
                return pos;
            }

            pos++;
        }

        return 0;
    }
}
