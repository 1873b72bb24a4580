/*
 * Dagger factory that feeds a BirthdayInputSuggestionStore into
 * DataStoreModule.providesBirthdayInputDataStore and returns the result as a VersionedDataStore.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.birthdateinputsuggestion.data.BirthdayInputSuggestionStore;
import works.jubilee.timetree.core.datastore.VersionedDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BirthdayInputDataStoreFactory implements Factory<VersionedDataStore> {
  private final DataStoreModule module;

  private final Provider<BirthdayInputSuggestionStore> birthdayInputDataStoreProvider;

  public BirthdayInputDataStoreFactory(
      DataStoreModule module,
      Provider<BirthdayInputSuggestionStore> birthdayInputDataStoreProvider) {
    this.module = module;
    this.birthdayInputDataStoreProvider = birthdayInputDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // The store is taken from the provider at call time, not at construction, so building this
    // factory creates no store.
    return providesBirthdayInputDataStore(module, birthdayInputDataStoreProvider.get());
  }

  public static BirthdayInputDataStoreFactory create(
      DataStoreModule module,
      Provider<BirthdayInputSuggestionStore> birthdayInputDataStoreProvider) {
    return new BirthdayInputDataStoreFactory(module, birthdayInputDataStoreProvider);
  }

  public static VersionedDataStore providesBirthdayInputDataStore(
      DataStoreModule instance, BirthdayInputSuggestionStore birthdayInputSuggestionStore) {
    // checkNotNullFromProvides makes a null result fail with a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(
        instance.providesBirthdayInputDataStore(birthdayInputSuggestionStore));
  }
}
