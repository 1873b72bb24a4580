/*
 * Declares the one call that injects dependencies into an AdVideoDetailActivity.
 */
package works.jubilee.timetree.ui.common.ad;

public interface AdVideoDetailActivityInjector {
  void injectAdVideoDetailActivity(AdVideoDetailActivity detail);
}
