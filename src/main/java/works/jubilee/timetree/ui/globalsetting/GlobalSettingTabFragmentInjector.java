/*
 * A component implementing this fills the fields of the GlobalSettingTabFragment passed in.
 */
package works.jubilee.timetree.ui.globalsetting;

public interface GlobalSettingTabFragmentInjector {
  void injectGlobalSettingTabFragment(GlobalSettingTabFragment globalSettingTabFragment);
}
