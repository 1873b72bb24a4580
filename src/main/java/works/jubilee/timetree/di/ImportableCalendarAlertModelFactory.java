/*
 * Supplies an AlertLoader by passing an Android Context from its provider to
 * ModelProvidersModule.provideImportableCalendarAlertModel on each get(). No result is cached, and
 * checkNotNullFromProvides throws if the module yields null.
 */
package works.jubilee.timetree.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.model.AlertLoader;

public final class ImportableCalendarAlertModelFactory implements Factory<AlertLoader> {
  private final ModelProvidersModule module;

  private final Provider<Context> contextProvider;

  public ImportableCalendarAlertModelFactory(ModelProvidersModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AlertLoader get() {
    // The Context is fetched per call, so this factory never keeps a reference to it between
    // calls.
    return provideImportableCalendarAlertModel(module, contextProvider.get());
  }

  public static ImportableCalendarAlertModelFactory create(ModelProvidersModule module,
      Provider<Context> contextProvider) {
    return new ImportableCalendarAlertModelFactory(module, contextProvider);
  }

  /**
   * Static so the provision can be run with an explicit module instance and Context.
   */
  public static AlertLoader provideImportableCalendarAlertModel(ModelProvidersModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideImportableCalendarAlertModel(context));
  }
}
