package works.jubilee.timetree.ui.common;

/**
 * Injection entry point that supplies a TimeMenuDialogFragment's dependencies.
 */
public interface TimeMenuComponent {

    // 時刻選択メニュー
    void injectTimeMenuDialogFragment(TimeMenuDialogFragment dialogFragment);

}
