/*
 * Supplies an OvenInstanceModel from AppModule.provideOvenInstanceModel(), calling it afresh on
 * each get() since nothing is stored but the module. Both get() and the static provideInstance()
 * reach the module through proxyProvideOvenInstanceModel(), the one place the null check runs.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import works.jubilee.timetree.model.OvenInstanceModel;

public final class AppModule_ProvideOvenInstanceModelFactory implements Factory<OvenInstanceModel> {
  private final AppModule module;

  public AppModule_ProvideOvenInstanceModelFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OvenInstanceModel get() {
    return provideInstance(module);
  }

  public static OvenInstanceModel provideInstance(AppModule module) {
    return proxyProvideOvenInstanceModel(module);
  }

  public static AppModule_ProvideOvenInstanceModelFactory create(AppModule module) {
    return new AppModule_ProvideOvenInstanceModelFactory(module);
  }

  public static OvenInstanceModel proxyProvideOvenInstanceModel(AppModule instance) {
    // Null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOvenInstanceModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
