/*
 * Lists calendars in a RecyclerView, each row showing image, name, description, members and an
 * optional unread badge, with no selection, single selection or multi selection. Selection is held
 * in mSelectedCalendarIds; row clicks and multi-checkbox changes both lead to onCheckChanged,
 * which updates that list, refreshes the check mark and notifies the listener. While attached to a
 * RecyclerView the adapter listens on EventBus and can post a tooltip anchored at the first row's
 * image. Positions are offset by getHeaderCount(), which is zero here, so an override that adds
 * headers shifts every index the same way.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.CheckIconTextView;
import works.jubilee.timetree.ui.common.ColorCheckBox;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.util.ColorUtils;

/**
 * RecyclerView用のカレンダーAdapter
 */
public class CalendarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * NONE hides both checkboxes and treats every calendar as selected, SINGLE shows the single
     * checkbox, and MULTI shows the multi checkbox.
     */
    public static final int CHECK_TYPE_NONE = 0;
    public static final int CHECK_TYPE_SINGLE = 1;
    public static final int CHECK_TYPE_MULTI = 2;
    private final boolean mShowNewBadge;
    private Context mContext;
    private List<OvenCalendar> mCalendarList;
    /**
     * Image of the row bound at data position 0, used as the tooltip anchor; it is null once that
     * holder shows another row or the adapter is detached.
     */
    private CalendarImageView mTooltipAnchorView;
    /**
     * Ids are kept in the order they were selected, and getSelectedCalendarIds and the
     * multi-selection array keep that order.
     */
    private List<Long> mSelectedCalendarIds;
    private OnCalendarSelectedListener mOnCalendarSelectedListener;
    private int mBaseColor;
    private int mCheckType;

    public CalendarListAdapter(Context context, List<OvenCalendar> calendarList, int checkType, int calendarBaseColor, boolean showNewBadge) {
        mCalendarList = calendarList;
        mContext = context;
        mCheckType = checkType;
        mSelectedCalendarIds = new ArrayList<Long>();
        mBaseColor = calendarBaseColor;
        mShowNewBadge = showNewBadge;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(2131427715, viewGroup, false);
        CalendarViewHolder vh = new CalendarViewHolder(view);
        // Colour, visibility and check text depend only on constructor values, so they are set
        // once per holder here instead of on every bind.
        vh.checkBox.setBaseColor(mBaseColor);
        vh.checkBoxMulti.setBaseColor(mBaseColor);
        switch (mCheckType) {
            case CHECK_TYPE_NONE:
                vh.checkBox.setVisibility(View.GONE);
                vh.checkBoxMulti.setVisibility(View.GONE);
                break;
            case CHECK_TYPE_SINGLE:
                vh.checkBox.setVisibility(View.VISIBLE);
                vh.checkBoxMulti.setVisibility(View.GONE);
                vh.checkBox.setCheckText(2131624636, Color.WHITE);
                break;
            case CHECK_TYPE_MULTI:
                vh.checkBox.setVisibility(View.GONE);
                vh.checkBoxMulti.setVisibility(View.VISIBLE);
                break;
        }
        return vh;
    }

    protected int getHeaderCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Adapter positions include headers, so the header count is subtracted before indexing the
        // calendar list.
        final OvenCalendar calendar = mCalendarList.get(i - getHeaderCount());
        final CalendarViewHolder vh = (CalendarViewHolder) viewHolder;
        vh.checkBox.setSelected(isCalendarSelected(calendar.getId()));
        // The listener is removed before setChecked; otherwise restoring a recycled box's state
        // for this row would fire onCheckChanged and change the selection.
        vh.checkBoxMulti.setOnCheckedChangeListener(null);
        vh.checkBoxMulti.setChecked(isCalendarSelected(calendar.getId()));
        vh.checkBoxMulti.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onCheckChanged(calendar, vh, buttonView, isChecked);
        });

        vh.itemView.setOnClickListener((v) -> {
            onItemClick(calendar, vh, v);
        });

        vh.name.setText(calendar.getDisplayName());
        vh.name.setTextColor(ColorUtils.getCalendarColor(calendar));
        if (StringUtils.isEmpty(calendar.getDescription())) {
            vh.description.setText(null);
            vh.description.setVisibility(View.GONE);
        } else {
            vh.description.setText(calendar.getDescription());
            vh.description.setVisibility(View.VISIBLE);
        }

        List<IUser> users;
        users = Models.calendarUsers().loadGenericUser(calendar.getId());
        vh.members.setUsers(users);

        vh.image.setCalendar(calendar);

        // With the badge off, the icon keeps its inflated visibility; with it on, the calendar is
        // reloaded by id and the badge shows only for an unread count above zero.
        if (mShowNewBadge) {
            OvenCalendar ovenCalendar = Models.ovenCalendars().load(calendar.getId());
            if (ovenCalendar != null) {
                vh.icon.setVisibility(ovenCalendar.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            } else {
                vh.icon.setVisibility(View.GONE);
            }
        }

        // A recycled holder that was the anchor but now shows another row gives the anchor up, so
        // the tooltip does not point at another calendar's image.
        if (i - getHeaderCount() == 0) {
            mTooltipAnchorView = vh.image;
        } else if (mTooltipAnchorView == vh.image) {
            mTooltipAnchorView = null;
        }
    }

    /**
     * calendarIds stays null except in MULTI mode, as the listener's contract describes.
     */
    private void onCheckChanged(OvenCalendar calendar, CalendarViewHolder vh, CompoundButton checkBox, boolean isChecked) {
        long[] calendarIds = null;
        switch (mCheckType) {
            case CHECK_TYPE_NONE:
                break;
            case CHECK_TYPE_SINGLE:
                // 選択されているカレンダーを1つにする
                mSelectedCalendarIds.clear();
                mSelectedCalendarIds.add(calendar.getId());
                // Every row is redrawn so the previously checked row loses its mark; for example,
                // choosing id 7 while [3] is selected leaves [7].
                notifyItemRangeChanged(getHeaderCount(), mCalendarList.size());
                break;
            case CHECK_TYPE_MULTI:
                // 選択状態を切り替える
                if (isCalendarSelected(calendar.getId())) {
                    mSelectedCalendarIds.remove(calendar.getId());
                } else {
                    mSelectedCalendarIds.add(calendar.getId());
                }
                // For example, with [3, 7] selected, tapping 7 gives {3}, and tapping 9 gives {3,
                // 7, 9}.
                calendarIds = new long[mSelectedCalendarIds.size()];
                for (int j = 0; j < calendarIds.length; j++) {
                    calendarIds[j] = mSelectedCalendarIds.get(j);
                }
                break;
        }

        // This holder's mark is set directly because MULTI mode triggers no redraw.
        vh.checkBox.setSelected(isCalendarSelected(calendar.getId()));

        if (mOnCalendarSelectedListener != null) {
            mOnCalendarSelectedListener.onCalendarSelected(calendar.getId(), calendarIds);
        }
    }

    private void onItemClick(OvenCalendar calendar, CalendarViewHolder vh, View v) {
        // With no check type, a click only reports the calendar id with a null array.
        if (mCheckType == CHECK_TYPE_NONE) {
            if (mOnCalendarSelectedListener != null) {
                mOnCalendarSelectedListener.onCalendarSelected(calendar.getId(), null);
            }
        } else {
            // Single and multi clicks both go through checkBoxMulti, even when it is hidden, so
            // its listener runs onCheckChanged. If it already holds that state, onCheckChanged is
            // called directly.
            boolean checked = !isCalendarSelected(calendar.getId());
            if (vh.checkBoxMulti.isChecked() == checked) {
                onCheckChanged(calendar, vh, vh.checkBoxMulti, checked);
            } else {
                vh.checkBoxMulti.setChecked(checked);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registration follows attachment; detaching unregisters and drops the anchor so the old
        // view is not held.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
        mTooltipAnchorView = null;
    }

    public void onEvent(EBKey key) {
        // Nothing is posted while no first row is bound.
        if (key == EBKey.SHOW_CALENDAR_ITEM_TOOLTIP && mTooltipAnchorView != null) {
            EventBus.getDefault().post(new EBShowTooltip(TooltipType.CALENDAR_ITEM, mTooltipAnchorView));
        }
    }

    /**
     * Linear search by id; only the first matching row is redrawn, and nothing happens if the id
     * is absent.
     */
    public void updateCalendarItem(long calendarId) {
        int i = 0;
        for (OvenCalendar c : mCalendarList) {
            if (c.getId() == calendarId) {
                notifyItemChanged(i + getHeaderCount());
                break;
            }
            i++;
        }
    }

    public void setCalendars(List<OvenCalendar> calendars) {
        int before = mCalendarList.size();
        mCalendarList = calendars;
        // For the same size, such as 5 calendars replaced by 5, rows are redrawn in place; for a
        // different size, such as 5 to 6, item counts change and a full refresh is needed.
        if (before == calendars.size()) {
            notifyItemRangeChanged(getHeaderCount(), calendars.size());
        } else {
            notifyDataSetChanged();
        }
    }

    public List<OvenCalendar> getCalendars() {
        return mCalendarList;
    }

    @Override
    public int getItemCount() {
        return mCalendarList.size();
    }

    public static class CalendarViewHolder extends RecyclerView.ViewHolder {
        IconTextView icon;
        CalendarImageView image;
        TextView name;
        HorizontalUsersView members;
        TextView description;

        CheckIconTextView checkBox;
        ColorCheckBox checkBoxMulti;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private boolean isCalendarSelected(long calendarId) {
        // In NONE mode every calendar counts as selected, whatever the list holds.
        if (mCheckType == CHECK_TYPE_NONE) {
            return true;
        }
        for (Long id : mSelectedCalendarIds) {
            if (id == calendarId)
                return true;
        }
        return false;
    }

    public void setSelectedCalendarIds(long[] selectedIds) {
        // Replaces the selection; rows already bound keep their old marks until they are bound
        // again, because nothing is notified here.
        mSelectedCalendarIds = new ArrayList<Long>();
        for (long id : selectedIds) {
            mSelectedCalendarIds.add(id);
        }
    }

    public void setOnCalendarSelectedListener(OnCalendarSelectedListener onCalendarSelectedListener) {
        mOnCalendarSelectedListener = onCalendarSelectedListener;
    }

    public Context getContext() {
        return mContext;
    }

    public long[] getSelectedCalendarIds() {
        // The ids are copied into a new array, so changing the array leaves the adapter's list as
        // it is.
        long[] ids = new long[mSelectedCalendarIds.size()];
        int i = 0;
        for (long id : mSelectedCalendarIds) {
            ids[i++] = id;
        }
        return ids;
    }

    public interface OnCalendarSelectedListener {
        /**
         * カレンダーが選択されたときに通知されるイベント
         *
         * @param calendarId 選択されたカレンダーのID
         * @param selectedIds 複数選択時は選択されているすべてのカレンダーID、それ以外はnull
         */
        void onCalendarSelected(long calendarId, long[] selectedIds);
    }
}
