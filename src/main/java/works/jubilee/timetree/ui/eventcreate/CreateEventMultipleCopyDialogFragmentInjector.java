/*
 * Declares a single void method that receives a CreateEventMultipleCopyDialogFragment for member
 * injection.
 */
package works.jubilee.timetree.ui.eventcreate;

public interface CreateEventMultipleCopyDialogFragmentInjector {
  void injectCreateEventMultipleCopyDialogFragment(CreateEventMultipleCopyDialogFragment fragment);

}
