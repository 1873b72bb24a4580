/*
 * Adapts events stored by the importable-events model to the OvenEvent shape and writes changes
 * back the other way. Reads go through load, which fetches an ImportableEvent by numeric id and
 * converts it with convertToOvenEvent. Writes convert with toImportableEvent before calling the
 * importable-events model. Each write then posts an event-bus message, and create, update and
 * delete also refresh the widget. Unread, keep and badge queries get fixed zero or false answers.
 */
package works.jubilee.timetree.model;

import java.util.ArrayList;
import works.jubilee.timetree.db.OvenEventExtensionsKt;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.constant.eventbus.EBEventDelete;
import works.jubilee.timetree.constant.eventbus.EBEventUpdate;
import works.jubilee.timetree.constant.eventbus.EBInstancesUpdate;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.WidgetUtils;

public class LocalEventModel extends BaseModel<OvenEvent> implements IEventModel {

    @Override
    public void clearUnreadEvents(long[] calendarIds) {

    }

    @Override
    public void clearUnreadKeepEvents(long[] calendarIds) {

    }

    @Override
    public void countKeepEvents(long[] calendarIds, DataLoadedListener<Long> listener) {

    }

    /**
     * No unread or keep state is tracked here. The synchronous counts return zero, and the
     * listener variants report zero or false, skipping a null listener.
     */
    @Override
    public long countUnreadEvents(long[] calendarIds) {
        return 0;
    }

    @Override
    public long countUnreadKeepEvents(long[] calendarIds) {
        return 0;
    }

    @Override
    public void countUnreadEvents(long calendarId, DataLoadedListener<Long> listener) {
        if (listener != null) {
            listener.onDataLoaded(0L);
        }
    }

    @Override
    public void existBadgeEvent(long calendarId, DataLoadedListener<Boolean> listener) {
        if (listener != null) {
            listener.onDataLoaded(Boolean.FALSE);
        }
    }

    @Override
    public void existBadgeKeepEvent(long calendarId, DataLoadedListener<Boolean> listener) {
        if (listener != null) {
            listener.onDataLoaded(Boolean.FALSE);
        }
    }

    /**
     * The id string must parse as a long, or Long.valueOf throws NumberFormatException. Returns
     * null when no stored event has that id.
     */
    @Override
    public OvenEvent load(String eventId) {
        final ImportableEvent importableEvent = Models.importableEvents().load(Long.valueOf(eventId));
        if (importableEvent == null) {
            return null;
        }
        return convertToOvenEvent(importableEvent);
    }

    /**
     * Every converted event gets calendar id -10 and category 1, and the source calendar id goes
     * into the local calendar id. Location and note are set only when non-empty, and colour only
     * when non-null, so missing values leave the OvenEvent defaults.
     */
    public static OvenEvent convertToOvenEvent(ImportableEvent importableEvent) {

        Long dtEnd = importableEvent.getDtEnd();

        final OvenEvent ovenEvent = new OvenEvent();

        ovenEvent.setCalendarId(-10L);
        ovenEvent.setCategory(1);
        ovenEvent.setLocalCalendarId(importableEvent.getCalendarId());
        ovenEvent.setId(String.valueOf(importableEvent.getId()));
        ovenEvent.setTitle(importableEvent.getTitle());
        ovenEvent.setAllDay(importableEvent.isAllDay());
        ovenEvent.setRecurrences(importableEvent.getOvenRecurrences());
        ovenEvent.setParentId(importableEvent.getOriginalId());
        ovenEvent.setActivityStatus(0);

        // All-day events use UTC on both ends, ignoring the source time zones.
        if (importableEvent.isAllDay()) {
            ovenEvent.setStartTimezone(DateTimeZone.UTC);
            ovenEvent.setEndTimezone(DateTimeZone.UTC);
        } else {
            ovenEvent.setStartTimezone(importableEvent.getStartTimeZone());
            ovenEvent.setEndTimezone(importableEvent.getEndTimeZone());
        }

        ovenEvent.setStartAt(importableEvent.getOvenStartAt());
        ovenEvent.setEndAt(importableEvent.getOvenEndAt());

        // an end before the start is clamped to the start
        if (ovenEvent.getStartAt() > ovenEvent.getEndAt()) {
            // For example, a start of 1000 and an end of 900 give an end of 1000, so the duration
            // is never negative.
            ovenEvent.setEndAt(ovenEvent.getStartAt());
        }

        if (StringUtils.isNotEmpty(importableEvent.getLocation())) {
            ovenEvent.setLocation(importableEvent.getLocation());
        }

        if (StringUtils.isNotEmpty(importableEvent.getDescription())) {
            ovenEvent.setNote(importableEvent.getDescription());
        }

        if (importableEvent.getDisplayColor() != null) {
            ovenEvent.setLocalCalendarColor(importableEvent.getDisplayColor());
        }

        ovenEvent.setHasLocalAlarm(importableEvent.hasAlarm());

        // Writes the dtEnd read on entry back onto the source object, so it holds its starting
        // value after the getters above.
        importableEvent.setDtEnd(dtEnd);

        return ovenEvent;
    }

    @Override
    public void create(OvenEvent event, boolean isUpdatedMemos) {
        long localEventId = Models.importableEvents().create(toImportableEvent(event));
        // The id assigned by the store replaces the event's id before posting, so listeners and
        // the widget see the new local id.
        event.setId(String.valueOf(localEventId));
        postEvent(new EBEventUpdate(event.getCalendarId(), event.getId()));
        WidgetUtils.refresh(event);
    }

    @Override
    public void update(OvenEvent event) {
        // The stored copy both detects deletion and supplies the old recurrence data compared
        // below.
        final OvenEvent oldEvent = load(event.getId());
        if (oldEvent == null) {
            // the event no longer exists locally, so report it as deleted
            postEvent(new EBEventDelete(-10L, event.getId()));
            return;
        }
        Models.importableEvents().update(toImportableEvent(event));
        postEvent(new EBEventUpdate(event.getCalendarId(), event.getId()));
        // An instances message goes out when the recurrence string changed. It also goes out when
        // the string is non-empty and the current-instances hash differs, so same-rule edits still
        // refresh instances. The type is RECUR if the new event recurs and NO_RECUR otherwise.
        if (!StringUtils.equals(oldEvent.getRecurrences(), event.getRecurrences())
                || (StringUtils.isNotEmpty(event.getRecurrences()) && !StringUtils.equals(OvenEventExtensionsKt.getCurrentInstancesHash(oldEvent), OvenEventExtensionsKt.getCurrentInstancesHash(event)))) {
            postEvent(new EBInstancesUpdate(-10L, event.getId(),
                    StringUtils.isNotEmpty(event.getRecurrences()) ? EBInstancesUpdate.Type.RECUR : EBInstancesUpdate.Type.NO_RECUR));
        }
        WidgetUtils.refresh(event);
    }

    /**
     * silentUpdate and updateToDB both delegate to update, so they post the same messages and
     * refresh the widget.
     */
    @Override
    public void silentUpdate(OvenEvent event) {
        update(event);
    }

    @Override
    public void updateToDB(OvenEvent event) {
        update(event);
    }

    /**
     * The calendarId argument is not used, and an id with no stored event does nothing. The event
     * is loaded before deletion so the widget refresh still has its data.
     */
    @Override
    public void delete(long calendarId, String eventId) {
        final OvenEvent ovenEvent = load(eventId);
        if (ovenEvent == null) {
            return;
        }
        Models.importableEvents().delete(Long.valueOf(eventId).longValue());
        postEvent(new EBEventDelete(-10L, eventId));
        WidgetUtils.refresh(ovenEvent);
    }

    /**
     * Removes only the occurrence between the instance's start and end. It posts an update rather
     * than a delete because the series remains, and no widget refresh follows.
     */
    @Override
    public void deleteInstance(String eventId, OvenInstance instance) {
        Models.importableEvents().delete(Long.valueOf(eventId).longValue(), instance.getStartAt(), instance.getEndAt());
        postEvent(new EBEventUpdate(-10L, eventId));
    }

    private ImportableEvent toImportableEvent(OvenEvent ovenEvent) {
        final ImportableEvent importableEvent = new ImportableEvent();

        // An empty id leaves the importable id unset, which is the create path.
        if (!StringUtils.isEmpty(ovenEvent.getId())) {
            importableEvent.setId(Long.valueOf(ovenEvent.getId()));
        }

        importableEvent.setCalendarId(ovenEvent.getLocalCalendarId());
        importableEvent.setLocation(ovenEvent.getLocation());

        importableEvent.setEXDate(ovenEvent.getEXDateCompat());
        importableEvent.setEXRule(ovenEvent.getEXRuleCompat());
        importableEvent.setRRule(ovenEvent.getRRuleCompat());
        importableEvent.setRDate(ovenEvent.getRDateCompat());

        importableEvent.setStartTimeZone(CalendarUtils.getDateTimeZone(ovenEvent.getStartTimezone()));
        importableEvent.setOvenStartAt(ovenEvent.getStartAt());
        importableEvent.setEndTimeZone(CalendarUtils.getDateTimeZone(ovenEvent.getEndTimezone()));
        // The end time is converted together with the all-day flag.
        importableEvent.setOvenEndAt(ovenEvent.getEndAt(), ovenEvent.getAllDay());
        importableEvent.setAllDay(ovenEvent.getAllDay());

        importableEvent.setTitle(ovenEvent.getTitle());
        importableEvent.setDescription(ovenEvent.getNote());

        importableEvent.setOriginalId(ovenEvent.getParentId());

        List<Integer> reminders = OvenEventExtensionsKt.getRemindersList(ovenEvent);
        // The alarm flag is true when at least one reminder exists. Each reminder minute becomes
        // one ImportableReminder with method 1, linked to the event id.
        importableEvent.setHasAlarm(reminders.size() > 0);

        final List<ImportableReminder> importableReminders = new ArrayList<>();

        for (Integer minute : reminders) {
            ImportableReminder importableReminder = new ImportableReminder();
            importableReminder.setEventId((int) importableEvent.getId());
            importableReminder.setMethod(1);
            importableReminder.setMinutes(minute);
            importableReminders.add(importableReminder);
        }

        importableEvent.setReminders(importableReminders);


        return importableEvent;
    }
}
