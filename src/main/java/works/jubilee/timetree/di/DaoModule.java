/*
 * Provides the MemorialdayDao taken from the DAO session of the shared MigrationOpenHelper
 * instance.
 */
package works.jubilee.timetree.di;

import javax.inject.Singleton;

import works.jubilee.timetree.db.MigrationOpenHelper;
import works.jubilee.timetree.db.MemorialdayDao;

public class DaoModule {
  @Singleton
  MemorialdayDao provideMemorialdayDao() {
    return MigrationOpenHelper.getInstance().getDaoSession().getMemorialdayDao();
  }
}
