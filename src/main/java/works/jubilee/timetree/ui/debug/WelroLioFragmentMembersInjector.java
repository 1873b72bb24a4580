/*
 * Holds two Providers in final fields. Each injectMembers call asks both once, preferences first,
 * and passes the values to static setters that can also be called on their own.
 */
package works.jubilee.timetree.ui.debug;

import javax.inject.Provider;

import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences;
import works.jubilee.timetree.ui.common.TooltipManager;

import zm.b_2;

/**
 * Fills the sharedPreferencesHelper and tooltipManager fields of a DebugWelroLioFragment. It
 * only assigns them and creates nothing itself.
 */
public final class WelroLioFragmentMembersInjector implements b_2<DebugWelroLioFragment> {
  /**
   * Read only inside injectMembers, so the VersionedSharedPreferences is obtained per injection,
   * not at construction.
   */
  private final Provider<VersionedSharedPreferences> sharedPreferencesHelperProvider;

  private final Provider<TooltipManager> tooltipManagerProvider;

  public WelroLioFragmentMembersInjector(
      Provider<VersionedSharedPreferences> sharedPreferencesHelperProvider,
      Provider<TooltipManager> tooltipManagerProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.tooltipManagerProvider = tooltipManagerProvider;
  }

  /**
   * Builds the same injector as the constructor, returning it as b_2 of DebugWelroLioFragment.
   */
  public static b_2<DebugWelroLioFragment> create(
      Provider<VersionedSharedPreferences> sharedPreferencesHelperProvider,
      Provider<TooltipManager> tooltipManagerProvider) {
    return new WelroLioFragmentMembersInjector(sharedPreferencesHelperProvider, tooltipManagerProvider);
  }

  @Override
  public void injectMembers(DebugWelroLioFragment instance) {
    // If the preferences Provider throws, tooltipManager is left as it was.
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectTooltipManager(instance, tooltipManagerProvider.get());
  }

  /**
   * Both setters assign their argument as is, without a null check.
   */
  public static void injectSharedPreferencesHelper(DebugWelroLioFragment instance,
      VersionedSharedPreferences sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectTooltipManager(DebugWelroLioFragment instance,
      TooltipManager tooltipManager) {
    instance.tooltipManager = tooltipManager;
  }
}
