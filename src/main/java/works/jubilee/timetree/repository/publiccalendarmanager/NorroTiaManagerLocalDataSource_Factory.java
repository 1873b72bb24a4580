package works.jubilee.timetree.repository.publiccalendarmanager;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.db.NorroTiaManagerDao;

/**
 * Supplies NorroTiaManagerLocalDataSource to Dagger, taking its DAO from the provider. Every
 * get() builds a new instance; any single-instance scoping comes from the component that wraps
 * this factory.
 */
public final class NorroTiaManagerLocalDataSource_Factory implements Factory<NorroTiaManagerLocalDataSource> {
  private final Provider<NorroTiaManagerDao> daoProvider;

  public NorroTiaManagerLocalDataSource_Factory(Provider<NorroTiaManagerDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public NorroTiaManagerLocalDataSource get() {
    return provideInstance(daoProvider);
  }

  public static NorroTiaManagerLocalDataSource provideInstance(
      Provider<NorroTiaManagerDao> daoProvider) {
    return new NorroTiaManagerLocalDataSource(daoProvider.get());
  }

  public static NorroTiaManagerLocalDataSource_Factory create(
      Provider<NorroTiaManagerDao> daoProvider) {
    return new NorroTiaManagerLocalDataSource_Factory(daoProvider);
  }

  public static NorroTiaManagerLocalDataSource newNorroTiaManagerLocalDataSource(
      NorroTiaManagerDao dao) {
    return new NorroTiaManagerLocalDataSource(dao);
  }
}
