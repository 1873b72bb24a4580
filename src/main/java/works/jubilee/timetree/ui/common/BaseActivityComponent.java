package works.jubilee.timetree.ui.common;

/**
 * Injection entry point. The method takes the BaseActivity that Hilt_BaseActivity and InjectableActivity hand it.
 */
public interface BaseActivityComponent {

    // 共通処理
    void injectBaseActivity(BaseActivity activity);

}
