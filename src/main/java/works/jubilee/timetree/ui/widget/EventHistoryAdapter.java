/*
 * Feeds a RecyclerView from a list of event histories that the caller passes in and that this
 * adapter changes in place. Each row shows a label-colored marker, the title and a date summary,
 * and passes clicks and delete taps to an optional listener. A keyword filter collapses
 * non-matching rows to zero height instead of changing the item count, so positions always match
 * list indices. A row slides in only the first time a new, higher position is bound.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;

import works.jubilee.timetree.db.EventHistory;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.LabelHelper;
import works.jubilee.timetree.util.OvenTextUtils;

public class EventHistoryAdapter extends RecyclerView.Adapter<EventHistoryAdapter.HistoryHolder> {

    /**
     * The caller's list itself; addHistory and removeHistory change it directly.
     */
    private List<EventHistory> mEventHistories;
    private Context mContext;
    private String mKeyword;
    private OnEventHistoryListener mOnEventHistoryListener;

    /**
     * Highest position already animated; -1 means none, so position 0 animates on its first bind.
     */
    private int mLastPosotion = -1;

    public EventHistoryAdapter(Context context, List<EventHistory> histories, String keyword) {
        mContext = context;
        mEventHistories = histories;
        mKeyword = keyword;
    }

    /**
     * Re-binding a position at or below the high-water mark does nothing. Scrolling back up
     * therefore shows rows without replaying the animation.
     */
    private void animateItem(View target, int position) {
        if (position > mLastPosotion) {
            Animation animation = AnimationUtils.loadAnimation(mContext, 2130771995);
            target.startAnimation(animation);
            mLastPosotion = position;
        }
    }

    /**
     * Type 2 yields an empty string. All-day events count whole days between start and end in UTC.
     * For example, a gap of 3 days gives the all-day text followed by the formatted resource with
     * "3"; a gap of 0 gives the all-day text alone. Timed events count days in the default zone on
     * the unadjusted times, but format the range from times passed through adjustTime.
     */
    private String getDateText(EventHistory history) {
        String result;
        if (history.getType() == 2) {
            result = "";
        } else if (history.isAllDay()) {
            int days = Days.daysBetween(
                    new DateTime(history.getStartAt(), DateTimeZone.UTC),
                    new DateTime(history.getEndAt(), DateTimeZone.UTC)).getDays();
            if (days > 0) {
                result = OvenTextUtils.format("%s%s", new Object[]{
                        CalendarUtils.getAllDayText(mContext),
                        mContext.getString(2131624379, String.valueOf(days))});
            } else {
                result = CalendarUtils.getAllDayText(mContext);
            }
        } else {
            DateTime startDate = new DateTime(history.getStartAt());
            DateTime endDate = new DateTime(history.getEndAt());
            long startAt = CalendarUtils.adjustTime(startDate.getMillis(), false);
            long endAt = CalendarUtils.adjustTime(endDate.getMillis(), false);
            int days = Days.daysBetween(startDate, endDate).getDays();
            if (days > 0) {
                result = OvenTextUtils.format("%s%s", new Object[]{
                        CalendarUtils.formatTimeRange(mContext, startAt, endAt),
                        mContext.getString(2131624379, String.valueOf(days))});
            } else {
                result = CalendarUtils.formatTimeRange(mContext, startAt, endAt);
            }
        }

        return result;
    }

    private void setWrapHeight(HistoryHolder holder) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(params);
    }

    /**
     * A zero-height row stays in the adapter but takes no space. That lets filtering avoid
     * notifying removals.
     */
    private void setZeroHeight(HistoryHolder holder) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0);
        holder.itemView.setLayoutParams(params);
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = LayoutInflater.from(mContext).inflate(2131427658, parent, false);
        return new HistoryHolder(content);
    }

    @Override
    public void onViewDetachedFromWindow(HistoryHolder holder) {
        holder.itemView.clearAnimation();
    }

    /**
     * Layout params are reset on every bind, because a recycled holder may have been collapsed for
     * an earlier item.
     */
    @Override
    public void onBindViewHolder(HistoryHolder holder, final int position) {
        final EventHistory eventHistory = mEventHistories.get(position);
        // Items not matching the keyword are collapsed instead of removed
        if (!TextUtils.isEmpty(mKeyword)
                && !eventHistory.getTitle().contains(mKeyword)
                && !eventHistory.getNote().contains(mKeyword)) {
            setZeroHeight(holder);
            return;
        }

        setWrapHeight(holder);
        int labelColor = LabelHelper.getColor(eventHistory.getCalendarId(), eventHistory.getLabelId());
        holder.marker.getBackground().setColorFilter(labelColor, PorterDuff.Mode.SRC_ATOP);
        holder.title.setText(eventHistory.getTitle());

        // A zero width with weight 1 lets the title take the row space left after the other
        // children.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        holder.title.setLayoutParams(params);

        holder.date.setText(getDateText(eventHistory));
        // The listeners capture this bind's item and check for a null listener on each tap, so
        // taps before setListener do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnEventHistoryListener != null) {
                    mOnEventHistoryListener.onEntryClick(eventHistory);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEventHistoryListener != null) {
                    mOnEventHistoryListener.onEntryDelete(eventHistory);
                }
            }
        });

        animateItem(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return mEventHistories.size();
    }

    public void setListener(OnEventHistoryListener listener) {
        mOnEventHistoryListener = listener;
    }

    /**
     * The null-tolerant comparison skips a full rebind when the keyword is unchanged, including
     * null to null.
     */
    public void setKeyword(String keyword) {
        if (!TextUtils.equals(mKeyword, keyword)) {
            mKeyword = keyword;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends at the end and notifies that single position.
     */
    public void addHistory(EventHistory eventHistory) {
        int addedPosition = mEventHistories.size();
        mEventHistories.add(eventHistory);
        notifyItemInserted(addedPosition);
    }

    /**
     * Removes only the first entry whose local id matches. When none matches, index ends equal to
     * size, so the guard skips removal and notification.
     */
    public void removeHistory(String localUuid) {
        int index = 0;
        for (EventHistory eventHistory : mEventHistories) {
            if (TextUtils.equals(eventHistory.getLocalUuid(), localUuid)) {
                break;
            }
            index++;
        }

        if (index < mEventHistories.size()) {
            mEventHistories.remove(index);
            notifyItemRemoved(index);
        }
    }

    public interface OnEventHistoryListener {
        void onEntryClick(EventHistory eventHistory);
        void onEntryDelete(EventHistory eventHistory);
    }

    /**
     * Its fields are filled by the generated binder through ButterKnife.bind in the constructor.
     */
    static class HistoryHolder extends RecyclerView.ViewHolder {
        View marker;
        TextView title;
        TextView date;
        View delete;

        HistoryHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
