/*
 * Keeps one reminder row per event, holding the earliest future alarm time across the event's
 * instances and reminder offsets, and the latest alarm time computed. Status 1 marks the row whose
 * alarm is registered with the AlarmController, 0 marks a pending row, and -1 marks a row for
 * which no future alarm has been found yet. Most writing methods follow the same order:
 * rescheduleRunningAlarms first cancels the registered alarm, then rows are changed, then
 * activateLatestAlarm registers the earliest pending row. activateLatestAlarm registers nothing
 * while any row still has status 1.
 */
package works.jubilee.timetree.model;

import org.joda.time.DateTimeZone;
import works.jubilee.timetree.db.OvenEventExtensionsKt;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import dagger.hilt.android.EntryPointAccessors;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.alarm.AlarmController;
import works.jubilee.timetree.application.alarm.ReminderAlarm;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.db.OvenReminder;
import works.jubilee.timetree.db.OvenReminderDao;
import works.jubilee.timetree.db.OvenReminderDao.Properties;
import works.jubilee.timetree.util.CalendarUtils;

public class OvenReminderModel extends BaseModel<OvenReminder> {
	private OvenReminderDao mDao;

	public OvenReminderModel(OvenReminderDao dao) {
		this.mDao = dao;
	}

    /**
     * Returns null when the event has no reminder row; the other methods assume at most one row
     * per event.
     */
    public OvenReminder loadByEventId(String eventId) {
        return (OvenReminder) mDao
                .queryBuilder()
                .where(Properties.EventId.eq(eventId))
                .unique();
    }

    public List<OvenReminder> loadByCalendarId(long calendarId) {
        return mDao
                .queryBuilder()
                .where(Properties.CalendarId.eq(calendarId))
                .list();
    }

	public List<OvenReminder> loadByAlarmAt(long alarmAt) {
		return mDao
				.queryBuilder()
				.where(Properties.AlarmAt.eq(alarmAt))
				.list();
	}

	/**
	 * Uses greater-or-equal, so it returns every reminder whose last computed alarm falls at or
	 * after the given time, not only an exact match.
	 */
	public List<OvenReminder> loadByAlarmLastAt(long alarmLastAt) {
		return mDao
				.queryBuilder()
				.where(Properties.AlarmLastAt.ge(alarmLastAt))
				.list();
	}

	public List<OvenReminder> loadRunning() {
		return mDao
				.queryBuilder()
				.where(Properties.Status.eq(1))
				.list();
	}

	/**
	 * Gives a list of at most one element: the earliest pending (status 0) reminder not before
	 * now.
	 */
	public List<OvenReminder> loadLatest(long now) {
		return mDao
				.queryBuilder()
				.where(Properties.AlarmAt.ge(now))
				.where(Properties.Status.eq(0))
				.orderAsc(Properties.AlarmAt)
				.limit(1)
				.list();
	}

	public boolean updateByEventId(List<OvenEvent> events) {
		return update(events);
	}

	/**
	 * Recomputes the reminders that still have alarms at or after afterAt, by reloading their
	 * events and passing both lists to update(existences, events); with no such reminders nothing
	 * is loaded.
	 */
	public void updateToScheduledStatus(long afterAt) {
		List<OvenReminder> existences = loadByAlarmLastAt(afterAt);
		List<String> eventIds = new ArrayList<>();
		for (OvenReminder r : existences) {
			eventIds.add(r.getEventId());
		}

		if(eventIds.size() == 0) {
			return;
		}

		List<OvenEvent> events = Models.ovenEvents().load(eventIds);
		update(existences, events);
	}

	public void updateNextAlarm(long now) {
		rescheduleRunningAlarms(now);
		activateLatestAlarm(now);
	}

	/**
	 * reschedule alarm if checked past alarmed
	 */
	private static AlarmController alarmController() {
		return EntryPointAccessors.fromApplication(AppServices.getApplicationContext(), Models.GraphModels.class).alarmController();
	}

	/**
	 * Cancels each registered alarm and sets its row back to 0. A row whose alarm has passed is
	 * recomputed from its event, or deleted when the event is gone.
	 */
	private synchronized void rescheduleRunningAlarms(long now) {
		List<OvenReminder> runnings = loadRunning();
		if (runnings.size() == 0) {
			return;
		}

		for (OvenReminder r : runnings) {
			// The alarm is identified by alarmAt, the same value used in activateLatestAlarm, so
			// the cancel must happen before alarmAt is changed below.
			ReminderAlarm alarm = new ReminderAlarm(AppServices.getApplicationContext(), r.getAlarmAt());
			alarmController().cancelAlarm(alarm);
			r.setStatus(0);

			// A row that is not yet due only loses its running status so activateLatestAlarm can
			// pick it again; the method returns here and visits no further running rows.
			if (r.getAlarmAt() >= now) {
				mDao.update(r);
				return;
			}

			OvenEvent event = Models.getEventModel(r.getCalendarId()).load(r.getEventId());
			if (event == null) {
				mDao.delete(r);
				continue;
			}

			// fillReminderAlarms only accepts times below the current alarmAt, so the old past
			// value is cleared first.
			r.setAlarmAt(Long.MAX_VALUE);
			scheduleReminder(r, event, now);
		}

	}

	private synchronized void activateLatestAlarm(long now) {
		if (loadRunning().size() > 0) {
			return;
		}

		List<OvenReminder> latests = loadLatest(now);
		if (latests.size() > 0) {
			OvenReminder r = latests.get(0);
			// Long.MAX_VALUE means no future alarm was found; such a row can still have status 0
			// after rescheduleRunningAlarms, so it is not registered.
			if(r.getAlarmAt() == Long.MAX_VALUE) {
				return;
			}
			r.setStatus(1);
			mDao.update(r);

			ReminderAlarm alarm = new ReminderAlarm(AppServices.getApplicationContext(), r.getAlarmAt());
			alarmController().setAlarm(alarm);
		}
	}

    /**
     * Returns a new, unsaved reminder with the first offset whose alarm equals at exactly, or
     * null. For example, startAt 10:00 and 15 minutes gives 9:45. For all-day instances the
     * default zone's offset is also subtracted; an offset of +2h moves the alarm 7,200,000 ms
     * earlier.
     */
    private OvenReminder findReminderAt(OvenInstance instance, long at, List<Integer> reminders) {
        long startAt = instance.getStartAt();
        for (Integer minutes : reminders) {
            long alarmAt = startAt - TimeUnit.MINUTES.toMillis(minutes);
            if (instance.getAllDay()) {
                alarmAt -= (long) DateTimeZone.getDefault().getOffset(alarmAt);
            }
            if (alarmAt == at) {
				OvenReminder reminder = new OvenReminder();
				reminder.setStartAt(startAt);
				reminder.setMinutes(minutes);
				reminder.setEndAt(instance.getEndAt());
                return reminder;
            }
        }
		return null;
    }

	/**
	 * Expands instances over a 31-day window and keeps those with an alarm exactly at startAt. The
	 * returned reminders carry only start, end and minutes, and none are saved.
	 */
	public List<OvenReminder> getRecurrences(OvenEvent event, long startAt) {
		List<OvenReminder> added = new ArrayList<>();
		// all-day events start the search window nine hours earlier
		final long endAt = event.getAllDay() ? startAt - 32400000L : startAt;
        final List<Integer> reminders = OvenEventExtensionsKt.getRemindersList(event);
		final List<OvenInstance> instances = Models.ovenInstances().createInstance(event, endAt, endAt + CalendarUtils.MILLIS_OF_DAY * 31L);
        for (OvenInstance instance : instances) {
			OvenReminder reminder = findReminderAt(instance, startAt, reminders);
			if (reminder != null) {
				added.add(reminder);
			}
        }
		return added;
	}

	/**
	 * Reuses the stored row so its id makes fillReminderAlarms update rather than insert. The
	 * sentinel values let the min and max in that search start from scratch.
	 */
	private OvenReminder prepareReminder(OvenEvent event) {
		OvenReminder r = loadByEventId(event.getId());
		if (r == null) {
			r = new OvenReminder();
			r.setCalendarId(event.getCalendarId());
			r.setEventId(event.getId());
		}

		r.setAlarmAt(Long.MAX_VALUE);
		r.setAlarmLastAt(Long.MIN_VALUE);
		r.setStatus(-1);

		return r;
	}

	private void scheduleReminder(OvenReminder reminder, OvenEvent event, long now) {
		List<Integer> reminders = OvenEventExtensionsKt.getRemindersList(event);
		fillReminderAlarms(reminder, event, now, reminders);
	}

	/**
	 * Over every instance and offset, alarmLastAt becomes the largest computed time and alarmAt
	 * the smallest one not before now. For example, with now at 9:00, an instance at 10:00 and
	 * offsets 15 and 60 give 9:45 and 8:00. The row gets 9:45 for both. If no time qualifies, the
	 * incoming alarmAt and status stay. Returns false only when an insert fails.
	 */
	private boolean fillReminderAlarms(OvenReminder r, OvenEvent event, long now, List<Integer> reminders) {
		List<OvenInstance> instances = Models.ovenInstances().createInstance(event);
		for (OvenInstance instance : instances) {
			final long startAt = instance.getStartAt();
			for (Integer minutes : reminders) {
				long alarmAt = startAt - TimeUnit.MINUTES.toMillis(minutes);
				if (instance.getAllDay()) {
					alarmAt -= (long) DateTimeZone.getDefault().getOffset(alarmAt);
				}

				// Taken before the filter, so past alarms also count toward the last alarm time.
				r.setAlarmLastAt(Math.max(alarmAt, r.getAlarmLastAt()));

				// Strictly below the current alarmAt, so on a tie the first instance and offset
				// found win.
				if(alarmAt < now || alarmAt >= r.getAlarmAt()) {
					continue;
				}

				r.setAlarmAt(alarmAt);
				r.setMinutes(minutes);
				r.setStartAt(startAt);
				r.setEndAt(instance.getEndAt());
				r.setStatus(0);
			}
		}

		if(r.getId() == null) {
			if (mDao.insert(r) == -1L) {
				return false;
			}
		} else {
			mDao.update(r);
		}
		return true;
	}

	/**
	 * Only alarmAt is reset, so alarmLastAt keeps its earlier maximum, and no alarm is cancelled
	 * or registered.
	 */
	public void update(OvenReminder r, OvenEvent event, long now) {
		r.setAlarmAt(Long.MAX_VALUE);
		fillReminderAlarms(r, event, now, OvenEventExtensionsKt.getRemindersList(event));
	}

	/**
	 * An empty list returns true without touching alarms. Events with no reminders, or with isKeep
	 * set, lose their row. The loop stops at the first failed insert and returns false, but
	 * activateLatestAlarm still runs.
	 */
	public boolean update(List<OvenEvent> events) {
		if (events.isEmpty()) {
			return true;
		}

		boolean result = true;

		long now = System.currentTimeMillis();

		rescheduleRunningAlarms(now);

		for (OvenEvent event : events) {
			List<Integer> reminders = OvenEventExtensionsKt.getRemindersList(event);
			if(reminders.isEmpty() || event.isKeep()) {
				OvenReminder existence = loadByEventId(event.getId());
				if(existence != null) {
					mDao.delete(existence);
				}
				continue;
			}

            final OvenReminder r = prepareReminder(event);
            result = fillReminderAlarms(r, event, now, reminders);

			if (!result) {
				break;
			}
		}

		activateLatestAlarm(now);
		return result;
	}

	public void update(List<OvenReminder> existences, List<OvenEvent> events) {
		if (events.isEmpty()) {
			return;
		}

		Map<String, OvenReminder> map = new HashMap<>();
		for (OvenReminder r : existences) {
            // All given rows are reset before the search so each is recomputed from scratch; rows
            // whose event has no reminders keep these reset values only in memory.
            r.setAlarmAt(Long.MAX_VALUE);
			r.setAlarmLastAt(Long.MIN_VALUE);
            r.setStatus(-1);
			map.put(r.getEventId(), r);
		}

		long now = System.currentTimeMillis();

		rescheduleRunningAlarms(now);

		for (OvenEvent event : events) {
			List<Integer> reminders = OvenEventExtensionsKt.getRemindersList(event);
			if(reminders.isEmpty()) {
				continue;
			}

            final OvenReminder r = map.get(event.getId());
			fillReminderAlarms(r, event, now, reminders);
		}

		activateLatestAlarm(now);
	}

	/**
	 * Builds unsaved reminders and gives status 1 to the first one holding the smallest alarm
	 * time; nothing is stored or registered here.
	 */
	public List<OvenReminder> create(List<OvenEvent> events, long now) {
		List<OvenReminder> added = new ArrayList<>();

		if(events.isEmpty()) {
			return added;
		}

        long minAlarmAt = Long.MAX_VALUE;

		for (OvenEvent event : events) {
			List<Integer> reminders = OvenEventExtensionsKt.getRemindersList(event);
			if(reminders.isEmpty()) {
				continue;
			}

			OvenReminder r = buildReminder(event, now, reminders);

            if(r.getAlarmAt() < minAlarmAt){
                minAlarmAt = r.getAlarmAt();
            }

			added.add(r);
		}

        for (OvenReminder reminder : added) {
            if (reminder.getAlarmAt() == minAlarmAt) {
                reminder.setStatus(1);
                break;
            }
        }

		return added;
	}

	/**
	 * Runs the same search as fillReminderAlarms on a new OvenInstanceModel but saves nothing; the
	 * status stays -1 when no future alarm exists.
	 */
	private OvenReminder buildReminder(OvenEvent event, long now, List<Integer> reminders) {
		OvenReminder r = new OvenReminder();
		r.setCalendarId(event.getCalendarId());
		r.setEventId(event.getId());
		r.setAlarmAt(Long.MAX_VALUE);
		r.setAlarmLastAt(Long.MIN_VALUE);
		r.setStatus(-1);

		List<OvenInstance> instances = new OvenInstanceModel().createInstance(event);
		for (OvenInstance instance : instances) {
			final long startAt = instance.getStartAt();
            for (Integer minutes : reminders) {
				long alarmAt = startAt - TimeUnit.MINUTES.toMillis(minutes);
				if (instance.getAllDay()) {
					alarmAt -= (long) DateTimeZone.getDefault().getOffset(alarmAt);
				}

				r.setAlarmLastAt(Math.max(alarmAt, r.getAlarmLastAt()));

				if (alarmAt < now || alarmAt >= r.getAlarmAt()) {
					continue;
				}

				r.setAlarmAt(alarmAt);
				r.setMinutes(minutes);
				r.setStartAt(startAt);
				r.setEndAt(instance.getEndAt());
				r.setStatus(0);
			}
		}
		return r;
	}

	/**
	 * A row that is not running is simply deleted. The running one has its alarm cancelled first
	 * and the next earliest one registered after the delete.
	 */
	public void deleteByEventId(String eventId) {
		long now = System.currentTimeMillis();

        final OvenReminder existence = loadByEventId(eventId);
        if (existence == null) {
			return;
		}

		if (existence.getStatus() != 1) {
			mDao.delete(existence);
			return;
		}

        rescheduleRunningAlarms(now);

		mDao.delete(existence);

		activateLatestAlarm(now);
	}

	/**
	 * Cancels the running alarm before deleting, so an alarm for this calendar is not left
	 * registered. The rows are removed in one transaction, then the earliest remaining row is
	 * activated.
	 */
	public void deleteByCalendarIdSync(long calendarId) {
        long now = System.currentTimeMillis();

        rescheduleRunningAlarms(now);

		List<OvenReminder> list = loadByCalendarId(calendarId);
		mDao.deleteInTx(list);

        activateLatestAlarm(now);
	}
}
