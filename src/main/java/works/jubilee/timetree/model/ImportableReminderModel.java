/*
 * Reads, replaces and deletes the reminder rows that belong to one calendar-provider event. load
 * turns rows into ImportableReminder objects, and update swaps the event's whole reminder set in
 * one batch of a delete followed by inserts. deleteByEventId removes an event's reminders with a
 * single delete. ImportableEventModel calls update after writing an event, load while reading an
 * event that has an alarm, and deleteByEventId after deleting an event.
 */
package works.jubilee.timetree.model;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import works.jubilee.timetree.util.Logger;

public class ImportableReminderModel extends BaseModel<ImportableEvent> {

    /**
     * These are the columns read by readReminders, which looks up each one by name.
     */
    private String[] PROJECTION = {
            CalendarContract.Reminders._ID,
            CalendarContract.Reminders.EVENT_ID,
            CalendarContract.Reminders.MINUTES,
            CalendarContract.Reminders.METHOD
    };

    private ContentResolver mResolver;

    public ImportableReminderModel(ContentResolver resolver) { mResolver = resolver; }

    /**
     * Queries one event's reminders through CalendarContract.Reminders.query. The result is never
     * null; an event with no reminders gives an empty list.
     */
    public List<ImportableReminder> load(long eventId) {
        List<ImportableReminder> reminders = null;
        Cursor cursor = null;
        try {
            cursor = CalendarContract.Reminders.query(
                    mResolver,
                    eventId,
                    PROJECTION
            );
            reminders = readReminders(cursor);
        } finally {
            closeCursor(cursor);
        }
        return reminders == null ? new ArrayList<>() : reminders;
    }

    // Replaces all reminders of the event in a single batch
    public void update(long eventId, List<ImportableReminder> reminders) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // The caller's list is sorted in place, so a null list throws here before anything is
        // written.
        Collections.sort(reminders, new ReminderComparator());

        StringBuilder where = new StringBuilder();
        where.append(String.format(
                "%s = ?",
                CalendarContract.Reminders.EVENT_ID
        ));
        String[] args = {
                String.valueOf(eventId)
        };

        // The delete goes first in the batch so that the inserts after it make up the event's full
        // reminder set. With an empty list, the event ends up with no reminders.
        ops.add(ContentProviderOperation.newDelete(CalendarContract.Reminders.CONTENT_URI)
                .withSelection(where.toString(), args).build());

        for (ImportableReminder reminder : reminders) {
            // Each row takes its event id from the eventId argument rather than from the reminder,
            // which lets create attach reminders under the id it just received.
            ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newInsert(CalendarContract.Reminders.CONTENT_URI)
                    .withValue(CalendarContract.Reminders.EVENT_ID, eventId)
                    .withValue(CalendarContract.Reminders.METHOD, reminder.getMethod())
                    .withValue(CalendarContract.Reminders.MINUTES, reminder.getMinutes());

            ops.add(builder.build());
        }

        try {
            // The batch is sent to the calendar provider's authority. A failure is only logged, so
            // callers are not told that the reminders were not replaced.
            mResolver.applyBatch("com.android.calendar", ops);
        } catch (RemoteException | OperationApplicationException e) {
            Logger.e(e);
        }
    }

    /**
     * Removes every reminder row of the event in one delete, outside any batch.
     */
    public void deleteByEventId(long eventId) {
        StringBuilder where = new StringBuilder();
        where.append(String.format(
                "%s = ?",
                CalendarContract.Reminders.EVENT_ID
        ));
        String[] args = {
                String.valueOf(eventId)
        };

        mResolver.delete(
                CalendarContract.Reminders.CONTENT_URI,
                where.toString(),
                args
        );
    }

    /**
     * Reads every row starting from the first. A null cursor, or one with no rows, gives an empty
     * list.
     */
    private static List<ImportableReminder> readReminders(Cursor cursor) {
        List<ImportableReminder> reminders = new ArrayList<>();
        if (cursor == null) return reminders;

        if (cursor.moveToFirst()) {
            do {
                ImportableReminder reminder = new ImportableReminder();
                // The row id is read as an int before being stored in the long field.
                reminder.setId(cursor.getInt(cursor.getColumnIndex(CalendarContract.Reminders._ID)));
                reminder.setEventId(cursor.getInt(cursor.getColumnIndex(CalendarContract.Reminders.EVENT_ID)));
                reminder.setMethod(cursor.getInt(cursor.getColumnIndex(CalendarContract.Reminders.METHOD)));
                reminder.setMinutes(cursor.getInt(cursor.getColumnIndex(CalendarContract.Reminders.MINUTES)));
                reminders.add(reminder);
            } while(cursor.moveToNext());
        }

        return reminders;
    }

    /**
     * Orders reminders by ascending event id only. Collections.sort is stable, so reminders that
     * share an event id keep their given order.
     */
    private static class ReminderComparator implements Comparator<ImportableReminder> {
        @Override
        public int compare(ImportableReminder reminder1, ImportableReminder reminder2) {
            if (reminder1.getEventId() > reminder2.getEventId()) {
                return 1;
            } else if (reminder1.getEventId() == reminder2.getEventId()) {
                return 0;
            }
            else return -1;
        }
    }
}
