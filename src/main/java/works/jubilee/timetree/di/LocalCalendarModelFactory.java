/*
 * Assembles a LocalCalendarModel through ModelProvidersModule.provideLocalCalendarModel from three
 * inputs: versioned shared preferences, an ImportableCalendarRepository and a
 * MainThreadEventPoster. The constructor and create only store the providers. On each run, get
 * resolves all three in that order and hands them to the static method, which rejects a null model
 * with a NullPointerException.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences;
import works.jubilee.timetree.model.ImportableCalendarRepository;
import works.jubilee.timetree.model.LocalCalendarModel;
import works.jubilee.timetree.model.MainThreadEventPoster;

public final class LocalCalendarModelFactory implements Factory<LocalCalendarModel> {
  private final ModelProvidersModule module;

  private final Provider<VersionedSharedPreferences> sharedPreferencesHelperProvider;

  private final Provider<ImportableCalendarRepository> importableCalendarModelProvider;

  private final Provider<MainThreadEventPoster> postEventProvider;

  /**
   * Parameters here, in create and in the static method are passed by position. The three Provider
   * types differ, so a mix-up in create or this constructor fails to compile.
   */
  public LocalCalendarModelFactory(ModelProvidersModule module,
                                   Provider<VersionedSharedPreferences> sharedPreferencesHelperProvider,
                                   Provider<ImportableCalendarRepository> importableCalendarModelProvider,
                                   Provider<MainThreadEventPoster> postEventProvider) {
    this.module = module;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.importableCalendarModelProvider = importableCalendarModelProvider;
    this.postEventProvider = postEventProvider;
  }

  public static LocalCalendarModelFactory create(
      ModelProvidersModule module,
      Provider<VersionedSharedPreferences> sharedPreferencesHelperProvider,
      Provider<ImportableCalendarRepository> importableCalendarModelProvider,
      Provider<MainThreadEventPoster> postEventProvider) {
    return new LocalCalendarModelFactory(module, sharedPreferencesHelperProvider, importableCalendarModelProvider, postEventProvider);
  }

  /**
   * Can be called directly with objects that are already built, bypassing the providers; it adds
   * nothing but the null check around the module call.
   */
  public static LocalCalendarModel provideLocalCalendarModel(
      ModelProvidersModule module,
      VersionedSharedPreferences sharedPreferencesHelper,
      ImportableCalendarRepository importableCalendarModel,
      MainThreadEventPoster postEvent) {
    return Preconditions.checkNotNullFromProvides(module.provideLocalCalendarModel(sharedPreferencesHelper, importableCalendarModel, postEvent));
  }

  @Override
  public LocalCalendarModel get() {
    // If one provider throws, the later ones are not asked and no model is built. Nothing is
    // cached, so every call runs the module method again.
    return provideLocalCalendarModel(module, sharedPreferencesHelperProvider.get(), importableCalendarModelProvider.get(), postEventProvider.get());
  }
}
