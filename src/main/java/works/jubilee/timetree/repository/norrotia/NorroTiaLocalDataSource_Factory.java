package works.jubilee.timetree.repository.norrotia;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.application.SharedPreferencesHelper;
import works.jubilee.timetree.db.NorroTiaDao;

public final class NorroTiaLocalDataSource_Factory implements Factory<NorroTiaLocalDataSource> {
  private final Provider<NorroTiaDao> daoProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  public NorroTiaLocalDataSource_Factory(Provider<NorroTiaDao> daoProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.daoProvider = daoProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  @Override
  public NorroTiaLocalDataSource get() {
    return provideInstance(daoProvider, sharedPreferencesHelperProvider);
  }

  public static NorroTiaLocalDataSource provideInstance(
      Provider<NorroTiaDao> daoProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new NorroTiaLocalDataSource(daoProvider.get(), sharedPreferencesHelperProvider.get());
  }

  public static NorroTiaLocalDataSource_Factory create(
      Provider<NorroTiaDao> daoProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new NorroTiaLocalDataSource_Factory(daoProvider, sharedPreferencesHelperProvider);
  }

  public static NorroTiaLocalDataSource newNorroTiaLocalDataSource(
      NorroTiaDao dao, SharedPreferencesHelper sharedPreferencesHelper) {
    return new NorroTiaLocalDataSource(dao, sharedPreferencesHelper);
  }
}
