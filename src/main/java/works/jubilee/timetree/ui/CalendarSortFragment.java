/*
 * Lets the user reorder and leave calendars in a draggable list, and saves the new order when the
 * fragment pauses. onCreateView loads every calendar into an id-to-calendar map and two id arrays:
 * a backup of the loaded order, and a working array that drag callbacks reorder and a successful
 * leave shrinks. The adapter reads rows straight from the working array, so each change to it is
 * followed by a matching notify call. A leave runs from the delete button to a confirm dialog,
 * then onActivityResult, a server call and removal from the array. onPause compares the two arrays
 * and, if they differ, writes each calendar user's display order, posts an EventBus notice and
 * sends tracking.
 */
package works.jubilee.timetree.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.ui.widget.CalendarImageView;
import works.jubilee.timetree.ui.widget.HorizontalUsersView;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.SortableRecyclerView;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class CalendarSortFragment extends BaseFragment {

    /**
     * Request code the confirm dialog returns with through setTargetFragment; onActivityResult
     * matches it to start the leave.
     */
    private static final int REQUEST_CODE_LEAVE_CONFIRM = 1;
    @Bind(R.id.calendar_list_view)
    SortableRecyclerView mCalendarListView;
    @Bind(R.id.no_calendar_container)
    View mNoCalendarContainer;
    @Bind(R.id.icon)
    IconTextView mIcon;
    @Bind(R.id.text)
    TextView mText;
    private CalendarListAdapter mAdapter;
    /**
     * Lookup from calendar id to calendar, filled once in onCreateView; entries are not removed on
     * leave, so every lookup goes through the working array.
     */
    private Map<Long, OvenCalendar> mCalendarMap;
    /**
     * Working order of calendar ids, where index i is adapter position i; a drag swaps elements in
     * place, and a leave replaces the array with a shorter copy.
     */
    private long[] mCalendarSwap;
    /**
     * Order as loaded, not changed afterward; hasOrderChanged and saveOrder compare the working
     * array against it.
     */
    private long[] mCalendarSwapBackup;
    /**
     * Adapter position of the calendar the user asked to leave, or -1 after loading and after a
     * successful leave; set by the delete click and read by showLeaveConfirm and leaveCalendar.
     */
    private int mLeavePosition;
    /**
     * Set when any drag starts, so onPause can still send a "no change" save event when the user
     * dragged but ended on the original order.
     */
    private boolean isAction;


    public static CalendarSortFragment newInstance() {

        return new CalendarSortFragment();
    }

    /**
     * Shows the list when at least one calendar remains and the empty-state container otherwise;
     * called after the first load and after each leave.
     */
    private void updateEmptyState() {
        if (mCalendarSwap.length > 0) {
            mCalendarListView.setVisibility(View.VISIBLE);
            mNoCalendarContainer.setVisibility(View.GONE);
        } else {
            mCalendarListView.setVisibility(View.GONE);
            mNoCalendarContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decides whether onPause must save. With equal lengths it compares element by element, e.g.
     * backup [5,7,9] against working [7,5,9] differs at index 0 and returns true; after any leave
     * the lengths differ and it returns true without comparing.
     */
    private boolean hasOrderChanged() {
        if (mCalendarSwapBackup.length == mCalendarSwap.length) {
            // 配列の長さが同じなら個々の要素の状態を調べる
            for (int i = 0; i < mCalendarSwapBackup.length; i++) {
                if (mCalendarSwapBackup[i] != mCalendarSwap[i]) {
                    return true;
                }
            }
            return false;
        } else {
            // 長さが違うなら順番を保存して良いことが確定
            return true;
        }
    }

    /**
     * For each position, finds the current account's CalendarUser for that calendar, collects its
     * id in the new order, and updates the stored display order only when it differs from the
     * index, so unchanged rows are not rewritten. Every id in the working array must still be in
     * the map and have a CalendarUser for this account.
     */
    private void saveOrder() {
        long userId = Models.account().getUser().getId();
        long selectedCalendarId = Models.account().getSelectedCalendarId();
        List<Long> calendars = new ArrayList<>();
        boolean isSelectedCalendarFound = false;
        for (int index = 0; index < mCalendarSwap.length; index++) {
            OvenCalendar calendar = mCalendarMap.get(mCalendarSwap[index]);
            CalendarUser user = Models.calendarUsers().getCalendarUser(calendar.getId(), userId);
            calendars.add(user.getId());
            if (user.getDisplayOrder() != index) {
                user.setDisplayOrder(index);
                Models.calendarUsers().update(user);
            }
            // 選択中のカレンダーのidが被っていたかをチェック
            if (selectedCalendarId == calendar.getId()) {
                isSelectedCalendarFound = true;
            }
        }

        // EventBusでカレンダーの変更を通知
        // 特別なカレンダーIDが選択されている場合
        if (selectedCalendarId == -20L) {
            // With this selected id, only a changed count, meaning a leave happened, is posted as
            // a deletion of the selected calendar; otherwise a plain update.
            if (mCalendarSwapBackup.length != mCalendarSwap.length) {
                EventBus.getDefault().post(EBKey.SELECTED_CALENDAR_DELETED);
            } else {
                EventBus.getDefault().post(EBKey.CALENDARS_UPDATE);
            }
        } else {
            // For any other selection, a selected id missing from the working array means that
            // calendar was left during this session.
            if (!isSelectedCalendarFound) {
                // 選択中のカレンダーが削除されたので、選択中のカレンダーから除去
                EventBus.getDefault().post(EBKey.SELECTED_CALENDAR_DELETED);
            } else {
                EventBus.getDefault().post(EBKey.CALENDARS_UPDATE);
            }
        }
        // Passes the collected calendar-user ids, in their new order, to the calendars model; the
        // null listener means the result is not handled here.
        Models.calendars().updateOrder(calendars, null);
        // 順番が変わった時だけ呼ばれるのでTrueを送っても問題ない
        boolean isOrderChanged = true;

        // After a leave, the length mismatch alone made hasOrderChanged true, so the tracking flag
        // instead checks whether the surviving calendars were rearranged.
        if (mCalendarSwapBackup.length != mCalendarSwap.length) {
            isOrderChanged = isRemainingOrderChanged();
        }

        new TrackingBuilder(TrackingPage.CALENDAR_ORDER, TrackingAction.SAVE)
                .addParam("change", isOrderChanged)
                .send();
    }

    /**
     * カレンダーの削除があった場合に残りのカレンダーの順番が変わったかどうかを調べる
     */
    private boolean isRemainingOrderChanged() {
        // Builds the backup order filtered to the ids still in the working array, then compares it
        // with the working array. E.g. backup [1,2,3,4] and working [3,1,4] after leaving 2 give
        // [1,3,4], which differs at index 0, so it returns true. The result has the working length
        // because every working id came from the backup.
        long[] remmaingCalendarSwap = new long[mCalendarSwap.length];
        int index = 0;
        for (long id : mCalendarSwapBackup) {
            for (long swappedId : mCalendarSwap) {
                if (id == swappedId) {
                    remmaingCalendarSwap[index] = id;
                    index++;
                    break;
                }
            }
        }
        for (int i = 0; i < remmaingCalendarSwap.length; i++) {
            if (remmaingCalendarSwap[i] != mCalendarSwap[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the dialog text by the member count of the calendar at mLeavePosition: more than one
     * member gets the untitled "remained" message, a sole member gets the titled leave
     * confirmation. Setting this fragment as target with REQUEST_CODE_LEAVE_CONFIRM sends the
     * dialog's result into onActivityResult.
     */
    private void showLeaveConfirm() {
        String title;
        String message;
        // 削除確認ダイアログ
        long count = Models.calendarUsers().countUsers(mCalendarMap.get(mCalendarSwap[mLeavePosition]).getId());

        if (count > 1) {
            title = null;
            message = getString(R.string.calendar_leave_remained);
        } else {
            title = getString(R.string.calendar_leave);
            message = getString(R.string.calendar_leave_confirm);
        }

        // ダイアログ表示
        ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(title, message);
        fragment.setTargetFragment(this,REQUEST_CODE_LEAVE_CONFIRM);
        showDialog(fragment, "leave");
        new TrackingBuilder(TrackingPage.CALENDAR_SORT, TrackingAction.LEAVE).send();
    }

    /**
     * Shows a loading dialog, then asks the server to remove the account from the calendar at
     * mLeavePosition; the list changes only once the response arrives.
     */
    private void leaveCalendar() {
        final LoadingDialogFragment loadingDialog = LoadingDialogFragment.newInstanceWithoutMessage(false);
        showDialog(loadingDialog, "loading");
        // サーバーとの通信
        Models.calendarUsers().leave(mCalendarMap.get(mCalendarSwap[mLeavePosition]).getId(), new CommonResponseListener(true) {
            @Override
            public boolean onResponse(JSONObject jsonObject) throws JSONException {
                LoadingDialogFragment.dismissSafely(loadingDialog);
                // adapterの更新
                long[] newCalendars = new long[mCalendarSwap.length - 1];
                System.arraycopy(mCalendarSwap, 0, newCalendars, 0, mLeavePosition);
                System.arraycopy(mCalendarSwap, mLeavePosition + 1, newCalendars, mLeavePosition, mCalendarSwap.length - mLeavePosition - 1);
                mCalendarSwap = newCalendars;
                mAdapter.notifyItemRemoved(mLeavePosition);
                // Clears the pending position; the calendar stays in the map but can no longer be
                // reached through the working array.
                mLeavePosition = -1;
                updateEmptyState();
                return false;
            }

            @Override
            public boolean onError(CommonError commonError) {
                // On error the working array is left as it was, so the row stays in the list.
                LoadingDialogFragment.dismissSafely(loadingDialog);
                return false;
            }
        });
        new TrackingBuilder(TrackingPage.CALENDAR_ORDER, TrackingAction.DELETE).send();
    }

    /**
     * Bound to the empty-state icon; opens calendar creation, asks the drawer to close through
     * EventBus, and finishes the hosting activity.
     */
    @OnClick(R.id.icon)
    public void createCalendar() {
        Intent intent = new Intent(getBaseActivity(), CreateCalendarActivity.class);
        getBaseActivity().startActivity(intent);
        EventBus.getDefault().post(EBKey.CLOSE_DRAWER);
        getBaseActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with the leave request code starts a leave; a cancelled dialog leaves
        // mLeavePosition set until the next delete click overwrites it.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_LEAVE_CONFIRM:
                        leaveCalendar();
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_sort,container, false);

        ButterKnife.bind(this, view);

        // Both arrays start as identical copies of the loaded order, so hasOrderChanged is false
        // until a drag or a leave.
        List<OvenCalendar> calendars = Models.calendars().getAll();
        mCalendarMap = new HashMap<>();
        mCalendarSwapBackup = new long[calendars.size()];
        mCalendarSwap = new long[calendars.size()];
        int index = 0;
        for (OvenCalendar calendar : calendars) {
            mCalendarMap.put(calendar.getId(), calendar);
            mCalendarSwapBackup[index] = calendar.getId();
            mCalendarSwap[index] = calendar.getId();
            index++;
        }
        mLeavePosition = -1;

        // The drag listener reorders mCalendarSwap, which the adapter also reads directly, so both
        // share the fragment's state.
        mCalendarListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCalendarListView.setDragListener(new CalendarDragListener());
        mAdapter = new CalendarListAdapter(getContext());
        mCalendarListView.setAdapter(mAdapter);

        // The empty-state icon and label take the theme color.
        mIcon.setTextColor(getThemeColor());
        mText.setTextColor(getThemeColor());

        updateEmptyState();

        return view;
    }

    /**
     * Saving runs on every pause rather than on an explicit action, so leaving the screen commits
     * the order.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (hasOrderChanged()) {
            saveOrder();
        } else if (isAction) {
            new TrackingBuilder(TrackingPage.CALENDAR_ORDER, TrackingAction.SAVE)
                .addParam("change", false)
                .send();
        }
    }

    /**
     * Connects the sortable list's drag callbacks to the working array and the adapter.
     */
    class CalendarDragListener implements SortableRecyclerView.DragListener {
        /**
         * Inflates a standalone copy of the row for the calendar at position, filled the same way
         * as onBindViewHolder. Delete is INVISIBLE, so its space stays and the layout matches the
         * row, and alpha is 0.9 for the view that follows the finger.
         */
        private View createDragView(int position) {
            View dragView = LayoutInflater.from(getContext()).inflate(R.layout.item_calendar_sort, null, false);
            View delete = dragView.findViewById(R.id.delete);
            CalendarImageView image = (CalendarImageView)dragView.findViewById(R.id.calendar_image_view);
            TextView name = (TextView)dragView.findViewById(R.id.calendar_name);
            TextView description = (TextView)dragView.findViewById(R.id.calendar_description);
            HorizontalUsersView members = (HorizontalUsersView)dragView.findViewById(R.id.calendar_members);
            OvenCalendar calendar = mCalendarMap.get(mCalendarSwap[position]);

            delete.setVisibility(View.INVISIBLE);

            name.setText(calendar.getName());
            name.setTextColor(ColorUtils.getCalendarColor(calendar));
            if (StringUtils.isEmpty(calendar.getDescription())) {
                description.setText(null);
                description.setVisibility(View.GONE);
            } else {
                description.setText(calendar.getDescription());
                description.setVisibility(View.VISIBLE);
            }

            List<IUser> users = Models.calendarUsers().getUsers(calendar.getId());
            members.setUsers(users);
            members.setVisibility(users.size() > 1 ? View.VISIBLE : View.GONE);

            image.setCalendar(calendar);

            dragView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dragView.setAlpha(0.9f);
            return dragView;
        }

        /**
         * Records user action, hands the floating view to the list, and rebinds all rows so the
         * dragged position is drawn faded at 0.3; returns the position unchanged.
         */
        @Override
        public int onDragStart(int position) {
            isAction = true;
            mCalendarListView.setDragView(createDragView(position));
            mAdapter.notifyDataSetChanged();
            return position;
        }

        /**
         * Moves the dragged id from before to now by swaps with its neighbour, notifying each
         * single step so the adapter animates the shift. E.g. [A,B,C,D] with before 0 and now 2:
         * swapping 0 and 1 gives [B,A,C,D], swapping 1 and 2 gives [B,C,A,D]. Returns the new
         * position, which the list passes back as before on the next call.
         */
        @Override
        public int onDragPositionChanged(int before, int now) {
            if (before < 0 || now < 0 || before == now) {
                // ドラッグ開始前の位置か不正な位置
                return before;
            }
            // 新しいポジションへ移動
            if (before < now) {
                for (int i = before; i < now; i++) {
                    long swp = mCalendarSwap[i];
                    mCalendarSwap[i] = mCalendarSwap[i + 1];
                    mCalendarSwap[i + 1] = swp;
                    mAdapter.notifyItemMoved(i, i + 1);
                }
            } else {
                for (int i = before; i > now; i--) {
                    long swp = mCalendarSwap[i];
                    mCalendarSwap[i] = mCalendarSwap[i - 1];
                    mCalendarSwap[i - 1] = swp;
                    mAdapter.notifyItemMoved(i, i - 1);
                }
            }
            return now;
        }

        /**
         * Rebinds every row so each row's alpha is worked out again from the list's current drag
         * position.
         */
        @Override
        public boolean onDrop(int before, int now) {
            mAdapter.notifyDataSetChanged();

            return (before != now && before >= 0)
                    || (now >= 0);
        }
    }


    /**
     * Each row is an id from the working array resolved through the map, so the item count and
     * binding always follow the array's current state.
     */
    public class CalendarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;

        public CalendarListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getItemCount() {
            return mCalendarSwap.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OvenCalendar calendar = mCalendarMap.get(mCalendarSwap[position]);
            CalendarViewHolder viewHolder = (CalendarViewHolder)holder;

            viewHolder.name.setText(calendar.getName());
            viewHolder.name.setTextColor(ColorUtils.getCalendarColor(calendar));
            if (StringUtils.isEmpty(calendar.getDescription())) {
                viewHolder.description.setText(null);
                viewHolder.description.setVisibility(View.GONE);
            } else {
                viewHolder.description.setText(calendar.getDescription());
                viewHolder.description.setVisibility(View.VISIBLE);
            }

            // The member strip shows only for calendars with more than one member.
            List<IUser> members = Models.calendarUsers().getUsers(calendar.getId());
            viewHolder.members.setUsers(members);
            viewHolder.members.setVisibility(members.size() > 1 ? View.VISIBLE : View.GONE);

            if (position == mCalendarListView.getDragPosition()) {
                viewHolder.itemView.setAlpha(0.3f);
            } else {
                viewHolder.itemView.setAlpha(1.0f);
            }

            viewHolder.image.setCalendar(calendar);

            // The position is read at click time from the row's layout, two parents up from the
            // button, and not captured at bind time, because drags and removals shift positions
            // after binding.
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View layout = (View)view.getParent().getParent();
                    mLeavePosition = mCalendarListView.getChildAdapterPosition(layout);
                    showLeaveConfirm();
                }
            });

            // Touching the drag handle turns sorting on; returning false leaves the touch
            // unconsumed, so the list still receives it.
            viewHolder.drag.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mCalendarListView.setSortable(true);
                    return false;
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view =
                LayoutInflater.from(mContext).inflate(R.layout.item_calendar_sort,parent,false);
            return new CalendarViewHolder(view);
        }

        /**
         * Views are bound by ButterKnife in the constructor, so each holder needs the
         * item_calendar_sort layout to contain every bound id.
         */
        public class CalendarViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.delete)
            IconTextView delete;
            @Bind(R.id.calendar_image_view)
            CalendarImageView image;
            @Bind(R.id.calendar_name)
            TextView name;
            @Bind(R.id.calendar_description)
            TextView description;
            @Bind(R.id.calendar_members)
            HorizontalUsersView members;
            @Bind(R.id.drag)
            IconTextView drag;

            public CalendarViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
