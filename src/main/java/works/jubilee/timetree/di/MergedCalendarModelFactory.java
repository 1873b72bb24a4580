/*
 * Assembles a MergedCalendarModel through ModelProvidersModule.provideMergedCalendarModel from a
 * Context, versioned shared preferences, an OvenCalendarModel, an ImportableCalendarRepository,
 * MergedCalendarDisplayIds and a MainThreadEventPoster. get resolves five of the six providers
 * before calling the module. The OvenCalendarModel provider is handed over unresolved, so the
 * module decides when, and how often, that model is obtained. Every get call repeats the lookups
 * and the module call, and a null result raises a NullPointerException.
 */
package works.jubilee.timetree.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences;
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds;
import works.jubilee.timetree.model.ImportableCalendarRepository;
import works.jubilee.timetree.model.MainThreadEventPoster;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.model.OvenCalendarModel;

public final class MergedCalendarModelFactory implements Factory<MergedCalendarModel> {
  private final ModelProvidersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<VersionedSharedPreferences> sharedPreferencesHelperProvider;

  /**
   * Passed along to the module as a Provider; this factory never calls get on it.
   */
  private final Provider<OvenCalendarModel> ovenCalendarModelProvider;

  private final Provider<ImportableCalendarRepository> importableCalendarModelProvider;

  private final Provider<MergedCalendarDisplayIds> mergedCalendarManagerProvider;

  private final Provider<MainThreadEventPoster> postEventProvider;

  /**
   * Stores references only, so no dependency is resolved during construction. The order must match
   * create, which forwards its arguments by position.
   */
  public MergedCalendarModelFactory(ModelProvidersModule module,
                                    Provider<Context> contextProvider,
                                    Provider<VersionedSharedPreferences> sharedPreferencesHelperProvider,
                                    Provider<OvenCalendarModel> ovenCalendarModelProvider,
                                    Provider<ImportableCalendarRepository> importableCalendarModelProvider,
                                    Provider<MergedCalendarDisplayIds> mergedCalendarManagerProvider,
                                    Provider<MainThreadEventPoster> postEventProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.ovenCalendarModelProvider = ovenCalendarModelProvider;
    this.importableCalendarModelProvider = importableCalendarModelProvider;
    this.mergedCalendarManagerProvider = mergedCalendarManagerProvider;
    this.postEventProvider = postEventProvider;
  }

  public static MergedCalendarModelFactory create(ModelProvidersModule module,
                                                  Provider<Context> contextProvider,
                                                  Provider<VersionedSharedPreferences> sharedPreferencesHelperProvider,
                                                  Provider<OvenCalendarModel> ovenCalendarModelProvider,
                                                  Provider<ImportableCalendarRepository> importableCalendarModelProvider,
                                                  Provider<MergedCalendarDisplayIds> mergedCalendarManagerProvider,
                                                  Provider<MainThreadEventPoster> postEventProvider) {
    return new MergedCalendarModelFactory(module, contextProvider, sharedPreferencesHelperProvider, ovenCalendarModelProvider, importableCalendarModelProvider, mergedCalendarManagerProvider, postEventProvider);
  }

  /**
   * The signature is mixed: every dependency arrives resolved except ovenCalendarModelProvider,
   * which stays a Provider. A direct caller must therefore pass a Provider for the oven model, not
   * an instance.
   */
  public static MergedCalendarModel provideMergedCalendarModel(
      ModelProvidersModule module,
      Context context,
      VersionedSharedPreferences sharedPreferencesHelper,
      Provider<OvenCalendarModel> ovenCalendarModelProvider,
      ImportableCalendarRepository importableCalendarModel,
      MergedCalendarDisplayIds mergedCalendarManager,
      MainThreadEventPoster postEvent) {
    return Preconditions.checkNotNullFromProvides(module.provideMergedCalendarModel(context, sharedPreferencesHelper, ovenCalendarModelProvider, importableCalendarModel, mergedCalendarManager, postEvent));
  }

  @Override
  public MergedCalendarModel get() {
    // Arguments are evaluated left to right, so context, preferences, repository, display ids and
    // poster are fetched in that order. The oven provider is passed as is, so any failure in
    // building the oven model can only surface inside the module if it calls get, never here.
    return provideMergedCalendarModel(module, contextProvider.get(), sharedPreferencesHelperProvider.get(), ovenCalendarModelProvider, importableCalendarModelProvider.get(), mergedCalendarManagerProvider.get(), postEventProvider.get());
  }
}
