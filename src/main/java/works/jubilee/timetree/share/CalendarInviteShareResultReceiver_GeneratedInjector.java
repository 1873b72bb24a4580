/*
 * Injection entry point that the receiver base casts its component to.
 */
package works.jubilee.timetree.share;

public interface CalendarInviteShareResultReceiver_GeneratedInjector {
  void injectCalendarInviteShareResultReceiver(CalendarInviteShareResultReceiver receiver);
}
