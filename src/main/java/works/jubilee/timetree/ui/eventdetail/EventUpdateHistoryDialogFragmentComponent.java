/*
 * Declares the method that injects an EventUpdateHistoryDialog, called from
 * BaseEventUpdateHistoryDialogFragment.
 */
package works.jubilee.timetree.ui.eventdetail;

public interface EventUpdateHistoryDialogFragmentComponent {
  void injectEventUpdateHistoryDialogFragment(EventUpdateHistoryDialog eventUpdateHistoryDialog);

}
