/*
 * Dagger factory for EventFeedbackRemoteDataSource, which has no dependencies. create() hands out
 * one shared factory, while get(), provideInstance() and newEventFeedbackRemoteDataSource() each
 * construct a new data source.
 */
package works.jubilee.timetree.repository.eventfeedback;

import dagger.internal.Factory;

public final class EventFeedbackRemoteDataSource_Factory implements Factory<EventFeedbackRemoteDataSource> {
  /**
   * The factory has no state, so one shared instance serves every create() call.
   */
  private static final EventFeedbackRemoteDataSource_Factory INSTANCE = new EventFeedbackRemoteDataSource_Factory();

  @Override
  public EventFeedbackRemoteDataSource get() {
    return provideInstance();
  }

  public static EventFeedbackRemoteDataSource provideInstance() {
    return new EventFeedbackRemoteDataSource();
  }

  public static EventFeedbackRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static EventFeedbackRemoteDataSource newEventFeedbackRemoteDataSource() {
    return new EventFeedbackRemoteDataSource();
  }
}
