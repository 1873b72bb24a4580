package works.jubilee.timetree.repository.ovencalendar;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OvenCalendarRepository_Factory implements Factory<OvenCalendarRepository> {
  private final Provider<OvenCalendarLocalDataSource> localDataSourceProvider;

  public OvenCalendarRepository_Factory(Provider<OvenCalendarLocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public OvenCalendarRepository get() {
    return provideInstance(localDataSourceProvider);
  }

  public static OvenCalendarRepository provideInstance(
      Provider<OvenCalendarLocalDataSource> localDataSourceProvider) {
    return new OvenCalendarRepository(localDataSourceProvider.get());
  }

  public static OvenCalendarRepository_Factory create(
      Provider<OvenCalendarLocalDataSource> localDataSourceProvider) {
    return new OvenCalendarRepository_Factory(localDataSourceProvider);
  }

  public static OvenCalendarRepository newOvenCalendarRepository(
      OvenCalendarLocalDataSource localDataSource) {
    return new OvenCalendarRepository(localDataSource);
  }
}
