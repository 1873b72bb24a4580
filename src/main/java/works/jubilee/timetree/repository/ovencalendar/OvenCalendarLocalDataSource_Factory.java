package works.jubilee.timetree.repository.ovencalendar;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.db.OvenCalendarDao;

public final class OvenCalendarLocalDataSource_Factory implements Factory<OvenCalendarLocalDataSource> {
  private final Provider<OvenCalendarDao> daoProvider;

  public OvenCalendarLocalDataSource_Factory(Provider<OvenCalendarDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public OvenCalendarLocalDataSource get() {
    return provideInstance(daoProvider);
  }

  public static OvenCalendarLocalDataSource provideInstance(Provider<OvenCalendarDao> daoProvider) {
    return new OvenCalendarLocalDataSource(daoProvider.get());
  }

  public static OvenCalendarLocalDataSource_Factory create(
      Provider<OvenCalendarDao> daoProvider) {
    return new OvenCalendarLocalDataSource_Factory(daoProvider);
  }

  public static OvenCalendarLocalDataSource newOvenCalendarLocalDataSource(OvenCalendarDao dao) {
    return new OvenCalendarLocalDataSource(dao);
  }
}
