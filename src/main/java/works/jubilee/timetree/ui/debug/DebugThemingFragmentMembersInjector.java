/*
 * Sets the materialThemer field of a DebugThemingPreferenceFragment from a Provider of
 * DayNightThemeManager. create wraps the constructor, and injectMembers takes one value from the
 * provider on each call and hands it to the static setter.
 */
package works.jubilee.timetree.ui.debug;

import javax.inject.Provider;

import works.jubilee.timetree.core.theming.material.DayNightThemeManager;

import dagger.MembersInjector;

public final class DebugThemingFragmentMembersInjector implements MembersInjector<DebugThemingPreferenceFragment> {
  private final Provider<DayNightThemeManager> materialThemerProvider;

  public DebugThemingFragmentMembersInjector(Provider<DayNightThemeManager> materialThemerProvider) {
    this.materialThemerProvider = materialThemerProvider;
  }

  public static MembersInjector<DebugThemingPreferenceFragment> create(
      Provider<DayNightThemeManager> materialThemerProvider) {
    return new DebugThemingFragmentMembersInjector(materialThemerProvider);
  }

  public static void injectMaterialThemer(DebugThemingPreferenceFragment instance,
      DayNightThemeManager materialThemer) {
    instance.materialThemer = materialThemer;
  }

  @Override
  public void injectMembers(DebugThemingPreferenceFragment instance) {
    // The provider is asked on every call, and the setter is public static, so callers can also
    // assign a value directly without the provider.
    injectMaterialThemer(instance, materialThemerProvider.get());
  }
}
