package works.jubilee.timetree.ui.common;

/**
 * Injection entry point. The method takes a BaseEventFragment.
 */
public interface BaseActivityComponent {

    // 共通処理
    void injectBaseActivity(BaseEventFragment fragment);

}
