package works.jubilee.timetree.ui.today;

/**
 * BaseWebViewFragment calls this once per instance to inject the fragment.
 */
public interface TodayWebViewFragmentInjector {
    void injectTodayWebViewFragment(TodayWebViewFragment todayWebViewFragment);
}
