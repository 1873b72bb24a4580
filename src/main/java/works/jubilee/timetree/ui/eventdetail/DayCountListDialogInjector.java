/*
 * Lets a component inject the fields of a DayCountListDialog passed to it.
 */
package works.jubilee.timetree.ui.eventdetail;

public interface DayCountListDialogInjector {
  void injectDayCountListDialogFragment(DayCountListDialog dayCountListDialog);
}
