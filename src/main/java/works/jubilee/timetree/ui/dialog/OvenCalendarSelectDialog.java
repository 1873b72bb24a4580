/*
 * Shows a dialog listing the stored calendars in a vertical list and forwards click callbacks to
 * the list's adapter. The constructor binds the views, loads the calendars once and attaches the
 * adapter. The two setters only pass listeners on to the adapter, so they can be called at any
 * point after construction.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.widget.CalendarListAdapter;
import works.jubilee.timetree.ui.widget.CalendarListPlusAdapter;

public class OvenCalendarSelectDialog extends BaseDialog {

    TextView mTitle;

    RecyclerView mCalendarList;

    private final CalendarListPlusAdapter mCalendarListAdapter;

    public OvenCalendarSelectDialog(Context context) {
        super(context);
        setContentView(2131427506);
        // Binding must come after setContentView because the views are looked up in the content
        // just set, and mCalendarList is used right below.
        ButterKnife.bind(this);

        // loadAll returns a List directly, so the calendars are read on the thread that constructs
        // the dialog, before the list is shown.
        List<OvenCalendar> calendars = Models.ovenCalendars().loadAll();
        mCalendarListAdapter = new CalendarListPlusAdapter(getContext(), calendars, false);
        mCalendarList.setLayoutManager(new LinearLayoutManager(context));
        mCalendarList.setAdapter(mCalendarListAdapter);
    }

    @Override
    public void setPositiveTextColor(int baseColor) {
        super.setPositiveTextColor(baseColor);
        mTitle.setTextColor(baseColor);
    }

    public void setItemClickListener(final View.OnClickListener clickListener) {
        mCalendarListAdapter.setCalendarCreateClickListener(clickListener);
    }

    public void setOnCalendarSelectedListener(final CalendarListAdapter.OnCalendarSelectedListener listener) {
        mCalendarListAdapter.setOnCalendarSelectedListener(listener);
    }
}
