/*
 * Lets the user pick reminder times from a list and shows a text summary of the current picks. A
 * ReminderAdapter in the RecyclerView holds the selection. On each change the dialog takes the
 * adapter's selected minutes into mReminderList, sorts them ascending and rewrites the summary.
 * initViews() hands that sorted list to callers.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.Collections;
import java.util.List;

import works.jubilee.timetree.constant.ReminderMenu;
import works.jubilee.timetree.ui.widget.ReminderAdapter;
import works.jubilee.timetree.util.EventUtils;

public class ReminderPickerDialog extends BaseDialog {
	TextView mInformationText;
	RecyclerView mReminderListView;

	private List<Integer> mReminderList;
	private ReminderAdapter mAdapter;

	public ReminderPickerDialog(Context context, int color, boolean allDay, List<Integer> reminders) {
		super(context);
		setContentView(2131427501);
		// setupReminderList and updateInformationText use mReminderListView and mInformationText,
		// so they run only after this call; those are the fields that
		// ReminderPickerDialog$$ViewBinder assigns.
		ButterKnife.a(this);
		setupReminderList(color, allDay, reminders);
		updateInformationText();
	}

	private void setupReminderList(int color, boolean allDay, List<Integer> reminders) {
		mReminderListView.setLayoutManager(new LinearLayoutManager(getContext()));
		mReminderListView.setItemAnimator(null);

		// All-day events get the LIST_ALL_DAY menu entries and all other events get LIST_DEFAULT.
		ReminderMenu[] menus = allDay ? ReminderMenu.LIST_ALL_DAY : ReminderMenu.LIST_DEFAULT;

		mAdapter = new ReminderAdapter(getContext(), color, menus, reminders);
		mAdapter.setOnReminderChangedListener(new ReminderAdapter.OnReminderChangedListener() {
			@Override
			public void onReminderChanged() {
				mReminderList = mAdapter.getSelectedMinutes();
				Collections.sort(mReminderList);
				updateInformationText();
			}
		});
		mReminderListView.setAdapter(mAdapter);

		// The first selection is read and sorted here, so the summary written right after
		// construction and initViews() already reflect it before any change.
		mReminderList = mAdapter.getSelectedMinutes();
		Collections.sort(mReminderList);
	}

	private void updateInformationText() {
		mInformationText.setText(EventUtils.getReminderText(getContext(), mReminderList, true));
	}

	public List<Integer> initViews() {
		return mReminderList;
	}
}
