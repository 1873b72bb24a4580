/*
 * Gives a DebugImportInstanceFragment its localEventRepository by way of Dagger's MembersInjector
 * contract: the injector holds one Provider<EventRepository>, and each injectMembers call asks it
 * for a value and writes that value straight into the fragment field.
 */
package works.jubilee.timetree.ui.debug;

import works.jubilee.timetree.repository.event.EventRepository;

import dagger.internal.Provider;

public final class LocalEventRepositoryMembersInjector implements dagger.MembersInjector<DebugImportInstanceFragment> {

    private final Provider<EventRepository> localEventRepositoryProvider;

    public LocalEventRepositoryMembersInjector(Provider<EventRepository> localEventRepositoryProvider) {
        this.localEventRepositoryProvider = localEventRepositoryProvider;
    }

    public static dagger.MembersInjector<DebugImportInstanceFragment> create(Provider<EventRepository> localEventRepositoryProvider) {
        return new LocalEventRepositoryMembersInjector(localEventRepositoryProvider);
    }

    public static void injectLocalEventRepository(DebugImportInstanceFragment instance, EventRepository localEventRepository) {
        instance.localEventRepository = localEventRepository;
    }

    @Override
    public void injectMembers(DebugImportInstanceFragment instance) {
        // A null provider result is stored as is, and a null instance fails with a
        // NullPointerException on the assignment.
        injectLocalEventRepository(instance, localEventRepositoryProvider.get());
    }
}
