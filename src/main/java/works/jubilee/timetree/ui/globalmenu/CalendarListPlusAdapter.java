/*
 * Calendar list that appends one extra row for creating a calendar after the calendars the base
 * adapter shows. Item count, view type and binding all treat the last position as that row. It
 * gets its own layout and holder and takes the listener set through
 * setOnCalendarCreateClickListener, while every other position is passed unchanged to the base
 * adapter.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.List;

import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.ui.calendar.CalendarListAdapter;

public class CalendarListPlusAdapter extends CalendarListAdapter {

    public static final int TYPE_CALENDAR = 0;
    public static final int TYPE_CREATE = 1;

    private View.OnClickListener mCalendarCreateClickListener;

    public CalendarListPlusAdapter(Context context, List<OvenCalendar> items, boolean selectable) {
        super(context, items, 0, 0, selectable);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CREATE) {
            View view = LayoutInflater.from(getContext()).inflate(2131427714, parent, false);
            return new ButtonViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CREATE) {
            ButtonViewHolder itemHolder = (ButtonViewHolder) holder;
            // The listener is attached at bind time, which is why setting it later requires
            // rebinding this row.
            itemHolder.itemView.setOnClickListener(mCalendarCreateClickListener);
        } else {
            // Calendar positions need no offset because the extra row comes after them.
            super.onBindViewHolder(holder, position);
        }
    }

    // One extra row at the end for the "create calendar" button
    @Override
    public int getItemCount() {
        // With three calendars the count is four: positions 0 to 2 are calendars and position 3 is
        // the button. An empty list still shows the button alone at position 0.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every calendar row reports TYPE_CALENDAR, so that is the type the base adapter's
        // onCreateViewHolder receives for all of them.
        if (position == getItemCount() - 1) {
            return TYPE_CREATE;
        }
        return TYPE_CALENDAR;
    }

    public void setOnCalendarCreateClickListener(View.OnClickListener onClickListener) {
        mCalendarCreateClickListener = onClickListener;
        // Rebinds the last row so that a button already on screen picks up the new listener.
        notifyItemChanged(getItemCount() - 1);
    }

    static class ButtonViewHolder extends RecyclerView.ViewHolder {
        ViewGroup container;

        ButtonViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
