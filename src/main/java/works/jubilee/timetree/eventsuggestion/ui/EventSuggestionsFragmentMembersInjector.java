/*
 * Fills the repository field of an EventSuggestionsFragment from a provider. The static helper is
 * also used on its own by generated component code.
 */
package works.jubilee.timetree.eventsuggestion.ui;

import javax.inject.Provider;

import wy.EventSuggestionRepository;
import dagger.MembersInjector;

public final class EventSuggestionsFragmentMembersInjector implements MembersInjector<EventSuggestionsFragment> {
    private final Provider<EventSuggestionRepository> eventSuggestionRepositoryProvider;

    public EventSuggestionsFragmentMembersInjector(Provider<EventSuggestionRepository> provider) {
        this.eventSuggestionRepositoryProvider = provider;
    }

    public static MembersInjector<EventSuggestionsFragment> create(Provider<EventSuggestionRepository> eventSuggestionRepositoryProvider) {
        return new EventSuggestionsFragmentMembersInjector(eventSuggestionRepositoryProvider);
    }

    public static void injectEventSuggestionRepository(EventSuggestionsFragment instance, EventSuggestionRepository eventSuggestionRepository) {
        // Writes the field directly, so it must stay non-private in EventSuggestionsFragment.
        instance.eventSuggestionRepository = eventSuggestionRepository;
    }

    @Override // zm.MembersInjector
    public void injectMembers(EventSuggestionsFragment instance) {
        // Asks the provider on each injection; whether instances are shared is decided by the
        // repository's binding.
        injectEventSuggestionRepository(instance, this.eventSuggestionRepositoryProvider.get());
    }
}
