package works.jubilee.timetree.ui.debug;

import works.jubilee.timetree.repository.event.EventRepository;

import zd.g_2;

/**
 * Writes the localEventRepository field of DebugImportInstanceFragment directly, so that field
 * must stay non-private in this package.
 */
public final class LocalEventRepositoryMembersInjector implements nd.b_2<DebugImportInstanceFragment> {

    private final g_2<EventRepository> localEventRepositoryProvider;

    public LocalEventRepositoryMembersInjector(g_2<EventRepository> localEventRepositoryProvider) {
        this.localEventRepositoryProvider = localEventRepositoryProvider;
    }

    public static nd.b_2<DebugImportInstanceFragment> create(g_2<EventRepository> localEventRepositoryProvider) {
        return new LocalEventRepositoryMembersInjector(localEventRepositoryProvider);
    }

    public static void injectLocalEventRepository(DebugImportInstanceFragment instance, EventRepository localEventRepository) {
        instance.localEventRepository = localEventRepository;
    }

    @Override
    public void injectMembers(DebugImportInstanceFragment instance) {
        // get() runs on every call, and repeated calls overwrite the field.
        injectLocalEventRepository(instance, localEventRepositoryProvider.get());
    }
}
