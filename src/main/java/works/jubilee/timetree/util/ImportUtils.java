/*
 * Runs the import of device-calendar events into one app calendar and converts the imported
 * fields. showImportCalendarDialog adds a headless ImportHandleFragment. That fragment shows a
 * source-selection dialog and, for a shared calendar, a confirmation dialog. It then calls
 * updateImportLabel and importEvents and shows a completion dialog. importEvents turns each
 * importable event into an OvenEvent through buildOvenEvent and hands the resulting create and
 * delete lists to background model calls. The time-zone and reminder helpers stand apart from that
 * flow: filterOvenReminders snaps reminder minutes onto ReminderMenu values, and
 * convertToOvenReminders serialises them.
 */
package works.jubilee.timetree.util;

import works.jubilee.timetree.db.OvenCalendarKt;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.constant.ReminderMenu;
import works.jubilee.timetree.db.ImportCalendarLabel;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.ImportableEvent;
import works.jubilee.timetree.model.ImportableReminder;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.calendar.ImportCalendarSelectDialogFragment;
import works.jubilee.timetree.ui.common.CommonCompleteDialogFragment;
import works.jubilee.timetree.ui.common.ConfirmDialogFragment;

public class ImportUtils {

	public static void showImportCalendarDialog(FragmentManager fm, long calendarId, boolean isInitialImport) {
		// Refuses to start while another import or sync is running, so two imports never run at
		// once from this entry point.
		if (Models.ovenEvents().isImportSyncProcessing()) {
			ToastUtils.show(R.string.alert_cannot_import_cuz_other_processing);
			return;
		}

		// The fragment has no view; it is added by tag only, so it can own the dialog results and
		// its selections survive recreation.
		ImportHandleFragment fragment = ImportHandleFragment.newInstance(calendarId, isInitialImport);

		fm.beginTransaction()
				.add(fragment, "import_handle")
				.commit();
	}

	/**
	 * Holds the state of one import run: the target calendar, whether it is shared, and the
	 * sources and labels picked in the selection dialog. Both dialogs target this fragment, so
	 * their results come back through onActivityResult keyed by the two request codes.
	 */
	public static class ImportHandleFragment extends Fragment {

		private static final String EXTRA_CALENDAR_ID = "calendar_id";
		private static final String EXTRA_INITIAL_IMPORT = "initial_import";
		private static final String STATE_SELECTED_CALENDAR_IDS = "selected_calendar_ids";
		private static final String STATE_SELECTED_LABEL_IDS = "selected_label_ids";

		private static final int REQUEST_CODE_SELECT = 1;
		private static final int REQUEST_CODE_CONFIRM = 2;

		private OvenCalendar mCalendar;
		private long mCalendarId;
		private boolean mIsSharingCalendar;
		private boolean mIsInitialImport;

		/**
		 * Parallel arrays: index i pairs a local calendar id with the label id chosen for it. They
		 * are saved and restored across recreation.
		 */
		private long[] mSelectedCalendarIds;
		private long[] mSelectedLabelIds;

		public static ImportHandleFragment newInstance(long calendarId, boolean isInitialImport) {
			Bundle args = new Bundle();
			args.putLong(EXTRA_CALENDAR_ID, calendarId);
			args.putBoolean(EXTRA_INITIAL_IMPORT, isInitialImport);

			ImportHandleFragment fragment = new ImportHandleFragment();
			fragment.setArguments(args);
			return fragment;
		}

		/**
		 * Loads the target calendar, derives the sharing flag, restores any saved selection, then
		 * shows the selection dialog on every onCreate call.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			Bundle args = getArguments();
			mCalendarId = args.getLong(EXTRA_CALENDAR_ID);
			mCalendar = Models.ovenCalendars().load(mCalendarId);
			// A calendar with more than one user counts as shared. Example: a user count of 2
			// gives true, which later routes the import through the confirmation dialog.
			mIsSharingCalendar = (Models.calendarUsers().getCount(mCalendarId) > 1);
			mIsInitialImport = args.getBoolean(EXTRA_INITIAL_IMPORT, false);
			if (savedInstanceState != null) {
				mSelectedCalendarIds = savedInstanceState.getLongArray(STATE_SELECTED_CALENDAR_IDS);
				mSelectedLabelIds = savedInstanceState.getLongArray(STATE_SELECTED_LABEL_IDS);
			}

			showCalendarSelectDialog();
		}

		/**
		 * Keeps the selected ids so that a confirmation result arriving after recreation still has
		 * the arrays to import.
		 */
		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			outState.putLongArray(STATE_SELECTED_CALENDAR_IDS, mSelectedCalendarIds);
			outState.putLongArray(STATE_SELECTED_LABEL_IDS, mSelectedLabelIds);
		}

		/**
		 * For the selection result, OK with an empty selection only shows a toast and leaves the
		 * fragment attached. OK on a shared calendar waits for confirmation. Otherwise the import
		 * runs at once. Cancel removes the fragment. The tracking event is logged for both OK and
		 * cancel.
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			switch (requestCode) {
				case REQUEST_CODE_SELECT:
					TrackingBuilder builder = new TrackingBuilder(TrackingPage.IMPORT);

					if (resultCode == Activity.RESULT_OK) {
						mSelectedCalendarIds = data.getLongArrayExtra("selected_calendar");
						mSelectedLabelIds = data.getLongArrayExtra("selected_label");

						if (mSelectedCalendarIds.length == 0) {
							showNoCalendarSelectedToast();
						} else if (mIsSharingCalendar) {
							showConfirmDialog();
						} else {
							updateImportLabel(mSelectedCalendarIds, mSelectedLabelIds, mCalendar.getId());
							importEvents(mSelectedCalendarIds, mSelectedLabelIds, mCalendar.getId());

							finishImport();
						}

						builder.setAction(TrackingAction.OK);
						// This call also increments the stored import count, so each OK selection
						// result counts once, even if the confirmation is later declined.
						builder.addParam("times", getImportTimesBucket());
						builder.addParam("color", data.getBooleanExtra("color_changed", false));
					} else {
						cancelImport();

						builder.setAction(TrackingAction.CANCEL);
					}

					builder.log();
					break;

				// The import runs here only on OK. On any other result nothing happens and the
				// fragment stays attached.
				case REQUEST_CODE_CONFIRM:
					if (resultCode == Activity.RESULT_OK) {
						updateImportLabel(mSelectedCalendarIds, mSelectedLabelIds, mCalendar.getId());
						importEvents(mSelectedCalendarIds, mSelectedLabelIds, mCalendar.getId());

						finishImport();
					}
					break;
			}
		}

		/**
		 * The completion dialog is shown before the fragment is removed, because
		 * showCompleteDialog still needs getActivity and getFragmentManager.
		 */
		private void finishImport() {
			showCompleteDialog();
			removeFragment();
		}

		private void cancelImport() {
			removeFragment();
		}

		private void removeFragment() {
			getFragmentManager().beginTransaction().remove(this).commit();
		}

		private void showCalendarSelectDialog() {
			ImportCalendarSelectDialogFragment dialog = ImportCalendarSelectDialogFragment.newInstance(mCalendarId);
			dialog.setTargetFragment(this, REQUEST_CODE_SELECT);
			// Showing a dialog on a finishing activity is skipped, so the result callback for that
			// request never arrives.
			if (!getActivity().isFinishing()) {
				dialog.show(getFragmentManager(), "import_select");
			}
		}

		private void showNoCalendarSelectedToast() {
			ToastUtils.show(R.string.alert_no_selected_calendar);
		}

		private void showConfirmDialog() {
			String message = AppServices.getApplicationContext().getString(R.string.alert_add_events_to_shared_calendar, OvenCalendarKt.getDisplayName(mCalendar, AppServices.getApplicationContext()));
			ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(null, message);
			dialog.setTargetFragment(this, REQUEST_CODE_CONFIRM);
			if (!getActivity().isFinishing()) {
				dialog.show(getFragmentManager(), "import_confirm");
			}
		}

		private void showCompleteDialog() {
			Resources resources = AppServices.getApplicationContext().getResources();
			String title = resources.getString(R.string.alert_completed);
			String text = resources.getString(R.string.display_please_wait_until_import);
			CommonCompleteDialogFragment dialog = CommonCompleteDialogFragment.newInstance(title, text);
			if (!getActivity().isFinishing()) {
				dialog.show(getFragmentManager(), "import_complete");
			}
		}

		/**
		 * Reads the stored count for this calendar, adds one, and saves it back before bucketing.
		 * Example: a stored 4 becomes 5 and gives "3-10"; a stored 10 becomes 11 and gives "11-".
		 */
		private String getImportTimesBucket() {
			int importTimes = AppManager.getInstance().getImportTimes(mCalendarId) + 1;
			AppManager.getInstance().setImportTimes(mCalendarId, importTimes);

			if (importTimes == 1) {
				return "1";
			} else if (importTimes == 2) {
				return "2";
			} else if (importTimes <= 10) {
				return "3-10";
			} else {
				return "11-";
			}
		}
	}

	/**
	 * Writes one source-to-label mapping per selected local calendar for the target calendar.
	 * selectedLabelIds must be at least as long as selectedCalendarIds, because both are read by
	 * the same index.
	 */
	public static void updateImportLabel(long[] selectedCalendarIds, long[] selectedLabelIds, long calendarId) {
		List<ImportCalendarLabel> importCalendarLabels = new ArrayList<>();
		for (int i = 0, len = selectedCalendarIds.length; i < len; i++) {
			ImportCalendarLabel importCalendarLabel = new ImportCalendarLabel();
			importCalendarLabel.setCalendarId(calendarId);
			importCalendarLabel.setLocalCalendarId(selectedCalendarIds[i]);
			importCalendarLabel.setLabelId(selectedLabelIds[i]);

			importCalendarLabels.add(importCalendarLabel);
		}
		Models.importCalendarLabelModel().createOrUpdate(importCalendarLabels);
	}

	// Import events of the selected local calendars into the given calendar
	public static void importEvents(long[] selectedCalendarIds, long[] selectedLabelIds, long calendarId) {
		// Both lists gather results across every selected source; the model is called only once
		// per list, after the loop.
		List<OvenEvent> eventsToUpdate = new ArrayList<>();
		List<OvenEvent> eventsToDelete = new ArrayList<>();

		for (int i = 0, len = selectedCalendarIds.length; i < len; i++) {
			long selectedCalendarId = selectedCalendarIds[i];
			// The label id chosen for this source is found at the same index as the source
			// calendar id.
			long selectID = selectedLabelIds[i];

			// Keying by event id collapses duplicate ids that the loader returns; the later entry
			// wins.
			Map<Long, ImportableEvent> importableEventMap = new HashMap<>();
			List<ImportableEvent> importableEvents = Models.importableEvents().loadAllWithOption(selectedCalendarId, false);
			for (ImportableEvent importableEvent : importableEvents) {
				importableEventMap.put(importableEvent.getId(), importableEvent);
			}

			for (Map.Entry<Long, ImportableEvent> entry : importableEventMap.entrySet()) {

				ImportableEvent importableEvent = entry.getValue();
				String oldParentId = null;
				// A numeric original id that names another event in this same batch becomes the
				// parent, pointing at that event's id in the target calendar. A non-numeric value
				// is logged and leaves the parent null. Values of 0 or less, or ids outside the
				// batch, also leave it null.
				if (StringUtils.isNotEmpty(importableEvent.getOriginalId())) {
					try {
						long originId = Long.valueOf(importableEvent.getOriginalId());
						if (originId > 0 && importableEventMap.containsKey(originId)) {
							oldParentId = importableEventMap.get(originId).getOvenEventId(calendarId);
						}
					} catch (NumberFormatException e) {
						Logger.e(e);
					}
				}

				String oldEventId = importableEvent.getOvenOldEventId();
				boolean reImport = false;
				OvenEvent oldEvent = Models.ovenEvents().load(oldEventId);
				// An event stored under the old id in this same calendar marks a re-import. The
				// event keeps its old id, and any copy under the new id that has no user activity
				// is queued for deletion.
				if (oldEvent != null && oldEvent.getCalendarId() == calendarId) {
					reImport = true;
					String newEventId = importableEvent.getOvenNewEventId(calendarId);
					OvenEvent newEvent = Models.ovenEvents().load(newEventId);
					if (newEvent != null &&
							!Models.eventActivities().existUserActivityByEventId(newEvent.getId())) {
						eventsToDelete.add(newEvent);
					}
				}
				OvenEvent ovenEvent = buildOvenEvent(calendarId, importableEvent, selectID, oldParentId, reImport);
				// A source event flagged as deleted is not recreated; it is queued for deletion
				// only when addActiveEvent finds a live stored copy.
				if (!importableEvent.getDeleted()) {
					eventsToUpdate.add(ovenEvent);
				} else {
					addActiveEvent(eventsToDelete, ovenEvent);
				}

			}
		}

		// Deletions are dispatched before creations; the delete call is skipped when its list is
		// empty, while the create call always runs, even with an empty list.
		if (eventsToDelete.size() > 0) {
			Models.ovenEvents().deleteImportedEventInBackground(calendarId, eventsToDelete);
		}
		Models.ovenEvents().createImportedEventInBackground(calendarId, eventsToUpdate);
	}

	private static void addActiveEvent(List<OvenEvent> result, OvenEvent event) {
		// Adds the event only if a stored event with the same id exists, is not already deleted,
		// and has no user activity on it.
		OvenEvent other = Models.ovenEvents().load(event.getId());
		if (other != null && !other.isDeleted()) {
			if (!Models.eventActivities().existUserActivityByEventId(event.getId())) {
				result.add(event);
			}
		}
	}

	// Create OvenEvent from ImportableEvent
	private static OvenEvent buildOvenEvent(long calendarId, ImportableEvent importableEvent, long labelId, String parentId, boolean reImport) {
		// On a re-import the previous id is reused, so the existing event is overwritten instead
		// of being duplicated under the new id. Category is fixed to 1 for every imported event.
		String eventId = reImport ? importableEvent.getOvenOldEventId() : importableEvent.getOvenNewEventId(calendarId);

		OvenEvent ovenEvent = new OvenEvent();
		ovenEvent.setCalendarId(calendarId);
		ovenEvent.setCategory(1);
		ovenEvent.setId(eventId);
		ovenEvent.setTitle(importableEvent.getTitle());
		ovenEvent.setAllDay(importableEvent.isAllDay());
		ovenEvent.setRecurrences(importableEvent.getOvenRecurrences());
		ovenEvent.setLabelId(labelId);
		ovenEvent.setParentId(parentId);
		ovenEvent.setStartTimezone(importableEvent.getStartTimeZone());
		ovenEvent.setEndTimezone(importableEvent.getEndTimeZone());
		ovenEvent.setStartAt(importableEvent.getOvenStartAt());
		ovenEvent.setEndAt(importableEvent.getOvenEndAt());

		// Clamps an inverted range to zero length. Example: start 1000 and end 900 give end 1000.
		if (ovenEvent.getEndAt() < ovenEvent.getStartAt()) {
			ovenEvent.setEndAt(ovenEvent.getStartAt());
		}

		// Location, note and reminders are set only when the source has a value, so empty source
		// fields leave the new event's defaults untouched.
		if (StringUtils.isNotEmpty(importableEvent.getLocation())) {
			ovenEvent.setLocation(importableEvent.getLocation());
		}
		if (StringUtils.isNotEmpty(importableEvent.getDescription())) {
			ovenEvent.setNote(importableEvent.getDescription());
		}
		if (importableEvent.getReminders() != null && importableEvent.getReminders().size() > 0) {
			ovenEvent.setReminders(importableEvent.getOvenReminders());
		}

		return ovenEvent;
	}


	/**
	 * we assume the same time zone id with timetree is the same time zone
	 */
	public static DateTimeZone getAvailableTimeZone(String timezoneStr) {

		// Starts from the device default zone, which is the result for an empty or null input.
		DateTimeZone userTimeZone = DateTimeZone.getDefault();

		if (!StringUtils.isEmpty(timezoneStr)) {
			// Computed before the loop, because the offset comparison below needs it when no ID
			// matches.
			DateTimeZone defaultTimeZone = CalendarUtils.getDateTimeZone(timezoneStr);
			Set<String> timezonesIds = DateTimeZone.getAvailableIDs();

			if (timezonesIds.size() > 0) {
				// An exact match against Joda's known IDs returns the zone for that ID.
				for (String timezonesId : timezonesIds) {
					if (StringUtils.equals(timezonesId, timezoneStr)) {
						return CalendarUtils.getDateTimeZone(timezonesId);
					}
				}

				// Compares the two zones' offsets at the epoch instant 0 only; when no ID matched,
				// the device default zone is returned.
				if (defaultTimeZone.getOffset(0) == userTimeZone.getOffset(0)) {
					return userTimeZone;
				}
			}
		}
		return userTimeZone;
	}


	/**
	 * Serialises the filtered minutes with List.toString. Example: reminders snapped to 10 and 30
	 * give "[10, 30]"; an empty input gives "[]".
	 */
	public static String convertToOvenReminders(boolean isAllDay, List<ImportableReminder> importableReminders) {
		List<Integer> result = new ArrayList<>();
		List<ImportableReminder> filterReminders = filterOvenReminders(isAllDay, importableReminders);
		for (ImportableReminder reminder : filterReminders) {
			result.add(reminder.getMinutes());
		}

		return result.toString();
	}

	/**
	 * The reminder objects are changed in place: their minutes are overwritten with the chosen
	 * menu value. All-day and timed events use different menu lists.
	 */
	public static ArrayList<ImportableReminder> filterOvenReminders(boolean isAllDay, List<ImportableReminder> importableReminders) {
		List<Integer> tmpreminders = new ArrayList<>();

		ReminderMenu[] reminderMenus;
		if (isAllDay) {
			reminderMenus = ReminderMenu.LIST_ALL_DAY;
		} else {
			reminderMenus = ReminderMenu.LIST_DEFAULT;
		}

		ArrayList<ImportableReminder> list = new ArrayList<>();

		for (ImportableReminder importableReminder : importableReminders) {
			// Skips a reminder whose raw minutes equal a menu value already taken by an earlier
			// reminder, so two reminders rarely end up on the same slot.
			if (tmpreminders.contains(importableReminder.getMinutes())) {
				continue;
			}
			boolean isExist = false;

			for (ReminderMenu reminderMenu : reminderMenus) {
				// Takes the first menu entry, in array order, whose minutes are at least the
				// reminder's. Example: with menu minutes 0, 5 and 15 in that order, a reminder of
				// 7 becomes 15.
				if (importableReminder.getMinutes() <= reminderMenu.getMinutes()) {
					importableReminder.setMinutes(reminderMenu.getMinutes());
					tmpreminders.add(reminderMenu.getMinutes());
					list.add(importableReminder);
					isExist = true;
					break;
				}
			}

			// A reminder above every menu entry is kept and set to the last entry's minutes; that
			// value is not added to tmpreminders.
			if (!isExist) {
				list.add(importableReminder);
				importableReminder.setMinutes(reminderMenus[reminderMenus.length - 1].getMinutes());
			}

		}

		// Sorts by the snapped minutes in ascending order.
		Collections.sort(list, new ReminderSort());

		return list;

	}

	/**
	 * Orders reminders by minutes in ascending order, returning 0 for equal values. It compares
	 * values directly instead of subtracting them, so no overflow can occur.
	 */
	private static class ReminderSort implements Comparator<ImportableReminder> {

		@Override
		public int compare(ImportableReminder lhs, ImportableReminder rhs) {
			if (lhs.getMinutes() > rhs.getMinutes()) {
				return 1;
			} else if (lhs.getMinutes() < rhs.getMinutes()) {
				return -1;
			} else {
				return 0;
			}
		}

	}
}
