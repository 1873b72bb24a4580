/*
 * Shows a list of calendars that can be imported, with an info text above it, for the given
 * calendar id. The constructor binds the views and attaches an adapter. Callers then supply
 * calendars, a selection listener and a base color, which setBaseColor passes to both the info
 * text and the adapter.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import works.jubilee.timetree.model.CalendarInfo;
import works.jubilee.timetree.ui.calendar.ImportableCalendarAdapter;
import works.jubilee.timetree.ui.common.BaseDialog;

public class ImportCalendarSelectDialog extends BaseDialog {

    TextView mInfo;
    RecyclerView mCalendarList;
    ImportableCalendarAdapter mAdapter;
    private Activity mActivity;
    private long mCalendarId;
    private int mBaseColor;

    public ImportCalendarSelectDialog(Activity activity, long calendarId) {
        super(activity);
        setContentView(2131427485);
        ButterKnife.bind(this);
        mActivity = activity;
        mCalendarId = calendarId;
        mAdapter = new ImportableCalendarAdapter(mActivity, mCalendarId);
        // mBaseColor is still 0 here, and the real color reaches the adapter only when
        // setBaseColor is called.
        mAdapter.setBaseColor(mBaseColor);
        mCalendarList.setLayoutManager(new LinearLayoutManager(getContext()));
        mCalendarList.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutResId() {
        return 2131427467;
    }

    @Override
    public void setBaseColor(int color) {
        super.setBaseColor(color);
        mInfo.setTextColor(color);
        mBaseColor = color;
        // The null check covers any call made before the constructor has assigned the adapter.
        if (null != mAdapter) {
            mAdapter.setBaseColor(mBaseColor);
        }
    }

    public void setCalendars(List<CalendarInfo> calendars) {
        // Hands the list to the adapter's addCalendars.
        mAdapter.addCalendars(calendars);
    }

    public void setOnOptionSelectListener(ImportableCalendarAdapter.OnOptionSelectListener listener) {
        mAdapter.setOnOptionSelectListener(listener);
    }

    public View initViews() {
        // Returns the window's decor view, which is the root of the dialog's view tree.
        return getWindow().getDecorView();
    }
}
