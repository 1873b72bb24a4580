/*
 * Builds the settings screen for choosing which calendars feed the merged calendar. It loads the
 * stored calendars plus an added entry for the user's primary calendar, the importable calendars,
 * and the saved selected and excluded ids, then hands them all to a CalendarsSelectAdapter. Each
 * checkbox change is written to the merged-calendar settings and followed by a
 * MERGED_CALENDAR_UPDATED post on the default EventBus. The list field is filled by
 * ButterKnife.bind, so the adapter can only be set after that call.
 */
package works.jubilee.timetree.ui;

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
import works.jubilee.timetree.ui.widget.CalendarsSelectAdapter;
import works.jubilee.timetree.util.ViewUtils;

public class MergedCalendarSettingsFragment extends BaseFragment {
    public static MergedCalendarSettingsFragment newInstance() {
        return new MergedCalendarSettingsFragment();
    }

    /**
     * The field is package-private so that the generated binder in the same package can assign it;
     * it stays null until bind runs.
     */
    RecyclerView mSettingCalendarList;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_merged_calendar_settings, container, false);
        ButterKnife.bind(this, root);
        ViewUtils.setupRootView(root);

        List<OvenCalendar> ovenCalendars = Models.ovenCalendars().getAll();
        // The primary calendar is listed as an extra entry
        final OvenCalendar primaryCalendar = new OvenCalendar();
        final long primaryCalendarId = Models.users().getCurrentUser().getPrimaryCalendarId();
        primaryCalendar.setId(primaryCalendarId);
        // The primary entry is appended last, to the list returned by getAll.
        ovenCalendars.add(primaryCalendar);
        List<ImportableCalendar> importableCalendars = Models.importableCalendars().getAll();

        List<Long> excludedIds = Models.mergedCalendarSettings().getExcludedCalendarIds();
        List<Long> selectedIds = Models.mergedCalendarSettings().getSelectedCalendarIds();

        CalendarsSelectAdapter adapter = new CalendarsSelectAdapter(ovenCalendars, importableCalendars, selectedIds, excludedIds, getThemeColor(), primaryCalendarId);
        adapter.setOnCheckChangedListener(new CalendarsSelectAdapter.OnCheckChangedListener() {
            @Override
            public void onOvenCalendarChecked(final OvenCalendar calendar, final boolean addOrRemove) {
                // The primary entry is matched by id, so checking it toggles the primary-enabled
                // flag instead of adding or removing an id. For example, if the primary id is 42,
                // checking 42 calls setPrimaryCalendarEnabled(true).
                if (calendar.getId() == primaryCalendarId) {
                    Models.mergedCalendarSettings().setPrimaryCalendarEnabled(addOrRemove);
                } else {
                    if (addOrRemove) {
                        Models.mergedCalendarSettings().addCalendar(calendar.getId());
                    } else {
                        Models.mergedCalendarSettings().removeCalendar(calendar.getId());
                    }
                }
                // The update event is posted after every change, whichever branch ran.
                EventBus.getDefault().post(EBKey.MERGED_CALENDAR_UPDATED);
            }

            @Override
            public void onImportableCalendarChecked(final ImportableCalendar calendar, final boolean addOrRemove) {
                if (addOrRemove) {
                    Models.mergedCalendarSettings().addImportableCalendar(calendar.getId());
                } else {
                    Models.mergedCalendarSettings().removeImportableCalendar(calendar.getId());
                }
                EventBus.getDefault().post(EBKey.MERGED_CALENDAR_UPDATED);
            }
        });
        mSettingCalendarList.setAdapter(adapter);
        ((SimpleItemAnimator) mSettingCalendarList.getItemAnimator()).setSupportsChangeAnimations(false);
        mSettingCalendarList.getItemAnimator().setMoveDuration(200);

        // If permissions are missing they are requested, but the view is returned at once without
        // waiting for the result.
        if (!PermissionManager.getInstance().hasPermissions()) {
            PermissionManager.getInstance().requestPermissions(getActivity());
        }

        return root;
    }
}
