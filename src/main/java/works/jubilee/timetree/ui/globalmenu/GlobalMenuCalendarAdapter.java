/*
 * Shows the global menu's calendar list with one header row added at position 0 above the rows
 * CalendarListAdapter manages. The item count, view type, holder creation and binding each check
 * for that row first and pass every other position to the parent. The header's button forwards
 * clicks to whatever listener is set at the moment of the click.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import app.resources4.StringResources;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.domain.CalendarUsersForCalendarsUseCase;
import works.jubilee.timetree.ui.calendar.CalendarListAdapter;

public class GlobalMenuCalendarAdapter extends CalendarListAdapter {
    /**
     * Both onCreateViewHolder and onBindViewHolder compare against this value, so it must differ
     * from every view type the parent returns.
     */
    private static final int TYPE_HEADER = 2;

    @Nullable
    private View.OnClickListener calendarEditClickListener;

    public GlobalMenuCalendarAdapter(
            @NonNull Context context,
            @NonNull LifecycleOwner lifecycleOwner,
            @NonNull CalendarUsersForCalendarsUseCase calendarUsersUseCase,
            @NonNull NewBadgeManager newBadgeManager
    ) {
        // Starts with an empty calendar list; updateCalendars supplies the calendars later.
        super(context, lifecycleOwner, calendarUsersUseCase, 0, 0, newBadgeManager, Collections.emptyList());
    }

    /**
     * Must stay in step with the +1 in getItemCount and the position-0 check in getItemViewType.
     */
    @Override
    protected int getHeaderCount() {
        // We add one space in the beginning of the list to display a special header
        return 1;
    }

    @Override
    public int getItemCount() {
        // For example, if the parent reports 3 rows, 4 are shown, with the header first.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }

        // Every other position goes to the parent unchanged.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        if (getItemViewType(position) == TYPE_HEADER) {
            // The cast holds because onCreateViewHolder builds a GlobalMenuItemViewHolder for this
            // type.
            GlobalMenuItemViewHolder itemHolder = (GlobalMenuItemViewHolder) holder;
            itemHolder.binding.label.setText(context.getString(StringResources.global_menu_calendar_list_header));
            // The listener is a method reference, not the field itself, so a listener set after
            // binding still gets the clicks.
            itemHolder.binding.actionButton.setOnClickListener(this::onCalendarEditClicked);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // attachToRoot is false because RecyclerView adds the view itself; parent only
            // supplies layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_global_menu_list_header, parent, false);
            return new GlobalMenuItemViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public void setOnCalendarEditClickListener(@Nullable View.OnClickListener calendarEditClickListener) {
        this.calendarEditClickListener = calendarEditClickListener;
    }

    @Override
    public void updateCalendars(@NonNull List<? extends OvenCalendar> calendars) {
        // The size check runs before super is called. For example, going from 3 to 4 calendars
        // rebinds the header row, while equal sizes leave it untouched.
        if (getCalendars().size() != calendars.size()) {
            notifyItemChanged(0);
        }
        super.updateCalendars(calendars);
    }

    private void onCalendarEditClicked(View view) {
        if (calendarEditClickListener != null) {
            calendarEditClickListener.onClick(view);
        }
    }
}
