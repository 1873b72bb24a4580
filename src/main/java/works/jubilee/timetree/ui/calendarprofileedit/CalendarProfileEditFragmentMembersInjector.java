/*
 * Sets the fields of a CalendarProfileEditFragment from six providers. Each provider's get() is
 * called only when injectMembers runs, not at construction, so one injector can serve many
 * fragment instances. The three fields inherited from the calendar fragment superclass are set
 * through CalendarFragmentMembersInjector first. The three fields this class declares are then set
 * by its own static helpers.
 */
package works.jubilee.timetree.ui.calendarprofileedit;

import app.analytics.EventLogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

import app.rx.AppRxSchedulers;

import works.jubilee.timetree.model.CalendarUserRepository;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.ui.calendar.CalendarFragmentMembersInjector;
import works.jubilee.timetree.ui.calendar.CalendarModelSelector;

public final class CalendarProfileEditFragmentMembersInjector implements MembersInjector<CalendarProfileEditFragment> {
  private final Provider<CalendarModelSelector> getModelProvider;

  private final Provider<MergedCalendarModel> mergedCalendarModelProvider;

  private final Provider<AppRxSchedulers> appRxSchedulersProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

  private final Provider<CalendarUserRepository> calendarUserModelProvider;

  /**
   * Stores the providers without null checks; a null provider fails only when injectMembers calls
   * get() on it.
   */
  public CalendarProfileEditFragmentMembersInjector(
      Provider<CalendarModelSelector> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppRxSchedulers> appRxSchedulersProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<CalendarUserRepository> calendarUserModelProvider) {
    this.getModelProvider = getModelProvider;
    this.mergedCalendarModelProvider = mergedCalendarModelProvider;
    this.appRxSchedulersProvider = appRxSchedulersProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.calendarUserModelProvider = calendarUserModelProvider;
  }

  /**
   * Static factory taking the same parameters, in the same order, as the constructor.
   */
  public static MembersInjector<CalendarProfileEditFragment> create(
      Provider<CalendarModelSelector> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppRxSchedulers> appRxSchedulersProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<CalendarUserRepository> calendarUserModelProvider) {
    return new CalendarProfileEditFragmentMembersInjector(getModelProvider, mergedCalendarModelProvider, appRxSchedulersProvider, eventLoggerProvider, localUserRepositoryProvider, calendarUserModelProvider);
  }

  /**
   * Assigns the field directly, so the field must be visible from this package. Static helpers
   * like this let other injectors set the field, as this class does with
   * CalendarFragmentMembersInjector.
   */
  public static void injectCalendarUserModel(CalendarProfileEditFragment instance,
      CalendarUserRepository calendarUserModel) {
    instance.calendarUserModel = calendarUserModel;
  }

  public static void injectEventLogger(CalendarProfileEditFragment instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectLocalUserRepository(CalendarProfileEditFragment instance,
      LocalUserRepositoryImpl localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  @Override
  public void injectMembers(CalendarProfileEditFragment instance) {
    // The three superclass fields are set before this class's own; each provider's get() runs once
    // per call.
    CalendarFragmentMembersInjector.injectGetModel(instance, getModelProvider.get());
    CalendarFragmentMembersInjector.injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
    CalendarFragmentMembersInjector.injectAppRxSchedulers(instance, appRxSchedulersProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectCalendarUserModel(instance, calendarUserModelProvider.get());
  }
}
