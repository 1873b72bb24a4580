package works.jubilee.timetree.di;

import javax.inject.Singleton;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.db.MemorialdayDao;

public class DaoModule {
  @Singleton
  MemorialdayDao provideMemorialdayDao() {
    // OvenApplication.getInstance() must already hold a DaoSession when this runs.
    return OvenApplication.getInstance().getDaoSession().getMemorialdayDao();
  }
}
