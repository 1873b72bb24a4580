package works.jubilee.timetree.di;

import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;

import zd.c_2;
import zd.f_2;
import zd.g_2;

/**
 * Provides a plain String from AppProviders. It depends on the concrete LocalUserRepositoryImpl,
 * not an interface.
 */
public final class UuidFactory implements c_2<String> {
  private final AppProviders module;

  private final g_2<LocalUserRepositoryImpl> localUserRepositoryProvider;

  public UuidFactory(
      AppProviders module, g_2<LocalUserRepositoryImpl> localUserRepositoryProvider) {
    this.module = module;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
  }

  @Override
  public String get() {
    // The module is asked again on every get(). Whether the same string comes back depends on the
    // repository.
    return provideUuid(module, localUserRepositoryProvider.get());
  }

  public static UuidFactory create(
      AppProviders module, g_2<LocalUserRepositoryImpl> localUserRepositoryProvider) {
    return new UuidFactory(module, localUserRepositoryProvider);
  }

  public static String provideUuid(
      AppProviders instance, LocalUserRepositoryImpl localUserRepository) {
    return f_2.checkNotNullFromProvides(instance.provideUuid(localUserRepository));
  }
}
