/*
 * Hands EventRemoteDataSource instances to Dagger. The data source needs no dependencies, so
 * create returns one shared factory, while get still builds a new data source on each call.
 */
package works.jubilee.timetree.repository.event;

import dagger.internal.Factory;

public final class EventRemoteDataSource_Factory implements Factory<EventRemoteDataSource> {
  private static final EventRemoteDataSource_Factory INSTANCE = new EventRemoteDataSource_Factory();

  @Override
  public EventRemoteDataSource get() {
    return provideInstance();
  }

  public static EventRemoteDataSource provideInstance() {
    return new EventRemoteDataSource();
  }

  public static EventRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static EventRemoteDataSource newEventRemoteDataSource() {
    return new EventRemoteDataSource();
  }
}
