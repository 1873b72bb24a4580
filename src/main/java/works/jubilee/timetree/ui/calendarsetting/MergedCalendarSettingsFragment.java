/*
 * Shows which app and device calendars feed the merged calendar view and saves the user's choices.
 * onCreateView loads the app calendars, appends an extra OvenCalendar that carries only the user's
 * primary calendar id so the adapter shows a shared-events row, loads device calendars and the
 * stored display-id lists, and hands them all to CalendarsSelectAdapter. Each check change is
 * written through Models.mergedCalendars and announced by posting EBKey.MERGED_CALENDAR_UPDATED on
 * the default EventBus. Calendar read permission is requested when it is not yet granted.
 */
package works.jubilee.timetree.ui.calendarsetting;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.PermissionManager;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.ImportableCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.util.ViewUtils;

public class MergedCalendarSettingsFragment extends BaseFragment {

    RecyclerView mSettingCalendarList;

    public static MergedCalendarSettingsFragment newInstance() {
        MergedCalendarSettingsFragment fragment = new MergedCalendarSettingsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merged_calendar_settings, container, false);
        // Binding must run before mSettingCalendarList is used below, because the generated
        // ViewBinder is what fills it.
        ButterKnife.bind(this, view);
        ViewUtils.setSystemUIHeightForCalendarView(view);

        final List<OvenCalendar> ovenCalendars = Models.ovenCalendars().loadAll();
        // Only the id is set; the adapter compares that id to render this entry as the
        // shared-events row, and because it is added last it appears at the end of the app
        // section.
        OvenCalendar sharedEventOvenCalendar = new OvenCalendar();
        long primaryCalendarId = Models.localUsers().getUser().getPrimaryCalendarId();
        sharedEventOvenCalendar.setId(primaryCalendarId);
        ovenCalendars.add(sharedEventOvenCalendar);

        List<ImportableCalendar> importableCalendars = Models.importableCalendars().loadAll();
        // These lists are handed to the adapter, which adds and removes ids in them directly as
        // boxes are toggled.
        final List<Long> displayLocalCalendarIdList = Models.mergedCalendars().getDisplayLocalCalendarIdList();
        final List<Long> displayOvenCalendarIdListWithPrimarySharedId = Models.mergedCalendars().getDisplayOvenCalendarIdListWithPrimary();
        final CalendarsSelectAdapter adapter = new CalendarsSelectAdapter(ovenCalendars,
                importableCalendars,
                displayOvenCalendarIdListWithPrimarySharedId,
                displayLocalCalendarIdList, getBaseColor(),
                primaryCalendarId);
        adapter.setOnCheckChangedListener(new CalendarsSelectAdapter.OnCheckChangedListener() {
            @Override
            public void onCheckedChange(ImportableCalendar importableCalendar, boolean isChecked) {
                if (isChecked) {
                    Models.mergedCalendars().addDisplayLocalCalendarId(importableCalendar.getId());
                } else {
                    Models.mergedCalendars().removeDisplayLocalCalendarId(importableCalendar.getId());
                }
                EventBus.getDefault().post(EBKey.MERGED_CALENDAR_UPDATED);
            }

            @Override
            public void onCheckedChange(OvenCalendar ovenCalendar, boolean isChecked) {
                // The primary calendar id maps to the shared-events display flag rather than to
                // the per-calendar id set.
                if (ovenCalendar.getId() == primaryCalendarId) {
                    Models.mergedCalendars().setDisplaySharedEvent(isChecked);
                } else if (isChecked) {
                    Models.mergedCalendars().addDisplayOvenCalendarId(ovenCalendar.getId());
                } else {
                    Models.mergedCalendars().removeDisplayOvenCalendarId(ovenCalendar.getId());
                }
                EventBus.getDefault().post(EBKey.MERGED_CALENDAR_UPDATED);
            }
        });
        mSettingCalendarList.setAdapter(adapter);
        ((SimpleItemAnimator) mSettingCalendarList.getItemAnimator()).setSupportsChangeAnimations(false);
        mSettingCalendarList.getItemAnimator().setMoveDuration(200);

        // Permission is requested after the list is set up, and the device calendars loaded above
        // are not reloaded here.
        if (!PermissionManager.getInstance().isReadCalendarGranted()) {
            PermissionManager.getInstance().requestCalendar(getActivity());
        }
        return view;
    }
}
