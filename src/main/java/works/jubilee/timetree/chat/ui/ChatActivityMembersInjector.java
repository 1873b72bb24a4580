/*
 * Sets the four dependencies of a ChatActivity by taking one instance from each Provider and
 * writing it straight into the activity's fields. injectMembers fetches and assigns them in a
 * fixed order. The static inject methods let a caller set a single field from a value it already
 * holds. create is a factory equivalent to the constructor.
 */
package works.jubilee.timetree.chat.ui;

import javax.inject.Provider;

import works.jubilee.timetree.repository.calendar.CalendarRepository;
import dagger.MembersInjector;
import user.UserState;
import works.jubilee.timetree.data.state.CalendarStateManager;
import works.jubilee.timetree.eventlogger.EventLogger;

public final class ChatActivityMembersInjector implements MembersInjector<ChatActivity> {
  /**
   * Field names follow the activity's field names, not the provided types: this one supplies a
   * CalendarStateManager, and localUserRepositoryProvider supplies a UserState.
   */
  private final Provider<CalendarStateManager> calendarDisplayStateProvider;

  private final Provider<CalendarRepository> calendarRepositoryProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<UserState> localUserRepositoryProvider;

  public ChatActivityMembersInjector(Provider<CalendarStateManager> calendarDisplayStateProvider,
      Provider<CalendarRepository> calendarRepositoryProvider,
      Provider<EventLogger> eventLoggerProvider, Provider<UserState> localUserRepositoryProvider) {
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.calendarRepositoryProvider = calendarRepositoryProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
  }

  public static MembersInjector<ChatActivity> create(
      Provider<CalendarStateManager> calendarDisplayStateProvider,
      Provider<CalendarRepository> calendarRepositoryProvider,
      Provider<EventLogger> eventLoggerProvider, Provider<UserState> localUserRepositoryProvider) {
    return new ChatActivityMembersInjector(calendarDisplayStateProvider, calendarRepositoryProvider, eventLoggerProvider, localUserRepositoryProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    // Each get runs just before its own assignment. If a provider throws, the earlier fields stay
    // set and the later ones are left untouched.
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
    injectCalendarRepository(instance, calendarRepositoryProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
  }

  public static void injectCalendarDisplayState(ChatActivity instance,
      CalendarStateManager calendarDisplayState) {
    // Direct assignment requires the target field to be visible from this package, so it cannot be
    // private in ChatActivity.
    instance.calendarDisplayState = calendarDisplayState;
  }

  public static void injectCalendarRepository(ChatActivity instance,
      CalendarRepository calendarRepository) {
    instance.calendarRepository = calendarRepository;
  }

  public static void injectEventLogger(ChatActivity instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectLocalUserRepository(ChatActivity instance,
      UserState localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }
}
