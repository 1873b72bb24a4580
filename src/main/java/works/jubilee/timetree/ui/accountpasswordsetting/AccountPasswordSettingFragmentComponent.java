/*
 * Declares the one method that injects an AccountPasswordSettingFragment's dependencies.
 */
package works.jubilee.timetree.ui.accountpasswordsetting;

public interface AccountPasswordSettingFragmentComponent {

    void injectAccountPasswordSettingFragment(AccountPasswordSettingFragment accountPasswordSettingFragment);
}
