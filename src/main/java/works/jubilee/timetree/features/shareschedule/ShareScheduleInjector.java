package works.jubilee.timetree.features.shareschedule;

/**
 * A component implementing this can fill a ShareScheduleFragment's fields.
 */
public interface ShareScheduleInjector {
    void injectShareScheduleFragment(ShareScheduleFragment shareScheduleFragment);
}
