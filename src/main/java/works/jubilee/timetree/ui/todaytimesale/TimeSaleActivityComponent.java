package works.jubilee.timetree.ui.todaytimesale;

/**
 * The injector that {@link Hilt_TimeSaleActivity} casts its activity component to.
 */
public interface TimeSaleActivityComponent {
  void injectTimeSaleActivity(TimeSaleActivity activity);
}
