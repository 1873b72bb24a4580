/*
 * Extends the calendar list with one extra row at the end that carries the create-calendar click
 * listener. getItemCount adds that row and getItemViewType marks the last position as TYPE_CREATE.
 * onCreateViewHolder and onBindViewHolder handle that type themselves and pass every other
 * position to the parent. The check type is fixed to none, so calendar rows only report taps.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.List;

import works.jubilee.timetree.db.OvenCalendar;

/**
 * List adapter for the calendar list.
 * Display the button to create a calendar.
 */
public class CalendarListPlusAdapter extends CalendarListAdapter {

    static final int TYPE_CALENDAR = 0;
    static final int TYPE_CREATE = 1;

    private View.OnClickListener mCalendarCreateClickListener;

    public CalendarListPlusAdapter(
            final Context context, final List<OvenCalendar> calendars,
            final boolean showNewBadge) {
        // The base color is 0, and the check views it would tint stay hidden under
        // CHECK_TYPE_NONE.
        super(
                context, calendars, CHECK_TYPE_NONE,
                0, showNewBadge);
    }

    public void setCalendarCreateClickListener(View.OnClickListener listener) {
        mCalendarCreateClickListener = listener;
        // Only the last row, the button, is rebound to attach the new listener; with 3 calendars
        // that is position 3.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the button even when there are no calendars: an empty list gives
        // one item, at position 0, of TYPE_CREATE.
        return position == getItemCount() - 1 ? TYPE_CREATE : TYPE_CALENDAR;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CREATE) {
            ((ButtonViewHolder) holder).itemView.setOnClickListener(mCalendarCreateClickListener);
        } else {
            // Calendar rows keep their positions because getHeaderCount stays 0 and the button
            // comes after them.
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            final ViewGroup parent, final int viewType) {
        if (viewType == TYPE_CREATE) {
            View view = LayoutInflater.from(getContext()).inflate(2131427678, parent, false);
            return new ButtonViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    static class ButtonViewHolder extends RecyclerView.ViewHolder {
        ViewGroup container;

        ButtonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
