/*
 * Wraps AppModule.provideLocalUserModel as a Factory. get() calls the static provideInstance,
 * which calls the proxy, which returns Models.localUsers() after a null check.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import works.jubilee.timetree.model.LocalUserModel;

public final class AppModule_ProvideLocalUserModelFactory implements Factory<LocalUserModel> {
  private final AppModule module;

  public AppModule_ProvideLocalUserModelFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocalUserModel get() {
    return provideInstance(module);
  }

  public static LocalUserModel provideInstance(AppModule module) {
    return proxyProvideLocalUserModel(module);
  }

  /**
   * create() and the constructor are interchangeable ways to bind the module, and the factory
   * keeps only that module reference.
   */
  public static AppModule_ProvideLocalUserModelFactory create(AppModule module) {
    return new AppModule_ProvideLocalUserModelFactory(module);
  }

  public static LocalUserModel proxyProvideLocalUserModel(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLocalUserModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
