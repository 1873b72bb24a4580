/*
 * Lists the calendars returned by Models.ovenCalendars().loadAll() and reports the one the user
 * picks. onCreateView inflates the layout, and onActivityCreated builds a CalendarListAdapter and
 * attaches it. The adapter reports a selection by id, which is mapped back to the matching
 * OvenCalendar and passed to the listener set through setOnCalendarSelectedListener. onDestroyView
 * detaches the adapter before the view is released.
 */
package works.jubilee.timetree.ui.publiceventkeep;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.FragmentPublicEventKeepCalendarBinding;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.calendar.CalendarListAdapter;
import works.jubilee.timetree.ui.common.BaseFragment;

public class PublicEventKeepCalendarFragment extends BaseFragment {

    private FragmentPublicEventKeepCalendarBinding binding;
    private CalendarListAdapter calendarListAdapter;
    private OnCalendarSelectedListener onCalendarSelectedListener;

    public static PublicEventKeepCalendarFragment newInstance() {
        return new PublicEventKeepCalendarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_public_event_keep_calendar, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupCalendarList();
    }

    @Override
    public void onDestroyView() {
        // Drops the list's reference to the adapter so it does not outlive the destroyed view.
        binding.calendarList.setAdapter(null);
        super.onDestroyView();
    }

    private void setupCalendarList() {
        List<OvenCalendar> calendars = Models.ovenCalendars().loadAll();
        // The adapter and the lookup below share the same calendars list, so every id the adapter
        // reports can be matched against it.
        calendarListAdapter = new CalendarListAdapter(getBaseActivity(), calendars, 0, getBaseColor(), false);
        calendarListAdapter.setOnCalendarSelectedListener(new CalendarListAdapter.OnCalendarSelectedListener() {
            @Override
            public void onCalendarSelected(long calendarId, long[] calendarIds) {
                // The listener is read at tap time, so it may be set after setup; while it is
                // null, taps are ignored.
                if (onCalendarSelectedListener == null) {
                    return;
                }
                // Linear search by id; the first match is reported, and an id with no match
                // reports nothing.
                for (OvenCalendar calendar : calendars) {
                    if (calendarId == calendar.getId()) {
                        onCalendarSelectedListener.onCalendarSelected(calendar);
                        break;
                    }
                }
            }
        });
        binding.calendarList.setAdapter(calendarListAdapter);
    }

    /**
     * Takes effect for the next tap, whether it is set before or after the list is built.
     */
    public void setOnCalendarSelectedListener(OnCalendarSelectedListener onCalendarSelectedListener) {
        this.onCalendarSelectedListener = onCalendarSelectedListener;
    }


    /**
     * 公開イベント維持 カレンダー選択イベントリスナー
     */
    public interface OnCalendarSelectedListener {
        void onCalendarSelected(OvenCalendar calendar);
    }
}
