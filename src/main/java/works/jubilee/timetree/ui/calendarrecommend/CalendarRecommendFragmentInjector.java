/*
 * The component is cast to this type to inject a CalendarRecommendFragment.
 */
package works.jubilee.timetree.ui.calendarrecommend;

public interface CalendarRecommendFragmentInjector {
  void injectCalendarRecommendFragment(CalendarRecommendFragment calendarRecommendFragment);
}
