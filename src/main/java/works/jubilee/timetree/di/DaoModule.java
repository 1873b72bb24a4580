package works.jubilee.timetree.di;

import javax.inject.Singleton;

import works.jubilee.timetree.db.DatabaseOpenHelper;
import works.jubilee.timetree.db.MemorialdayDao;

public class DaoModule {
  @Singleton
  MemorialdayDao provideMemorialdayDao() {
    return DatabaseOpenHelper.getInstance().getDaoSession().getMemorialdayDao();
  }
}
