/*
 * Declares the call that injects an AccountPasswordSettingFragment's members.
 */
package works.jubilee.timetree.ui.accountpasswordsetting;

public interface AccountPasswordSettingFragmentInjector {
  void injectAccountPasswordSettingFragment(AccountPasswordSettingFragment accountPasswordSettingFragment);
}
