/*
 * Declares a single void method that receives a CreateEventFragment for member injection.
 */
package works.jubilee.timetree.ui.eventcreate;

public interface CreateEventFragmentInjector {
  void injectCreateEventFragment(CreateEventFragment fragment);

}
