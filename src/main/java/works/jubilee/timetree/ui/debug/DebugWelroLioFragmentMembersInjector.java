/*
 * Keeps providers for a preferences helper and a tooltip controller. On each injectMembers call it
 * takes one value from each and assigns it to the fragment through the public static setters.
 */
package works.jubilee.timetree.ui.debug;

import app.prefs.SharedPreferencesHelper;

import works.jubilee.timetree.ui.common.TooltipController;

import dagger.internal.Provider;

import dagger.MembersInjector;

/**
 * Sets the preferences helper and tooltip controller on a DebugWelroLioFragment. The
 * tooltipManager field holds a TooltipController.
 */
public final class DebugWelroLioFragmentMembersInjector implements MembersInjector<DebugWelroLioFragment> {
  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<TooltipController> tooltipManagerProvider;

  /**
   * Stores the two providers unchanged, and neither is resolved until a fragment is injected.
   */
  public DebugWelroLioFragmentMembersInjector(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<TooltipController> tooltipManagerProvider) {
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.tooltipManagerProvider = tooltipManagerProvider;
  }

  public static MembersInjector<DebugWelroLioFragment> create(
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<TooltipController> tooltipManagerProvider) {
    return new DebugWelroLioFragmentMembersInjector(sharedPreferencesHelperProvider, tooltipManagerProvider);
  }

  @Override
  public void injectMembers(DebugWelroLioFragment instance) {
    // The preferences helper is set first, so if its get throws, the tooltip field is not set.
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectTooltipManager(instance, tooltipManagerProvider.get());
  }

  public static void injectSharedPreferencesHelper(DebugWelroLioFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  /**
   * The assignment is direct, so the fragment's tooltipManager field must be visible from this
   * package.
   */
  public static void injectTooltipManager(DebugWelroLioFragment instance,
      TooltipController tooltipManager) {
    instance.tooltipManager = tooltipManager;
  }
}
