/*
 * Fills the dao field of a MemorialdayLocalDataSource from a MemorialdayDao provider.
 * injectMembers asks the provider for a dao on each call and hands it to injectDao, which can also
 * be called directly when a dao is already at hand.
 */
package works.jubilee.timetree.repository.memorialday;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.db.MemorialdayDao;

public final class MemorialdayLocalDataSource_MembersInjector implements MembersInjector<MemorialdayLocalDataSource> {
  private final Provider<MemorialdayDao> daoProvider;

  public MemorialdayLocalDataSource_MembersInjector(Provider<MemorialdayDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  public static MembersInjector<MemorialdayLocalDataSource> create(Provider<MemorialdayDao> daoProvider) {
    return new MemorialdayLocalDataSource_MembersInjector(daoProvider);
  }

  @Override
  public void injectMembers(MemorialdayLocalDataSource instance) {
    injectDao(instance, daoProvider.get());
  }

  public static void injectDao(MemorialdayLocalDataSource instance, MemorialdayDao dao) {
    instance.dao = dao;
  }
}
