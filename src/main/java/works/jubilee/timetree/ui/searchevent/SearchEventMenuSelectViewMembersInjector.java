package works.jubilee.timetree.ui.searchevent;

import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;

import zd.g_2;

import dagger.MembersInjector;

/**
 * Sets localUserRepository on a SearchEventMenuSelectView from the g_2 given at construction.
 */
public final class SearchEventMenuSelectViewMembersInjector implements MembersInjector<SearchEventMenuSelectView> {
    private final g_2<LocalUserRepositoryImpl> localUserRepositoryProvider;

    public SearchEventMenuSelectViewMembersInjector(
            g_2<LocalUserRepositoryImpl> localUserRepositoryProvider) {
        this.localUserRepositoryProvider = localUserRepositoryProvider;
    }

    public static MembersInjector<SearchEventMenuSelectView> create(
            g_2<LocalUserRepositoryImpl> localUserRepositoryProvider) {
        return new SearchEventMenuSelectViewMembersInjector(localUserRepositoryProvider);
    }

    /**
     * get() is called on every call. A null g_2 fails here, not at construction.
     */
    @Override
    public void injectMembers(SearchEventMenuSelectView instance) {
        injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    }

    public static void injectLocalUserRepository(
            SearchEventMenuSelectView instance, LocalUserRepositoryImpl localUserRepository) {
        instance.localUserRepository = localUserRepository;
    }
}
