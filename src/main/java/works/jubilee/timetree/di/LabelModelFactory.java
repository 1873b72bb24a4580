/*
 * Supplies a LabelModel by fetching a DaoSession on each get() and handing it to
 * ModelProvidersModule.provideLabelModel. Nothing is stored beyond the module and provider, and
 * checkNotNullFromProvides rejects a null model.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.db.DaoSession;
import works.jubilee.timetree.model.LabelModel;

public final class LabelModelFactory implements Factory<LabelModel> {
  private final ModelProvidersModule module;

  private final Provider<DaoSession> daoSessionProvider;

  public LabelModelFactory(ModelProvidersModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public LabelModel get() {
    // Each call asks the provider and the module again; no instance is reused here.
    return provideLabelModel(module, daoSessionProvider.get());
  }

  public static LabelModelFactory create(ModelProvidersModule module,
      Provider<DaoSession> daoSessionProvider) {
    return new LabelModelFactory(module, daoSessionProvider);
  }

  public static LabelModel provideLabelModel(ModelProvidersModule instance, DaoSession daoSession) {
    return Preconditions.checkNotNullFromProvides(instance.provideLabelModel(daoSession));
  }
}
