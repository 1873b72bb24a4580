/*
 * Supplies an ImportCalendarLabelRepository from
 * ModelProvidersModule.provideImportCalendarLabelModel, feeding it a DaoSession taken from the
 * provider on every get(). The factory holds no instance of its own, and a null return from the
 * module makes checkNotNullFromProvides throw.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.db.DaoSession;
import works.jubilee.timetree.model.ImportCalendarLabelRepository;

public final class ImportCalendarLabelModelFactory implements Factory<ImportCalendarLabelRepository> {
  private final ModelProvidersModule module;

  private final Provider<DaoSession> daoSessionProvider;

  public ImportCalendarLabelModelFactory(ModelProvidersModule module,
      Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public ImportCalendarLabelRepository get() {
    // Provider and module are both consulted on each call; no result is reused.
    return provideImportCalendarLabelModel(module, daoSessionProvider.get());
  }

  public static ImportCalendarLabelModelFactory create(ModelProvidersModule module,
      Provider<DaoSession> daoSessionProvider) {
    // Equivalent to the constructor; the provider is not touched until get().
    return new ImportCalendarLabelModelFactory(module, daoSessionProvider);
  }

  public static ImportCalendarLabelRepository provideImportCalendarLabelModel(
      ModelProvidersModule instance, DaoSession daoSession) {
    return Preconditions.checkNotNullFromProvides(instance.provideImportCalendarLabelModel(daoSession));
  }
}
