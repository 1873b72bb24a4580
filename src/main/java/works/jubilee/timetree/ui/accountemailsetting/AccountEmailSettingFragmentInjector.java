/*
 * Injection entry point the email-setting fragment base casts its component to.
 */
package works.jubilee.timetree.ui.accountemailsetting;

public interface AccountEmailSettingFragmentInjector {
  void injectAccountEmailSettingFragment(
      AccountEmailSettingFragment fragment);
}
