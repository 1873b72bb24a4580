/*
 * Wraps AppModule.provideAppManager as a Factory. The chain from get() to provideInstance to the
 * proxy needs no inputs besides the module, which reaches AppManager through getInstance().
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import works.jubilee.timetree.application.AppManager;

public final class AppModule_ProvideAppManagerFactory implements Factory<AppManager> {
  private final AppModule module;

  public AppModule_ProvideAppManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppManager get() {
    return provideInstance(module);
  }

  public static AppManager provideInstance(AppModule module) {
    return proxyProvideAppManager(module);
  }

  public static AppModule_ProvideAppManagerFactory create(AppModule module) {
    return new AppModule_ProvideAppManagerFactory(module);
  }

  /**
   * Rejects a null AppManager with NullPointerException, so dependents never receive null.
   */
  public static AppManager proxyProvideAppManager(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAppManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
