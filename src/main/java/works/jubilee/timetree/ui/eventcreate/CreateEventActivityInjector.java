/*
 * Declares one hook that supplies dependencies to a CreateEventActivity.
 */
package works.jubilee.timetree.ui.eventcreate;

public interface CreateEventActivityInjector {
  void injectCreateEventActivity(CreateEventActivity createEventActivity);
}
