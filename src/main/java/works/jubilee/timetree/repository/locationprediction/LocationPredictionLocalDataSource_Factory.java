/*
 * Builds LocationPredictionLocalDataSource instances for Dagger. The data source reads its DAO
 * from the DaoSession once, in its constructor, so each get binds the new instance to whichever
 * session the provider returns at that moment.
 */
package works.jubilee.timetree.repository.locationprediction;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.db.DaoSession;

public final class LocationPredictionLocalDataSource_Factory
    implements Factory<LocationPredictionLocalDataSource> {
  private final Provider<DaoSession> daoSessionProvider;

  public LocationPredictionLocalDataSource_Factory(Provider<DaoSession> daoSessionProvider) {
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public LocationPredictionLocalDataSource get() {
    return provideInstance(daoSessionProvider);
  }

  public static LocationPredictionLocalDataSource provideInstance(
      Provider<DaoSession> daoSessionProvider) {
    return new LocationPredictionLocalDataSource(daoSessionProvider.get());
  }

  public static LocationPredictionLocalDataSource_Factory create(
      Provider<DaoSession> daoSessionProvider) {
    return new LocationPredictionLocalDataSource_Factory(daoSessionProvider);
  }

  public static LocationPredictionLocalDataSource newLocationPredictionLocalDataSource(
      DaoSession daoSession) {
    // Used where a component already has the session in hand, so no provider lookup is needed.
    return new LocationPredictionLocalDataSource(daoSession);
  }
}
