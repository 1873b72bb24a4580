package works.jubilee.timetree.application.initializers;

import javax.inject.Provider;

import nd.b_2;

import app.theme2.DayNightManager;

import zd.g_2;

/**
 * Stores the provider rather than a DayNightManager, so injection creates nothing.
 * MaterialThemerInitializer must call get() when it needs the manager.
 */
public final class MaterialThemerInitializer_MembersInjector implements b_2<MaterialThemerInitializer> {
  private final g_2<DayNightManager> materialThemerProvider;

  public MaterialThemerInitializer_MembersInjector(
      g_2<DayNightManager> materialThemerProvider) {
    this.materialThemerProvider = materialThemerProvider;
  }

  public static b_2<MaterialThemerInitializer> create(
      g_2<DayNightManager> materialThemerProvider) {
    return new MaterialThemerInitializer_MembersInjector(materialThemerProvider);
  }

  @Override
  public void injectMembers(MaterialThemerInitializer instance) {
    injectMaterialThemerProvider(instance, materialThemerProvider);
  }

  public static void injectMaterialThemerProvider(MaterialThemerInitializer instance,
      Provider<DayNightManager> materialThemerProvider) {
    instance.materialThemerProvider = materialThemerProvider;
  }
}
