/*
 * Supplies the current LocalUser through AppModule.provideLocalUser, and each get() reads the user
 * again from Models.localUsers().
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import works.jubilee.timetree.model.LocalUser;

public final class AppModule_ProvideLocalUserFactory implements Factory<LocalUser> {
  private final AppModule module;

  public AppModule_ProvideLocalUserFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocalUser get() {
    return provideInstance(module);
  }

  public static LocalUser provideInstance(AppModule module) {
    return proxyProvideLocalUser(module);
  }

  public static AppModule_ProvideLocalUserFactory create(AppModule module) {
    return new AppModule_ProvideLocalUserFactory(module);
  }

  /**
   * If getUser() returns null, for example when no user is present, this throws
   * NullPointerException instead of injecting null.
   */
  public static LocalUser proxyProvideLocalUser(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLocalUser(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
