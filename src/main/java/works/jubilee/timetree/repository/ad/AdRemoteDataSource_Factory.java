/*
 * Dagger factory for AdRemoteDataSource, which needs no dependencies. create hands out one shared
 * factory instance, while get and both static helpers construct a new AdRemoteDataSource on each
 * call.
 */
package works.jubilee.timetree.repository.ad;

import dagger.internal.Factory;

public final class AdRemoteDataSource_Factory implements Factory<AdRemoteDataSource> {
  private static final AdRemoteDataSource_Factory INSTANCE = new AdRemoteDataSource_Factory();

  @Override
  public AdRemoteDataSource get() {
    return provideInstance();
  }

  public static AdRemoteDataSource provideInstance() {
    return new AdRemoteDataSource();
  }

  public static AdRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static AdRemoteDataSource newAdRemoteDataSource() {
    return new AdRemoteDataSource();
  }
}
