/*
 * Fills the importableCalendarLocalDataSource field of a DebugCalendarListFragment with a
 * LocalCalendarDataSource taken from a Provider. create builds an injector around the provider,
 * and injectMembers fetches one value on each call and passes it to the public static setter,
 * which callers can also use without the provider.
 */
package works.jubilee.timetree.ui.debug;

import javax.inject.Provider;

import works.jubilee.timetree.data.repository.importablecalendar.LocalCalendarDataSource;

import dagger.MembersInjector;

public final class ImportableCalendarLocalDataSourceMembersInjector implements MembersInjector<DebugCalendarListFragment> {
  private final Provider<LocalCalendarDataSource> importableCalendarLocalDataSourceProvider;

  public ImportableCalendarLocalDataSourceMembersInjector(
      Provider<LocalCalendarDataSource> importableCalendarLocalDataSourceProvider) {
    this.importableCalendarLocalDataSourceProvider = importableCalendarLocalDataSourceProvider;
  }

  public static MembersInjector<DebugCalendarListFragment> create(
      Provider<LocalCalendarDataSource> importableCalendarLocalDataSourceProvider) {
    return new ImportableCalendarLocalDataSourceMembersInjector(importableCalendarLocalDataSourceProvider);
  }

  @Override
  public void injectMembers(DebugCalendarListFragment instance) {
    // get() is called on every injection, so two fragments mean two provider requests, and
    // injecting the same fragment again overwrites its field.
    injectImportableCalendarLocalDataSource(instance, importableCalendarLocalDataSourceProvider.get());
  }

  public static void injectImportableCalendarLocalDataSource(DebugCalendarListFragment instance,
      LocalCalendarDataSource importableCalendarLocalDataSource) {
    instance.importableCalendarLocalDataSource = importableCalendarLocalDataSource;
  }
}
