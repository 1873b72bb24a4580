/*
 * Dagger factory that supplies a String binding by calling AppProviders.provideUuid with a
 * LocalUserRepositoryImpl.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UuidFactory implements Factory<String> {
  private final AppProviders module;

  private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

  public UuidFactory(
      AppProviders module, Provider<LocalUserRepositoryImpl> localUserRepositoryProvider) {
    this.module = module;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
  }

  @Override
  public String get() {
    // The repository is resolved and provideUuid is rerun on every call. Whether the String stays
    // the same across calls depends on that method, not on this class.
    return provideUuid(module, localUserRepositoryProvider.get());
  }

  public static UuidFactory create(
      AppProviders module, Provider<LocalUserRepositoryImpl> localUserRepositoryProvider) {
    return new UuidFactory(module, localUserRepositoryProvider);
  }

  public static String provideUuid(
      AppProviders instance, LocalUserRepositoryImpl localUserRepository) {
    // Throws NullPointerException if provideUuid returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUuid(localUserRepository));
  }
}
