/*
 * Injection entry point that EventPriorityPinEditActivityBase casts the activity's component to.
 */
package works.jubilee.timetree.ui.eventprioritypin;

public interface EventPriorityPinEditActivityInjector {
  void injectEventPriorityPinEditActivity(EventPriorityPinEditActivity eventPriorityPinEditActivity);
}
