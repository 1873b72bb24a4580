/*
 * Gives a MaterialThemerInitializer a Provider of DayNightManager instead of an instance, so no
 * DayNightManager is built during injection.
 */
package works.jubilee.timetree.application.initializers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.theme2.DayNightManager;

public final class MaterialThemerInitializer_MembersInjector implements MembersInjector<MaterialThemerInitializer> {
  private final Provider<DayNightManager> materialThemerProvider;

  public MaterialThemerInitializer_MembersInjector(
      Provider<DayNightManager> materialThemerProvider) {
    this.materialThemerProvider = materialThemerProvider;
  }

  public static MembersInjector<MaterialThemerInitializer> create(
      Provider<DayNightManager> materialThemerProvider) {
    return new MaterialThemerInitializer_MembersInjector(materialThemerProvider);
  }

  @Override
  public void injectMembers(MaterialThemerInitializer instance) {
    // No get() is called here: the Provider passes straight through, and the initializer resolves
    // a DayNightManager whenever it needs one.
    injectMaterialThemerProvider(instance, materialThemerProvider);
  }

  /**
   * Static, so the field can be set without an injector. The field name keeps the Provider suffix
   * because the field holds the Provider.
   */
  public static void injectMaterialThemerProvider(MaterialThemerInitializer instance,
      Provider<DayNightManager> materialThemerProvider) {
    instance.materialThemerProvider = materialThemerProvider;
  }
}
