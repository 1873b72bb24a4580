/*
 * Shows calendars in a RecyclerView, and depending on the check type each row offers no selector,
 * a single-choice check icon or a multi-choice check box. Selection is kept in the adapter as a
 * list of calendar ids. onCreateViewHolder picks which selector is visible, and onBindViewHolder
 * fills the row and routes row taps and check-box changes into that list, reporting results to the
 * OnCalendarSelectedListener. While it is attached, the adapter is registered on the default
 * EventBus, and on a tooltip request it posts the first calendar row's image as the anchor.
 * Positions are offset by getHeaderCount for subclasses.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.content.Context;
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
import works.jubilee.timetree.util.ColorUtils;

/**
 * List adapter for the calendar list.
 */
public class CalendarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Check type values: NONE treats every calendar as selected and only reports taps, SINGLE
     * keeps one selected id, and MULTI toggles ids in and out.
     */
    public static final int CHECK_TYPE_NONE = 0;
    public static final int CHECK_TYPE_SINGLE = 1;
    public static final int CHECK_TYPE_MULTI = 2;

    private List<OvenCalendar> mCalendarList;
    private Context mContext;
    private int mCheckType;
    /**
     * Ids are kept in the order they were added, and MULTI reports them in that order.
     * setSelectedCalendarIds replaces this list rather than adding to it.
     */
    private List<Long> mSelectedCalendarIds;
    private OnCalendarSelectedListener mOnCalendarSelectedListener;
    // Base color of the check boxes.
    private int mBaseColor;
    // Whether to display the new badge icon on the calendar.
    private final boolean mShowNewBadge;

    /**
     * Image of the holder currently bound to data position 0, used as the tooltip anchor. It is
     * cleared when that holder is rebound elsewhere or when the adapter detaches.
     */
    private CalendarImageView mTooltipAnchorView;

    public interface OnCalendarSelectedListener {
        /**
         * calendarIds is null for NONE and SINGLE, and only MULTI passes the full array of
         * selected ids.
         */
        public void onCalendarSelected(final long calendarId, long[] calendarIds);
    }

    public CalendarListAdapter(
            final Context context, final List<OvenCalendar> calendars, final int checkType,
            final int baseColor, final boolean showNewBadge) {
        mCalendarList = calendars;
        mContext = context;
        mCheckType = checkType;
        mSelectedCalendarIds = new ArrayList<>();
        mBaseColor = baseColor;
        mShowNewBadge = showNewBadge;
    }

    private boolean isCalendarSelected(final long calendarId) {
        // With no check type every calendar counts as selected, so both check views are set to on
        // even though they are hidden.
        if (mCheckType == CHECK_TYPE_NONE) {
            return true;
        } else {
            for (Long item : mSelectedCalendarIds) {
                // item is unboxed for the comparison, so ids are compared by value, not by Long
                // identity.
                if (item == calendarId) {
                    return true;
                }
            }
            return false;
        }
    }

    // Position offset of the first calendar item; subclasses may override this.
    protected int getHeaderCount() {
        return 0;
    }

    /**
     * Update UI by calendar id.
     * @param calendarId target calendar id.
     */
    public void onCalendarChanged(final long calendarId) {
        // index counts data positions, so the header offset is added. Only the first calendar with
        // the id is refreshed, and an unknown id changes nothing.
        int index = 0;
        for (OvenCalendar calendar : mCalendarList) {
            if (calendar.getId() == calendarId) {
                notifyItemChanged(getHeaderCount() + index);
                break;
            }
            index++;
        }
    }

    /**
     * Update data and UI.
     * @param calendars List of {@link OvenCalendar} for display.
     */
    public void setCalendarList(final List<OvenCalendar> calendars) {
        // When the size is unchanged the rows are refreshed in place, and any size change falls
        // back to a full refresh. For example, 5 old and 5 new calendars with 1 header notify
        // positions 1 to 5.
        final int oldSize = mCalendarList.size();
        mCalendarList = calendars;
        if (oldSize == mCalendarList.size()) {
            notifyItemRangeChanged(getHeaderCount(), calendars.size());
        } else {
            notifyDataSetChanged();
        }
    }

    public void setOnCalendarSelectedListener(OnCalendarSelectedListener l) {
        mOnCalendarSelectedListener = l;
    }

    /**
     * No notify call is made here, so rows that are already bound keep their old check state until
     * they are rebound. Duplicate ids in the array are kept.
     */
    public void setSelectedCalendarIds(final long[] calendarIds) {
        mSelectedCalendarIds = new ArrayList<>();
        for (long calendarId : calendarIds) {
            mSelectedCalendarIds.add(calendarId);
        }
    }

    public List<OvenCalendar> getCalendarList() {
        return mCalendarList;
    }

    public Context getContext() {
        return mContext;
    }

    public long[] getSelectedCalendarIds() {
        // Returns a new array each time, so changing it does not touch the adapter's selection.
        long[] calendarIdsArray = new long[mSelectedCalendarIds.size()];
        int i = 0;
        for (Long calendarId : mSelectedCalendarIds) {
            calendarIdsArray[i] = calendarId;
            i++;
        }
        return calendarIdsArray;
    }

    @Override
    public int getItemCount() {
        // Counts calendars only; header rows from getHeaderCount are not included.
        return mCalendarList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Each attach is paired with the unregister in onDetachedFromRecyclerView, and EBKey
        // events reach onEvent only while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The adapter position minus the header count gives the list index; for example, position
        // 3 with 1 header binds mCalendarList.get(2).
        final OvenCalendar calendar = mCalendarList.get(position - getHeaderCount());
        final CalendarViewHolder calendarHolder = (CalendarViewHolder) holder;
        calendarHolder.checkBox.setSelected(isCalendarSelected(calendar.getId()));
        // The old listener is removed before setChecked, so restoring a recycled box's state does
        // not fire a toggle for this calendar.
        calendarHolder.checkBoxMulti.setOnCheckedChangeListener(null);
        calendarHolder.checkBoxMulti.setChecked(isCalendarSelected(calendar.getId()));
        // This runs for check-box changes and for row taps. It updates the selection from the
        // stored ids, not from isChecked.
        CompoundButton.OnCheckedChangeListener onCheckedChange = (buttonView, isChecked) -> {
            long[] calendarIds = null;
            switch (mCheckType) {
                case CHECK_TYPE_SINGLE:
                    // The tapped calendar replaces any earlier choice, and all calendar rows are
                    // rebound so the previous choice's icon turns off.
                    mSelectedCalendarIds.clear();
                    mSelectedCalendarIds.add(calendar.getId());
                    notifyItemRangeChanged(getHeaderCount(), mCalendarList.size());
                    break;
                case CHECK_TYPE_MULTI:
                    // Toggles against the stored selection: with ids [4, 7], tapping 7 leaves [4].
                    // remove receives a boxed Long, so it removes by value, not by index.
                    if (isCalendarSelected(calendar.getId())) {
                        mSelectedCalendarIds.remove(calendar.getId());
                    } else {
                        mSelectedCalendarIds.add(calendar.getId());
                    }
                    calendarIds = new long[mSelectedCalendarIds.size()];
                    for (int i = 0; i < calendarIds.length; i++) {
                        calendarIds[i] = mSelectedCalendarIds.get(i);
                    }
                    break;
            }
            // Keeps the single-choice icon, whether hidden or visible, in step with the new
            // selection.
            calendarHolder.checkBox.setSelected(isCalendarSelected(calendar.getId()));
            if (null != mOnCalendarSelectedListener) {
                mOnCalendarSelectedListener.onCalendarSelected(calendar.getId(), calendarIds);
            }
        };
        calendarHolder.checkBoxMulti.setOnCheckedChangeListener(onCheckedChange);
        calendarHolder.itemView.setOnClickListener((View view) -> {
            if (mCheckType == CHECK_TYPE_NONE) {
                if (null != mOnCalendarSelectedListener) {
                    mOnCalendarSelectedListener.onCalendarSelected(calendar.getId(), null);
                }
            } else {
                // Row taps toggle the hidden or visible check box, so selection always goes
                // through the listener above. A box already in that state, left checked by an
                // earlier single selection, fires no change, so the listener is called directly.
                boolean checked = !isCalendarSelected(calendar.getId());
                if (calendarHolder.checkBoxMulti.isChecked() == checked) {
                    onCheckedChange.onCheckedChanged(calendarHolder.checkBoxMulti, checked);
                } else {
                    calendarHolder.checkBoxMulti.setChecked(checked);
                }
            }
        });
        calendarHolder.name.setText(calendar.getName());
        // Use the calendar color.
        calendarHolder.name.setTextColor(ColorUtils.getCalendarColor(calendar));
        // StringUtils.isEmpty covers both null and empty, and either one collapses the line
        // instead of leaving a blank gap.
        if (StringUtils.isEmpty(calendar.getDescription())) {
            calendarHolder.description.setText(null);
            calendarHolder.description.setVisibility(View.GONE);
        } else {
            calendarHolder.description.setText(calendar.getDescription());
            calendarHolder.description.setVisibility(View.VISIBLE);
        }

        final List<IUser> members = Models.calendarUsers().getUsers(calendar.getId());
        calendarHolder.members.setUsers(members);
        // Avatars show only when a calendar has more than one member, so a single member hides the
        // view.
        calendarHolder.members.setVisibility(members.size() > 1 ? View.VISIBLE : View.GONE);

        calendarHolder.image.setCalendar(calendar);
        final int realPosition = position - getHeaderCount();
        // The badge count is read from the calendar returned by Models.calendars(), not from the
        // list item, and a null lookup hides the icon. When badges are off, the icon's visibility
        // is left as the layout or an earlier bind set it.
        if (mShowNewBadge) {

            final OvenCalendar changedCalendar =
                    Models.calendars().getCalendar(calendar.getId());

            if (changedCalendar != null) {
                if (changedCalendar.getBadgeCount() > 0) {
                    calendarHolder.icon.setVisibility(View.VISIBLE);
                } else {
                    calendarHolder.icon.setVisibility(View.GONE);
                }
            } else {
                calendarHolder.icon.setVisibility(View.GONE);
            }
        }
        // Holders are recycled, so a holder that was the anchor and is now bound to another
        // position must give up that role. Otherwise the tooltip would point at a different
        // calendar.
        if (realPosition == 0) {
            mTooltipAnchorView = calendarHolder.image;
        } else if (mTooltipAnchorView == calendarHolder.image) {
            mTooltipAnchorView = null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Selector visibility is set once per holder here, because mCheckType is only assigned in
        // the constructor.
        View view = LayoutInflater.from(mContext).inflate(2131427679, parent, false);
        CalendarViewHolder holder = new CalendarViewHolder(view);
        holder.checkBox.setBaseColor(mBaseColor);
        holder.checkBoxMulti.setBaseColor(mBaseColor);
        switch (mCheckType) {
            case CHECK_TYPE_NONE:
                holder.checkBox.setVisibility(View.GONE);
                holder.checkBoxMulti.setVisibility(View.GONE);
                break;
            case CHECK_TYPE_SINGLE:
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBoxMulti.setVisibility(View.GONE);
                holder.checkBox.setIconTexts(2131624559, -1);
                break;
            case CHECK_TYPE_MULTI:
                holder.checkBox.setVisibility(View.GONE);
                holder.checkBoxMulti.setVisibility(View.VISIBLE);
                break;
        }
        return holder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
        // Dropping the anchor stops the adapter from holding a view of the list it has left.
        mTooltipAnchorView = null;
    }

    /**
     * EventBus calls this for every posted EBKey. Only the calendar-item tooltip key is handled,
     * and nothing is posted when no row is bound at data position 0.
     */
    public void onEvent(final EBKey key) {
        if (key == EBKey.SHOW_CALENDAR_ITEM_TOOLTIP) {
            if (mTooltipAnchorView != null) {
                EventBus.getDefault().post(new EBShowTooltip(TooltipType.CALENDAR_ITEM, mTooltipAnchorView));
            }
        }
    }

    /**
     * The fields are package-private so the generated ViewBinder can assign them during
     * ButterKnife.bind.
     */
    public static class CalendarViewHolder extends RecyclerView.ViewHolder {
        CalendarImageView image;
        IconTextView icon;
        TextView name;
        TextView description;
        HorizontalUsersView members;
        CheckIconTextView checkBox;
        ColorCheckBox checkBoxMulti;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
