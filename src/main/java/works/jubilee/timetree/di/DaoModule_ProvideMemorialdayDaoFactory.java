/*
 * Supplies a MemorialdayDao by calling DaoModule.provideMemorialdayDao() on each get(). Both get()
 * and the static provideInstance() route through proxyProvideMemorialdayDao(), which rejects a
 * null result.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import works.jubilee.timetree.db.MemorialdayDao;

public final class DaoModule_ProvideMemorialdayDaoFactory implements Factory<MemorialdayDao> {
  private final DaoModule module;

  public DaoModule_ProvideMemorialdayDaoFactory(DaoModule module) {
    this.module = module;
  }

  @Override
  public MemorialdayDao get() {
    return provideInstance(module);
  }

  public static MemorialdayDao provideInstance(DaoModule module) {
    return proxyProvideMemorialdayDao(module);
  }

  public static DaoModule_ProvideMemorialdayDaoFactory create(DaoModule module) {
    return new DaoModule_ProvideMemorialdayDaoFactory(module);
  }

  public static MemorialdayDao proxyProvideMemorialdayDao(DaoModule instance) {
    // The module reads the DAO from MigrationOpenHelper's session, and a null there throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMemorialdayDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
