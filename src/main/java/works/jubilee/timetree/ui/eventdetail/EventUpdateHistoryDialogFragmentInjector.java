/*
 * Declares one method that takes an EventUpdateHistoryDialog to be filled with dependencies.
 */
package works.jubilee.timetree.ui.eventdetail;

public interface EventUpdateHistoryDialogFragmentInjector {
  void injectEventUpdateHistoryDialogFragment(EventUpdateHistoryDialog fragment);
}
