/*
 * Shows saved event histories in a RecyclerView, filters them by a keyword, and reports row taps
 * and delete taps to one listener. Rows that fail the keyword are collapsed to zero height rather
 * than removed, so adapter positions always equal indexes in the backing list. The list passed to
 * the constructor is changed in place by notifyItemAdded and notifyItemRemoved, and setKeyword
 * rebinds every row.
 */
package works.jubilee.timetree.ui.eventedit;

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
    private Context mContext;
    private List<EventHistory> mEventHistories;
    private OnEventHistoryListener mOnEventHistoryListener;
    /**
     * Highest position that has played the entry animation; starting at -1 lets position 0
     * animate.
     */
    private int mLastPosotion = -1;
    private String mKeyword;

    public EventHistoryAdapter(Context context, List<EventHistory> eventHistories, String keyword) {
        mContext = context;
        mEventHistories = eventHistories;
        mKeyword = keyword;
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(2131427689, parent, false);
        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        final EventHistory eventHistory = mEventHistories.get(position);

        // An empty or null keyword shows every row; otherwise the match is a case-sensitive
        // substring test on title or reading.
        if (TextUtils.isEmpty(mKeyword) || eventHistory.getTitle().contains(mKeyword) || eventHistory.getReading().contains(mKeyword)) {
            expandItem(holder);
        } else {
            collapseItem(holder);
            // Nothing else is bound for a collapsed row.
            return;
        }

        int color = LabelHelper.getColor(eventHistory.getCalendarId(), eventHistory.getLocalLabelId());
        holder.marker.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        holder.title.setText(eventHistory.getTitle());

        // Zero width with weight 1 makes the title take whatever width the row's other views
        // leave.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        holder.title.setLayoutParams(layoutParams);

        holder.date.setText(formatDateRange(eventHistory));

        // Both handlers capture this row's history and read the listener field at click time, so a
        // listener set after binding still gets the clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnEventHistoryListener != null) {
                    mOnEventHistoryListener.onSelect(eventHistory);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnEventHistoryListener != null) {
                    mOnEventHistoryListener.onDelete(eventHistory);
                }
            }
        });

        startItemAnimation(holder.itemView, position);
    }

    /**
     * Animates only when the position is beyond every earlier animated one: binding 0, 1, 2
     * animates each, but binding 1 again later does not, even after a keyword change.
     */
    private void startItemAnimation(View view, int position) {
        if (position > mLastPosotion) {
            Animation animation = AnimationUtils.loadAnimation(mContext, 2130772000);
            view.startAnimation(animation);
            mLastPosotion = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(HistoryHolder holder) {
        // Stops a running entry animation so the recycled view does not carry it into its next
        // position.
        holder.itemView.clearAnimation();
    }

    private void expandItem(HistoryHolder holder) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(layoutParams);
    }

    private void collapseItem(HistoryHolder holder) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mEventHistories.size();
    }

    public void setKeyword(String keyword) {
        // TextUtils.equals treats two nulls as equal, so setting the same keyword again skips a
        // full rebind.
        if (TextUtils.equals(mKeyword, keyword)) return;

        this.mKeyword = keyword;
        notifyDataSetChanged();
    }

    public void notifyItemAdded(EventHistory eventHistory) {
        // The index is read before the add, so it names the new last slot.
        int insertPosition = mEventHistories.size();
        mEventHistories.add(eventHistory);
        notifyItemInserted(insertPosition);
    }

    /**
     * Removes the first history whose id equals the given one. For ids a, b, c and id b the loop
     * stops at 1; with no match it ends at the list size, which the bounds check turns into a
     * no-op. The call below resolves to RecyclerView's int overload, not to this method.
     */
    public void notifyItemRemoved(String id) {
        int extractPosition = 0;
        for (EventHistory eventHistory : mEventHistories) {
            if (TextUtils.equals(eventHistory.getId(), id)) {
                break;
            } else {
                extractPosition++;
            }
        }
        if (extractPosition < mEventHistories.size()) {
            mEventHistories.remove(extractPosition);
            notifyItemRemoved(extractPosition);
        }
    }

    private String formatDateRange(EventHistory eventHistory) {
        // Category 2 histories show no date text.
        if (eventHistory.getCategory() == 2) {
            return "";
        }
        if (eventHistory.getAllDay()) {
            // All-day times are read in UTC so the day count does not shift with the device zone;
            // daysBetween counts whole days, so a start at midnight and an end 48 hours later
            // gives 2, while a 23-hour span gives 0 and shows only the all-day label.
            DateTime startAt = new DateTime(eventHistory.getStartAt(), DateTimeZone.UTC);
            DateTime endAt = new DateTime(eventHistory.getEndAt(), DateTimeZone.UTC);
            int days = Days.daysBetween(startAt, endAt).getDays();
            if (days > 0) {
                // The count text from resources is appended after the all-day label.
                String term = mContext.getString(2131624433, String.valueOf(days));
                return OvenTextUtils.format("%s%s", CalendarUtils.formatAllday(mContext), term);
            } else {
                return CalendarUtils.formatAllday(mContext);
            }
        } else {
            // Timed events are read in the default zone and converted with convertToUTCTime before
            // formatting; a 30-hour span counts 1 day and gets the count text appended.
            DateTime startAt = new DateTime(eventHistory.getStartAt());
            DateTime endAt = new DateTime(eventHistory.getEndAt());
            long startTime = CalendarUtils.convertToUTCTime(startAt.getMillis(), false);
            long endTime = CalendarUtils.convertToUTCTime(endAt.getMillis(), false);
            int days = Days.daysBetween(startAt, endAt).getDays();
            if (days > 0) {
                String term = mContext.getString(2131624433, String.valueOf(days));
                return OvenTextUtils.format("%s%s", CalendarUtils.formatTimeTerm(mContext, startTime, endTime), term);
            } else {
                return CalendarUtils.formatTimeTerm(mContext, startTime, endTime);
            }
        }
    }

    /**
     * Only one listener is kept: a later call replaces it, and null makes taps do nothing.
     */
    public void setOnEventHistoryListener(OnEventHistoryListener listener) {
        this.mOnEventHistoryListener = listener;
    }

    /**
     * onSelect fires on a tap anywhere on a row, onDelete on the row's delete view.
     */
    public interface OnEventHistoryListener {
        void onSelect(EventHistory eventHistory);

        void onDelete(EventHistory eventHistory);
    }

    @SuppressWarnings("WeakerAccess")
    static class HistoryHolder extends RecyclerView.ViewHolder {
        View marker;
        TextView title;
        TextView date;
        View delete;

        HistoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
