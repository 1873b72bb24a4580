package works.jubilee.timetree.ui.common;

/**
 * Injects dependencies into a {@link WebViewActivity}.
 */
public interface WebViewActivityInjector {
  /**
   * Fills fields of an activity that already exists; it does not create one.
   */
  void injectWebViewActivity(WebViewActivity webViewActivity);
}
