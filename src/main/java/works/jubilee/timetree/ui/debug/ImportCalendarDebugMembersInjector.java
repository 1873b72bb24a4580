/*
 * Sets the importableCalendarLocalDataSource field of a DebugImportableCalendarFragment from a
 * provider. injectMembers asks the provider for a value on every call and passes it to the public
 * static setter. That setter writes the field directly and does not touch the provider.
 */
package works.jubilee.timetree.ui.debug;

import dagger.MembersInjector;
import dagger.internal.Provider;

import works.jubilee.timetree.data.repository.importablecalendar.LocalImportableCalendarDataSource;

public final class ImportCalendarDebugMembersInjector implements MembersInjector<DebugImportableCalendarFragment> {
  private final Provider<LocalImportableCalendarDataSource> importableCalendarLocalDataSourceProvider;

  public ImportCalendarDebugMembersInjector(
      Provider<LocalImportableCalendarDataSource> importableCalendarLocalDataSourceProvider) {
    this.importableCalendarLocalDataSourceProvider = importableCalendarLocalDataSourceProvider;
  }

  /**
   * Static factory that builds the same injector the constructor does, returned as a
   * MembersInjector.
   */
  public static MembersInjector<DebugImportableCalendarFragment> create(
      Provider<LocalImportableCalendarDataSource> importableCalendarLocalDataSourceProvider) {
    return new ImportCalendarDebugMembersInjector(importableCalendarLocalDataSourceProvider);
  }

  public static void injectImportableCalendarLocalDataSource(
      DebugImportableCalendarFragment instance,
      LocalImportableCalendarDataSource importableCalendarLocalDataSource) {
    instance.importableCalendarLocalDataSource = importableCalendarLocalDataSource;
  }

  @Override
  public void injectMembers(DebugImportableCalendarFragment instance) {
    // Calls get() on each injection, so whether fragments share one data source depends on the
    // provider passed in.
    injectImportableCalendarLocalDataSource(instance, importableCalendarLocalDataSourceProvider.get());
  }
}
