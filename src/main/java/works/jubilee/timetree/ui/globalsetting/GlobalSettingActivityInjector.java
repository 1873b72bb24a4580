/*
 * Declares the one call that fills a GlobalSettingActivity's injected members.
 */
package works.jubilee.timetree.ui.globalsetting;

public interface GlobalSettingActivityInjector {
  void injectGlobalSettingActivity(GlobalSettingActivity arg);
}
