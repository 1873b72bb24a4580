/*
 * Dagger factory that builds AttendEvent from three providers, one for each constructor argument.
 * get delegates to provideInstance, which calls get on every provider at that moment, so each call
 * yields a new AttendEvent with whatever dependencies the providers return then. create wraps the
 * providers in a new factory.
 */
package works.jubilee.timetree.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.repository.event.EventRepository;
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository;

public final class AttendEvent_Factory implements Factory<AttendEvent> {
    private final Provider<EventRepository> eventRepositoryProvider;

    private final Provider<EventActivityRepository> eventActivityRepositoryProvider;

    private final Provider<CreateChildEventIfNeeded> createChildEventIfNeededProvider;

    public AttendEvent_Factory(
            Provider<EventRepository> eventRepositoryProvider,
            Provider<EventActivityRepository> eventActivityRepositoryProvider,
            Provider<CreateChildEventIfNeeded> createChildEventIfNeededProvider) {
        this.eventRepositoryProvider = eventRepositoryProvider;
        this.eventActivityRepositoryProvider = eventActivityRepositoryProvider;
        this.createChildEventIfNeededProvider = createChildEventIfNeededProvider;
    }

    /**
     * No caching happens here: any scoping of the dependencies comes from the providers, not from
     * this factory.
     */
    @Override
    public AttendEvent get() {
        return provideInstance(eventRepositoryProvider, eventActivityRepositoryProvider, createChildEventIfNeededProvider);
    }

    /**
     * Providers are resolved in constructor order: event repository, then activity repository,
     * then the child-event use case.
     */
    public static AttendEvent provideInstance(
            Provider<EventRepository> eventRepositoryProvider,
            Provider<EventActivityRepository> eventActivityRepositoryProvider,
            Provider<CreateChildEventIfNeeded> createChildEventIfNeededProvider) {
        return new AttendEvent(
                eventRepositoryProvider.get(),
                eventActivityRepositoryProvider.get(),
                createChildEventIfNeededProvider.get());
    }

    public static AttendEvent_Factory create(
            Provider<EventRepository> eventRepositoryProvider,
            Provider<EventActivityRepository> eventActivityRepositoryProvider,
            Provider<CreateChildEventIfNeeded> createChildEventIfNeededProvider) {
        return new AttendEvent_Factory(eventRepositoryProvider, eventActivityRepositoryProvider, createChildEventIfNeededProvider);
    }

    /**
     * Builds the use case directly from dependencies already in hand, without going through
     * providers.
     */
    public static AttendEvent newAttendEvent(
            EventRepository eventRepository,
            EventActivityRepository eventActivityRepository,
            CreateChildEventIfNeeded createChildEventIfNeeded) {
        return new AttendEvent(eventRepository, eventActivityRepository, createChildEventIfNeeded);
    }
}
