/*
 * Dialog that lists every stored calendar so the user can pick one or start creating a new one.
 * The constructor inflates the layout, binds the title and list views, loads all calendars once
 * and attaches a list adapter in a linear layout. The two listener setters pass their callbacks
 * straight to that adapter, and setBaseColor also tints the title.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseDialog;
import works.jubilee.timetree.ui.globalmenu.CalendarListPlusAdapter;

public class OvenCalendarSelectDialog extends BaseDialog {
    TextView mTitle;
    RecyclerView mCalendarList;

    private final CalendarListPlusAdapter mCalendarListAdapter;

    public OvenCalendarSelectDialog(Context context) {
        super(context);
        setContentView(2131427531);
        // Binding must come after setContentView because the binder looks up views in the inflated
        // layout. Without it mCalendarList, used just below, would still be null.
        ButterKnife.bind(this);
        final List<OvenCalendar> ovenCalendars = Models.ovenCalendars().loadAll();
        mCalendarListAdapter = new CalendarListPlusAdapter(getContext(), ovenCalendars, false);
        mCalendarList.setLayoutManager(new LinearLayoutManager(context));
        mCalendarList.setAdapter(mCalendarListAdapter);
    }

    /**
     * アクセント色を設定
     */
    @Override
    public void setBaseColor(int baseColor) {
        super.setBaseColor(baseColor);
        mTitle.setTextColor(baseColor);
    }

    public void setOnCalendarSelectedListener(CalendarListAdapter.OnCalendarSelectedListener listener) {
        mCalendarListAdapter.setOnCalendarSelectedListener(listener);
    }

    public void setOnCalendarCreateClickListener(View.OnClickListener listener) {
        mCalendarListAdapter.setOnCalendarCreateClickListener(listener);
    }
}
