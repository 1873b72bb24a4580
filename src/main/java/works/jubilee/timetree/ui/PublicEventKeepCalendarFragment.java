/*
 * Lists every calendar from Models.calendars() in a CalendarListAdapter and reports the one the
 * user picks to an optional listener. The list is built in onActivityCreated, after onCreateView
 * has inflated the binding. Its adapter is detached in onDestroyView.
 */
package works.jubilee.timetree.ui;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import works.jubilee.timetree.databinding.FragmentPublicEventKeepCalendarBinding;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.widget.CalendarListAdapter;

public class PublicEventKeepCalendarFragment extends BaseFragment {

    public interface OnCalendarSelectedListener {
        void onCalendarSelected(OvenCalendar ovenCalendar);
    }

    public static PublicEventKeepCalendarFragment newInstance() {
        return new PublicEventKeepCalendarFragment();
    }

    private FragmentPublicEventKeepCalendarBinding binding;
    private CalendarListAdapter calendarListAdapter;
    private OnCalendarSelectedListener onCalendarSelectedListener;

    private void bindCalendarList() {
        // The calendar list is read once; the same list feeds the adapter and is later searched to
        // turn a selected id back into its OvenCalendar.
        final List<OvenCalendar> calendars = Models.calendars().getAll();
        calendarListAdapter = new CalendarListAdapter(getBaseActivity(), calendars, 0, getThemeColor(), false);
        // With no listener set, or no calendar matching the id, the selection does nothing.
        // Otherwise only the first match is reported.
        calendarListAdapter.setOnCalendarSelectedListener((id, ids) -> {
            if (onCalendarSelectedListener != null) {
                for (OvenCalendar calendar : calendars) {
                    if (id == calendar.getId()) {
                        onCalendarSelectedListener.onCalendarSelected(calendar);
                        break;
                    }
                }
            }
        });

        binding.calendarList.setAdapter(calendarListAdapter);
    }

    /**
     * The listener may be set before or after the list is built, because it is read at selection
     * time.
     */
    void setOnCalendarSelectedListener(OnCalendarSelectedListener listener) {
        onCalendarSelectedListener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindCalendarList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, 2131427554, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached from the list before the base class tears down the view.
        binding.calendarList.setAdapter(null);
        super.onDestroyView();
    }
}
