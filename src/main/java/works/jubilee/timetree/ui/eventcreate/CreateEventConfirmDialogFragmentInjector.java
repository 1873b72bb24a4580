/*
 * Entry point used to inject an EventCreateConfirmDialog from its component.
 */
package works.jubilee.timetree.ui.eventcreate;

public interface CreateEventConfirmDialogFragmentInjector {
  void injectCreateEventConfirmDialogFragment(EventCreateConfirmDialog eventCreateConfirmDialogFragment);
}
