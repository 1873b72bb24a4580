package works.jubilee.timetree.ui.today;

/**
 * The injector that {@link Hilt_NewsListActivity} casts its activity component to.
 */
public interface NewsListActivityComponent {
  void injectNewsListActivity(NewsListActivity activity);
}
