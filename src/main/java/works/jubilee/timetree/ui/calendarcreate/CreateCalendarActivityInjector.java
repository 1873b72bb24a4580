/*
 * Declares the one method that injects a CreateCalendarActivity's dependency fields.
 */
package works.jubilee.timetree.ui.calendarcreate;

public interface CreateCalendarActivityInjector {
  void injectCreateCalendarActivity(CreateCalendarActivity activity);
}
