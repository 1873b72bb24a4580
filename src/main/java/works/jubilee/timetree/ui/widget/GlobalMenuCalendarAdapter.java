/*
 * Calendar list for the global menu that passes true to CalendarListPlusAdapter and refreshes the
 * first row when the number of calendars changes. It also gives the last row its own view type.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import works.jubilee.timetree.db.OvenCalendar;

public class GlobalMenuCalendarAdapter extends CalendarListPlusAdapter {
    public GlobalMenuCalendarAdapter(Context context, List<OvenCalendar> calendars) {
        super(context, calendars, true);
    }

    @Override
    public void setCalendarList(List<OvenCalendar> calendars) {
        // Compares before super replaces the list, so the old size is still the one read here.
        if (getCalendarList().size() != calendars.size()) {
            notifyItemChanged(0);
        }
        super.setCalendarList(calendars);
    }

    @Override
    public int getItemViewType(int position) {
        // The last item has its own view type
        return (position == getItemCount() - 1) ? 1 : 0;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }
}
