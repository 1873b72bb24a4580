/*
 * Injects an ImportableCalendarDebugFragment's two dependencies. injectMembers asks each stored
 * provider for a value, event repository first and importable-calendar data source second, and
 * assigns each value straight to the fragment's field through a static setter. create only
 * forwards to the constructor, and the static setters can be called on their own to set one field.
 */
package works.jubilee.timetree.ui.debug;

import dagger.MembersInjector;

import works.jubilee.timetree.data.repository.importablecalendar.LocalImportableCalendarDataSource;
import works.jubilee.timetree.repository.event.EventRepository;

import dagger.internal.Provider;

public final class DebugImportEventFragmentMembersInjector
        implements MembersInjector<ImportableCalendarDebugFragment> {

  private final Provider<EventRepository> localEventRepositoryProvider;

  private final Provider<LocalImportableCalendarDataSource> importableCalendarLocalDataSourceProvider;

  public DebugImportEventFragmentMembersInjector(
      Provider<EventRepository> localEventRepositoryProvider,
      Provider<LocalImportableCalendarDataSource> importableCalendarLocalDataSourceProvider) {
    this.localEventRepositoryProvider = localEventRepositoryProvider;
    this.importableCalendarLocalDataSourceProvider = importableCalendarLocalDataSourceProvider;
  }

  public static MembersInjector<ImportableCalendarDebugFragment> create(
      Provider<EventRepository> localEventRepositoryProvider,
      Provider<LocalImportableCalendarDataSource> importableCalendarLocalDataSourceProvider) {
    return new DebugImportEventFragmentMembersInjector(localEventRepositoryProvider, importableCalendarLocalDataSourceProvider);
  }

  @Override
  public void injectMembers(ImportableCalendarDebugFragment instance) {
    // Values are taken from the providers at injection time, not when this injector is built; if
    // this first get() throws, neither field is set.
    injectLocalEventRepository(instance, localEventRepositoryProvider.get());
    injectImportableCalendarLocalDataSource(instance, importableCalendarLocalDataSourceProvider.get());
  }

  public static void injectLocalEventRepository(ImportableCalendarDebugFragment instance,
      EventRepository localEventRepository) {
    // Plain field write with no null check; it replaces any value already there.
    instance.localEventRepository = localEventRepository;
  }

  public static void injectImportableCalendarLocalDataSource(ImportableCalendarDebugFragment instance,
      LocalImportableCalendarDataSource importableCalendarLocalDataSource) {
    instance.importableCalendarLocalDataSource = importableCalendarLocalDataSource;
  }
}
