/*
 * Members injector for ImportableCalendarDebugFragment that assigns its localEventRepository and
 * importableCalendarLocalDataSource fields. On each call, injectMembers takes one value from each
 * provider, the repository first, and passes each to a public static setter. Those setters can
 * also be used on their own with a ready-made value.
 */
package works.jubilee.timetree.ui.debug;

import javax.inject.Provider;

import works.jubilee.timetree.data.repository.importablecalendar.LocalCalendarDataSource;
import works.jubilee.timetree.repository.event.LocalEventRepository;

public final class ImportEventFragmentMembersInjector implements zm.b_2<ImportableCalendarDebugFragment> {
    private final Provider<LocalEventRepository> localEventRepositoryProvider;

    private final Provider<LocalCalendarDataSource> importableCalendarLocalDataSourceProvider;

    public ImportEventFragmentMembersInjector(Provider<LocalEventRepository> localEventRepositoryProvider,
            Provider<LocalCalendarDataSource> importableCalendarLocalDataSourceProvider) {
        this.localEventRepositoryProvider = localEventRepositoryProvider;
        this.importableCalendarLocalDataSourceProvider = importableCalendarLocalDataSourceProvider;
    }

    /**
     * Does the same as the constructor but returns the instance typed as the zm.b_2 interface.
     */
    public static zm.b_2<ImportableCalendarDebugFragment> create(
            Provider<LocalEventRepository> localEventRepositoryProvider,
            Provider<LocalCalendarDataSource> importableCalendarLocalDataSourceProvider) {
        return new ImportEventFragmentMembersInjector(localEventRepositoryProvider, importableCalendarLocalDataSourceProvider);
    }

    @Override
    public void injectMembers(ImportableCalendarDebugFragment instance) {
        // The providers are asked on every call, so whether two fragments share an object depends
        // on how each provider is scoped.
        injectLocalEventRepository(instance, localEventRepositoryProvider.get());
        injectImportableCalendarLocalDataSource(instance, importableCalendarLocalDataSourceProvider.get());
    }

    public static void injectImportableCalendarLocalDataSource(
            ImportableCalendarDebugFragment instance,
            LocalCalendarDataSource importableCalendarLocalDataSource) {
        // There is no null check, so a null argument simply leaves the field null.
        instance.importableCalendarLocalDataSource = importableCalendarLocalDataSource;
    }

    public static void injectLocalEventRepository(ImportableCalendarDebugFragment instance,
            LocalEventRepository localEventRepository) {
        instance.localEventRepository = localEventRepository;
    }
}
