/*
 * Dagger factory for CreateChildEventIfNeeded built from one repository provider. get calls
 * provideInstance, which asks the provider for a repository each time and constructs a new use
 * case with it. create wraps a provider in a factory, and newCreateChildEventIfNeeded constructs
 * the use case from a repository already at hand.
 */
package works.jubilee.timetree.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.repository.event.EventRepository;

public final class CreateChildEventIfNeeded_Factory implements Factory<CreateChildEventIfNeeded> {
    private final Provider<EventRepository> eventRepositoryProvider;

    public CreateChildEventIfNeeded_Factory(Provider<EventRepository> eventRepositoryProvider) {
        this.eventRepositoryProvider = eventRepositoryProvider;
    }

    @Override
    public CreateChildEventIfNeeded get() {
        return provideInstance(eventRepositoryProvider);
    }

    public static CreateChildEventIfNeeded provideInstance(Provider<EventRepository> eventRepositoryProvider) {
        return new CreateChildEventIfNeeded(eventRepositoryProvider.get());
    }

    public static CreateChildEventIfNeeded_Factory create(Provider<EventRepository> eventRepositoryProvider) {
        return new CreateChildEventIfNeeded_Factory(eventRepositoryProvider);
    }

    public static CreateChildEventIfNeeded newCreateChildEventIfNeeded(EventRepository eventRepository) {
        return new CreateChildEventIfNeeded(eventRepository);
    }
}
