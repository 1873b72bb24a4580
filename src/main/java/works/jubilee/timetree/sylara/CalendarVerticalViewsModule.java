/*
 * This final class has no members, so it supplies nothing on its own.
 */
package works.jubilee.timetree.sylara;

public final class CalendarVerticalViewsModule {}
