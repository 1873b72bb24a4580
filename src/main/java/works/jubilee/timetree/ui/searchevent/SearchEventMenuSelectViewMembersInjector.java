/*
 * Wraps one Provider of LocalUserRepositoryImpl and writes its value into a
 * SearchEventMenuSelectView's localUserRepository field. The create factory and the constructor
 * give the same result. The static setter can set the field without any Provider.
 */
package works.jubilee.timetree.ui.searchevent;

import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;

import dagger.internal.Provider;

import dagger.MembersInjector;

/**
 * Sets localUserRepository on a SearchEventMenuSelectView from the Provider given at construction.
 */
public final class SearchEventMenuSelectViewMembersInjector implements MembersInjector<SearchEventMenuSelectView> {
    private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

    public SearchEventMenuSelectViewMembersInjector(
            Provider<LocalUserRepositoryImpl> localUserRepositoryProvider) {
        // Stored as is, with no get() here, so the Provider is first asked for a value only during
        // injection.
        this.localUserRepositoryProvider = localUserRepositoryProvider;
    }

    public static MembersInjector<SearchEventMenuSelectView> create(
            Provider<LocalUserRepositoryImpl> localUserRepositoryProvider) {
        return new SearchEventMenuSelectViewMembersInjector(localUserRepositoryProvider);
    }

    /**
     * get() is called on every call. A null Provider fails here, not at construction.
     */
    @Override
    public void injectMembers(SearchEventMenuSelectView instance) {
        injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    }

    public static void injectLocalUserRepository(
            SearchEventMenuSelectView instance, LocalUserRepositoryImpl localUserRepository) {
        // Writes the field directly from another class, so it must stay non-private for this line
        // to compile.
        instance.localUserRepository = localUserRepository;
    }
}
