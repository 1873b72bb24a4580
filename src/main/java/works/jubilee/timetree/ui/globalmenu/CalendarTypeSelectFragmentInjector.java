/*
 * Declares the one injection method the base fragment calls on its component.
 */
package works.jubilee.timetree.ui.globalmenu;

public interface CalendarTypeSelectFragmentInjector {
  void injectCreateCalendarTypeSelectFragment(CreateCalendarTypeSelectFragment fragment);
}
