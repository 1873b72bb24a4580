/*
 * Extends CalendarRepository with per-calendar OvenCalendar operations: load by id, updateToDB and
 * refresh.
 */
package works.jubilee.timetree.model;

import works.jubilee.timetree.db.OvenCalendar;

public interface OvenCalendarStore extends CalendarRepository {

  OvenCalendar load(long calendarId);

  void updateToDB(OvenCalendar calendar);

  void refresh(OvenCalendar calendar);
}
