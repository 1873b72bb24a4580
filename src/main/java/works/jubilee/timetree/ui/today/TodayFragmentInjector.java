package works.jubilee.timetree.ui.today;

/**
 * BaseBottomSheetFragment calls this once per instance to inject the Today sheet.
 */
public interface TodayFragmentInjector {
    void injectTodayFragment(TodayFragment todayFragment);
}
