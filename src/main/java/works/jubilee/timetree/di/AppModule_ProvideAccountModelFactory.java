/*
 * Adapts AppModule.provideAccountModel to Dagger's Factory. get() forwards to the static
 * provideInstance, which calls the proxy, which calls the module and rejects a null result.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import works.jubilee.timetree.model.AccountModel;

public final class AppModule_ProvideAccountModelFactory implements Factory<AccountModel> {
  private final AppModule module;

  public AppModule_ProvideAccountModelFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached here, so every get() asks the module again. Whether callers share one
   * AccountModel depends on what Models.accounts() returns.
   */
  @Override
  public AccountModel get() {
    return provideInstance(module);
  }

  public static AccountModel provideInstance(AppModule module) {
    return proxyProvideAccountModel(module);
  }

  public static AppModule_ProvideAccountModelFactory create(AppModule module) {
    return new AppModule_ProvideAccountModelFactory(module);
  }

  public static AccountModel proxyProvideAccountModel(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAccountModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
