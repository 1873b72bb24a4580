/*
 * Sets the materialThemer field of a DebugThemingPreferencesFragment to a DayNightManager. It does
 * this through a static setter that injectMembers calls with a new provider.get() result on every
 * call.
 */
package works.jubilee.timetree.ui.debug;

import app.theme2.DayNightManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ThemingDebugMembersInjector implements MembersInjector<DebugThemingPreferencesFragment> {
  private final Provider<DayNightManager> materialThemerProvider;

  public ThemingDebugMembersInjector(Provider<DayNightManager> materialThemerProvider) {
    this.materialThemerProvider = materialThemerProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the injector as a MembersInjector.
   */
  public static MembersInjector<DebugThemingPreferencesFragment> create(
      Provider<DayNightManager> materialThemerProvider) {
    return new ThemingDebugMembersInjector(materialThemerProvider);
  }

  public static void injectMaterialThemer(DebugThemingPreferencesFragment instance,
      DayNightManager materialThemer) {
    instance.materialThemer = materialThemer;
  }

  @Override
  public void injectMembers(DebugThemingPreferencesFragment instance) {
    injectMaterialThemer(instance, materialThemerProvider.get());
  }
}
