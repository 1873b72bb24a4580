/*
 * Shows calendars in a RecyclerView, optionally led by a header view and, when a header is
 * present, closed by a create-calendar button. A check type chosen at construction decides whether
 * rows show no checkbox, a single-choice check icon or a multi-choice checkbox. The selected
 * calendar ids live in one shared list that taps update and the listener receives. Each row's
 * member text is loaded once through Models and kept in a per-calendar cache until
 * invalidateCalendarUserText drops it. Positions map to list indexes by subtracting one when a
 * header exists, and getItemCount and getItemViewType must agree on that layout.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.content.Context;
import android.graphics.PorterDuff;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.OvenCalendarUtils;

public class GlobalCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int CHECK_TYPE_NONE = 0;
    public static final int CHECK_TYPE_SINGLE = 1;
    public static final int CHECK_TYPE_MULTI = 2;

    static final int TYPE_HEADER_VIEW = 1;
    static final int TYPE_CALENDAR_ITEM = 2;
    static final int TYPE_CREATE_BUTTON = 3;

    /**
     * Held by reference as given, so changes the caller makes to it appear once the adapter is
     * notified.
     */
    private List<OvenCalendar> mCalendarList;
    private Context mContext;
    private View mHeaderView;
    /**
     * Keyed by calendar id; a missing entry means the text has not been loaded yet, while an empty
     * string is kept and hides the users line.
     */
    private Map<Long, String> mCalendarUserTextCacheMap;
    private int mCheckType;
    /**
     * Order follows the taps, and getSelectedCalendarIds and the listener's array report the ids
     * in that order.
     */
    private List<Long> mSelectedCalendarIds;
    private OnCalendarSelectedListener mOnCalendarSelectedListener;
    private int mBaseColor;

    /**
     * When set, a create-button tap runs this instead of posting to the event bus.
     */
    private Runnable mCalendarCreateIntercept;

    public GlobalCalendarAdapter(Context context, List<OvenCalendar> calendars, View headerView, int checkType, int baseColor) {
        mCalendarList = calendars;
        mContext = context;
        mHeaderView = headerView;
        mCalendarUserTextCacheMap = new HashMap<>();
        mCheckType = checkType;
        mSelectedCalendarIds = new ArrayList<>();
        mBaseColor = baseColor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_HEADER_VIEW) {
            viewHolder = new HeaderViewHolder(mHeaderView);
        } else if (viewType == TYPE_CALENDAR_ITEM) {
            final View v = LayoutInflater.from(mContext).inflate(R.layout.layout_calendar_list_item, parent, false);
            final CalendarViewHolder h = new CalendarViewHolder(v);
            viewHolder = h;
            h.checkBox.setBaseColor(mBaseColor);
            h.checkBoxMulti.setBaseColor(mBaseColor);
            // NONE hides both widgets, SINGLE shows only the check icon and MULTI shows only the
            // checkbox; any other value leaves them as the layout inflates them.
            switch (mCheckType) {
                case CHECK_TYPE_NONE:
                    h.checkBox.setVisibility(View.GONE);
                    h.checkBoxMulti.setVisibility(View.GONE);
                    break;
                case CHECK_TYPE_SINGLE:
                    h.checkBox.setVisibility(View.VISIBLE);
                    h.checkBoxMulti.setVisibility(View.GONE);
                    h.checkBox.setCheckIcon(R.string.fa_var_check, -1);
                    break;
                case CHECK_TYPE_MULTI:
                    h.checkBox.setVisibility(View.GONE);
                    h.checkBoxMulti.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            final View v = LayoutInflater.from(mContext).inflate(R.layout.layout_calendar_create_button, parent, false);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCreateClicked();
                }
            });
            viewHolder = new ButtonViewHolder(v);
        }
        return viewHolder;
    }

    public void onCreateClicked() {
        // Without an intercept the tap is announced as CALENDAR_CREATE_CLICKED on the default
        // EventBus.
        if (mCalendarCreateIntercept == null) {
            EventBus.getDefault().post(EBKey.CALENDAR_CREATE_CLICKED);
        } else {
            mCalendarCreateIntercept.run();
        }
    }

    public void setCalendarCreateIntercept(Runnable calendarCreateIntercept) {
        mCalendarCreateIntercept = calendarCreateIntercept;
    }

    public void setBaseColor(int baseColor) {
        mBaseColor = baseColor;
        // Only the last position is refreshed; in the layouts that have a create button that row
        // is the button, which reads mBaseColor when bound.
        notifyItemChanged(getItemCount() - 1);
    }

    public void invalidateCalendarUserText(long calendarId) {
        final int size = getItemCount();
        // Scans positions rather than list indexes so the header and button rows can be skipped by
        // view type; with a header, position 3 maps to list index 2.
        for (int i = 0; i < size; i++) {
            if (getItemViewType(i) == TYPE_CALENDAR_ITEM) {
                final OvenCalendar calendar = mCalendarList.get(i + (mHeaderView != null ? -1 : 0));
                if (calendar.getId() == calendarId) {
                    // Dropping the entry forces the next bind of this row to reload the member
                    // text; only the first matching row is refreshed.
                    mCalendarUserTextCacheMap.remove(calendar.getId());
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    private void bindCheckState(CalendarViewHolder vh, OvenCalendar calendar) {
        // Drives the single-choice icon; under CHECK_TYPE_NONE isCalendarSelected is always true,
        // so the hidden icon stays selected.
        vh.checkBox.setSelected(isCalendarSelected(calendar.getId()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_CALENDAR_ITEM:
                // With a header, position 1 is list index 0.
                final OvenCalendar cal = mCalendarList.get(position - (mHeaderView == null ? 0 : 1));
                final CalendarViewHolder vh = ((CalendarViewHolder) holder);
                bindCheckState(vh, cal);
                // The previous listener is removed before setChecked so that restoring the state
                // of a recycled holder does not fire a change for the calendar it showed before.
                vh.checkBoxMulti.setOnCheckedChangeListener(null);
                vh.checkBoxMulti.setChecked(isCalendarSelected(cal.getId()));
                final CompoundButton.OnCheckedChangeListener onCheckedChange = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Stays null unless the check type is MULTI, so single-choice listeners
                        // receive only the tapped id.
                        long[] cids = null;
                        switch (mCheckType) {
                            case CHECK_TYPE_SINGLE:
                                // Single choice replaces the selection, then every calendar row is
                                // rebound so the previously checked row loses its icon; with a
                                // header and 4 calendars this refreshes positions 1 through 4.
                                mSelectedCalendarIds.clear();
                                mSelectedCalendarIds.add(cal.getId());
                                notifyItemRangeChanged(mHeaderView == null ? 0 : 1, mCalendarList.size());
                                break;
                            case CHECK_TYPE_MULTI:
                                // Membership in the list, not isChecked, decides the toggle, which
                                // keeps the list right when this is called directly from the row
                                // click.
                                if (isCalendarSelected(cal.getId())) {
                                    // remove
                                    mSelectedCalendarIds.remove(cal.getId());
                                } else {
                                    // add
                                    mSelectedCalendarIds.add(cal.getId());
                                }
                                // Snapshot of the whole selection in list order for the listener.
                                cids = new long[mSelectedCalendarIds.size()];
                                for (int i = 0; i < cids.length; i ++) {
                                    cids[i] = mSelectedCalendarIds.get(i);
                                }
                                break;
                        }
                        bindCheckState(vh, cal);
                        if (mOnCalendarSelectedListener != null) {
                            mOnCalendarSelectedListener.onCalendarSelected(cal.getId(), cids);
                        }
                    }
                };
                vh.checkBoxMulti.setOnCheckedChangeListener(onCheckedChange);

                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no check type a tap is a plain pick: the selection list is left
                        // untouched and no array is passed.
                        if (mCheckType == CHECK_TYPE_NONE) {
                            if (mOnCalendarSelectedListener != null) {
                                mOnCalendarSelectedListener.onCalendarSelected(cal.getId(), null);
                            }
                        } else {
                            // Toggling the checkbox fires the listener above, which updates the
                            // selection and notifies. A box already in that state, left checked
                            // by an earlier single selection, fires no change, so the listener is
                            // called directly.
                            boolean checked = !isCalendarSelected(cal.getId());
                            if (vh.checkBoxMulti.isChecked() == checked) {
                                onCheckedChange.onCheckedChanged(vh.checkBoxMulti, checked);
                            } else {
                                vh.checkBoxMulti.setChecked(checked);
                            }
                        }
                    }
                });
                vh.name.setText(cal.getName());
                vh.name.setTextColor(ColorUtils.getCalendarColor(cal));
                // Loads the member text only on a cache miss, so repeated binds of the same
                // calendar do not query Models again.
                if (mCalendarUserTextCacheMap.get(cal.getId()) == null) {
                    final String v = OvenCalendarUtils.getUsersText(Models.calendarUsers().loadByCalendarId(cal.getId()));
                    mCalendarUserTextCacheMap.put(cal.getId(), v);
                }
                bindUsers(vh, mCalendarUserTextCacheMap.get(cal.getId()));
                vh.image.setCalendar(cal);
                // The new badge appears only in the plain list mode, and only when the calendar
                // has a positive badge count.
                vh.image.setNewBadgeEnabled(cal.getBadgeCount() > 0 && mCheckType == CHECK_TYPE_NONE);
                break;
            case TYPE_CREATE_BUTTON:
                final ButtonViewHolder bvh = (ButtonViewHolder) holder;
                // SRC_ATOP tints the icon background's drawn pixels with the base color while
                // keeping its shape.
                bvh.icon.getBackground().setColorFilter(mBaseColor, PorterDuff.Mode.SRC_ATOP);
                bvh.text.setTextColor(mBaseColor);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Without a header there is no create button row either, so the count is just the
        // calendars.
        if (mHeaderView == null) {
            return mCalendarList.size();
        }
        // Header, calendars, then the button: 3 calendars give 5 rows, and an empty list still
        // gives 2.
        return 1 + mCalendarList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Must match getItemCount: with no header every row is a calendar item.
        if (mHeaderView == null) {
            return TYPE_CALENDAR_ITEM;
        }
        if (position == 0) {
            return TYPE_HEADER_VIEW;
        } else if (position == getItemCount() - 1) {
            return TYPE_CREATE_BUTTON;
        }
        return TYPE_CALENDAR_ITEM;
    }

    public boolean isCalendarSelected(long calendarId) {
        if (mCheckType == CHECK_TYPE_NONE) {
            // Under CHECK_TYPE_NONE every calendar counts as selected, which also keeps
            // checkBoxMulti checked in that mode.
            return true;
        }
        for (Long cid : mSelectedCalendarIds) {
            if (cid == calendarId) {
                return true;
            }
        }
        return false;
    }

    public void setSelectedCalendarIds(long[] calendarIds) {
        // Replaces the list instead of clearing it, and notifies nothing, so visible rows show the
        // new selection only after the adapter is refreshed.
        mSelectedCalendarIds = new ArrayList<>();
        for (long cid : calendarIds) {
            mSelectedCalendarIds.add(cid);
        }
    }

    public void setOnCalendarSelectedListener(OnCalendarSelectedListener onCalendarSelectedListener) {
        mOnCalendarSelectedListener = onCalendarSelectedListener;
    }

    private void bindUsers(CalendarViewHolder holder, String userText) {
        // Null or empty text hides the whole container instead of showing a blank line.
        if (StringUtils.isNotEmpty(userText)) {
            holder.users.setText(userText);
            holder.usersContainer.setVisibility(View.VISIBLE);
        } else {
            holder.usersContainer.setVisibility(View.GONE);
        }
    }

    public long[] getSelectedCalendarIds() {
        // Returns a copy in selection order; an empty selection gives an empty array.
        long[] vals = new long[mSelectedCalendarIds.size()];
        int i = 0;
        for (Long id : mSelectedCalendarIds) {
            vals[i] = id;
            i ++;
        }
        return vals;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class CalendarViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_image) CalendarImageView image;
        @Bind(R.id.tv_calendar_name) TextView name;
        @Bind(R.id.ll_users_container) View usersContainer;
        @Bind(R.id.tv_calendar_users) TextView users;
        @Bind(R.id.itb_check) CheckIconTextView checkBox;
        @Bind(R.id.cb_multi_check) ColorCheckBox checkBoxMulti;
        public CalendarViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public static class ButtonViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.itb_create_icon) IconTextView icon;
        @Bind(R.id.ll_create_text) TextView text;
        public ButtonViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public interface OnCalendarSelectedListener {
        /**
         * selectedCalendarIds is the full selection only in MULTI mode and null otherwise.
         */
        void onCalendarSelected(long calendarId, long[] selectedCalendarIds);
    }
}
