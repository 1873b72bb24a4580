/*
 * Dialog for picking an event's reminder times, with a summary line of the chosen ones. The
 * constructor sets the layout, binds its views, builds a ReminderAdapter over the all-day or the
 * default menu list, and fills the summary. Each change reported by the adapter re-reads the
 * selection, sorts it ascending and rebuilds the summary. getReminders returns that same sorted
 * list.
 */
package works.jubilee.timetree.ui.eventedit;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.Collections;
import java.util.List;

import works.jubilee.timetree.constant.ReminderMenu;
import works.jubilee.timetree.ui.common.BaseDialog;
import works.jubilee.timetree.util.EventUtils;

/**
 * Reminderをpickするダイアログ
 */
public class ReminderPickerDialog extends BaseDialog {
    TextView mInformationText;
    RecyclerView mReminderListView;
    private List<Integer> mReminderList;
    private ReminderAdapter mAdapter;

    public ReminderPickerDialog(Context context, int baseColor, boolean isAllDay, List<Integer> reminders) {
        super(context);
        setContentView(2131427526);
        // Binding has to come before setupReminderList and initViews, because both use the bound
        // views.
        ButterKnife.bind(this);
        setupReminderList(baseColor, isAllDay, reminders);
        initViews();
    }

    public List<Integer> getReminders() {
        return mReminderList;
    }

    private void setupReminderList(int baseColor, boolean isAllDay, List<Integer> reminders) {
        mReminderListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, notifyItemChanged redraws a toggled row without a change
        // animation.
        mReminderListView.setItemAnimator(null);
        final ReminderMenu[] menus = isAllDay ? ReminderMenu.LIST_ALL_DAY : ReminderMenu.LIST_DEFAULT;
        mAdapter = new ReminderAdapter(getContext(), baseColor, menus, reminders);
        mAdapter.setOnReminderChangedListener(new ReminderAdapter.OnReminderChangedListener() {
            @Override
            public void onReminderChanged() {
                // The adapter's own list is sorted in place. Row order follows the menu array, so
                // only the summary and getReminders see the sorted order.
                mReminderList = mAdapter.getSelectedMinutes();
                Collections.sort(mReminderList);
                initViews();
            }
        });
        mReminderListView.setAdapter(mAdapter);
        // 整形後のreminder listを取り直す．
        mReminderList = mAdapter.getSelectedMinutes();
        // Sorting here means the first summary already lists reminders in ascending minutes.
        Collections.sort(mReminderList);
    }

    private void initViews() {
        mInformationText.setText(EventUtils.createRemindersString(getContext(), mReminderList, true));
    }
}
