/*
 * Declares the call that injects an AccountPasswordSettingActivity's members.
 */
package works.jubilee.timetree.ui.accountpasswordsetting;

public interface AccountPasswordSettingActivityInjector {
  void injectAccountPasswordSettingActivity(AccountPasswordSettingActivity accountPasswordSettingActivity);
}
