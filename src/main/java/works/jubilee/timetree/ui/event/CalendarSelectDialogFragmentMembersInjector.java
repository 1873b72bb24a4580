/*
 * Supplies SelectCalendarDialogFragment with its calendar repository, its calendar-users use case,
 * its merged calendar model and its coroutine dispatchers. injectMembers asks each of the four
 * providers in turn and writes each result through a static setter. The setters are public, so
 * other wiring code can also set single fields.
 */
package works.jubilee.timetree.ui.event;

import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers;
import works.jubilee.timetree.domain.GetCalendarUsersUseCase;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.model.OvenCalendarRepository;

import dagger.internal.Provider;

import dagger.MembersInjector;

public final class CalendarSelectDialogFragmentMembersInjector implements MembersInjector<SelectCalendarDialogFragment> {
  /**
   * Held as providers rather than resolved values, so each injectMembers call reads the provider
   * again.
   */
  private final Provider<OvenCalendarRepository> ovenCalendarModelProvider;

  private final Provider<GetCalendarUsersUseCase> getUsersFromCalendarsProvider;

  private final Provider<MergedCalendarModel> mergedCalendarModelProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  public CalendarSelectDialogFragmentMembersInjector(Provider<OvenCalendarRepository> ovenCalendarModelProvider,
      Provider<GetCalendarUsersUseCase> getUsersFromCalendarsProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    this.ovenCalendarModelProvider = ovenCalendarModelProvider;
    this.getUsersFromCalendarsProvider = getUsersFromCalendarsProvider;
    this.mergedCalendarModelProvider = mergedCalendarModelProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, so callers see only injectMembers.
   */
  public static MembersInjector<SelectCalendarDialogFragment> create(
      Provider<OvenCalendarRepository> ovenCalendarModelProvider,
      Provider<GetCalendarUsersUseCase> getUsersFromCalendarsProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    return new CalendarSelectDialogFragmentMembersInjector(ovenCalendarModelProvider, getUsersFromCalendarsProvider, mergedCalendarModelProvider, appCoroutineDispatchersProvider);
  }

  /**
   * These are direct field writes, so the fragment's fields must be visible to this package; a
   * null argument is stored unchanged.
   */
  public static void injectOvenCalendarModel(SelectCalendarDialogFragment instance,
      OvenCalendarRepository ovenCalendarModel) {
    instance.ovenCalendarModel = ovenCalendarModel;
  }

  public static void injectGetUsersFromCalendars(SelectCalendarDialogFragment instance,
      GetCalendarUsersUseCase getUsersFromCalendars) {
    instance.getUsersFromCalendars = getUsersFromCalendars;
  }

  public static void injectMergedCalendarModel(SelectCalendarDialogFragment instance,
      MergedCalendarModel mergedCalendarModel) {
    instance.mergedCalendarModel = mergedCalendarModel;
  }

  public static void injectAppCoroutineDispatchers(SelectCalendarDialogFragment instance,
      AppCoroutineDispatchers appCoroutineDispatchers) {
    instance.appCoroutineDispatchers = appCoroutineDispatchers;
  }

  /**
   * Fields are set in declaration order. If a provider throws, the fields set before it keep their
   * new values and the later ones are not touched.
   */
  @Override
  public void injectMembers(SelectCalendarDialogFragment instance) {
    injectOvenCalendarModel(instance, ovenCalendarModelProvider.get());
    injectGetUsersFromCalendars(instance, getUsersFromCalendarsProvider.get());
    injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
    injectAppCoroutineDispatchers(instance, appCoroutineDispatchersProvider.get());
  }
}
