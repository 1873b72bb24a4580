/*
 * Dagger factory for TodayItemRemoteDataSource, which has no dependencies, so every create call
 * returns one shared factory instance.
 */
package works.jubilee.timetree.repository.todayitem;

import dagger.internal.Factory;

public final class TodayItemRemoteDataSource_Factory
    implements Factory<TodayItemRemoteDataSource> {
  private static final TodayItemRemoteDataSource_Factory INSTANCE =
      new TodayItemRemoteDataSource_Factory();

  @Override
  public TodayItemRemoteDataSource get() {
    // The factory is shared, but each get still builds a new data source.
    return provideInstance();
  }

  public static TodayItemRemoteDataSource provideInstance() {
    return new TodayItemRemoteDataSource();
  }

  public static TodayItemRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static TodayItemRemoteDataSource newTodayItemRemoteDataSource() {
    return new TodayItemRemoteDataSource();
  }
}
