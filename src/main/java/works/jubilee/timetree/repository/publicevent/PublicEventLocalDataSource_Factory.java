/*
 * Builds PublicEventLocalDataSource for Dagger. get() resolves a PublicEventDao from the provider
 * and constructs a new data source each time, while newPublicEventLocalDataSource() uses a DAO the
 * caller already has.
 */
package works.jubilee.timetree.repository.publicevent;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.db.PublicEventDao;

public final class PublicEventLocalDataSource_Factory implements Factory<PublicEventLocalDataSource> {
  /**
   * Only stored by the constructor, so the DAO is requested only when an instance is built.
   */
  private final Provider<PublicEventDao> daoProvider;

  public PublicEventLocalDataSource_Factory(Provider<PublicEventDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public PublicEventLocalDataSource get() {
    return provideInstance(daoProvider);
  }

  public static PublicEventLocalDataSource provideInstance(Provider<PublicEventDao> daoProvider) {
    return new PublicEventLocalDataSource(daoProvider.get());
  }

  public static PublicEventLocalDataSource_Factory create(Provider<PublicEventDao> daoProvider) {
    return new PublicEventLocalDataSource_Factory(daoProvider);
  }

  public static PublicEventLocalDataSource newPublicEventLocalDataSource(PublicEventDao dao) {
    return new PublicEventLocalDataSource(dao);
  }
}
