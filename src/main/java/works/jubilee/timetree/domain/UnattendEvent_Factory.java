/*
 * Dagger factory that builds a new UnattendEvent from three providers each time get() is called.
 * create wraps the providers in a factory, provideInstance pulls one value from each provider, and
 * newUnattendEvent builds the use case from instances the caller already holds.
 */
package works.jubilee.timetree.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.repository.event.EventRepository;
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository;

public final class UnattendEvent_Factory implements Factory<UnattendEvent> {
  /**
   * Providers are held rather than values, so the binding for each type decides whether repeated
   * get() calls share an instance.
   */
  private final Provider<EventRepository> eventRepositoryProvider;

  private final Provider<EventActivityRepository> eventActivityRepositoryProvider;

  private final Provider<CreateChildEventIfNeeded> createChildEventIfNeededProvider;

  public UnattendEvent_Factory(
      Provider<EventRepository> eventRepositoryProvider,
      Provider<EventActivityRepository> eventActivityRepositoryProvider,
      Provider<CreateChildEventIfNeeded> createChildEventIfNeededProvider) {
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.eventActivityRepositoryProvider = eventActivityRepositoryProvider;
    this.createChildEventIfNeededProvider = createChildEventIfNeededProvider;
  }

  @Override
  public UnattendEvent get() {
    // Delegates to the static method, so the factory and provideInstance share one construction
    // path.
    return provideInstance(
        eventRepositoryProvider, eventActivityRepositoryProvider, createChildEventIfNeededProvider);
  }

  public static UnattendEvent provideInstance(
      Provider<EventRepository> eventRepositoryProvider,
      Provider<EventActivityRepository> eventActivityRepositoryProvider,
      Provider<CreateChildEventIfNeeded> createChildEventIfNeededProvider) {
    // Each provider is asked once per call, in the order of the constructor's parameters.
    return new UnattendEvent(
        eventRepositoryProvider.get(),
        eventActivityRepositoryProvider.get(),
        createChildEventIfNeededProvider.get());
  }

  public static UnattendEvent_Factory create(
      Provider<EventRepository> eventRepositoryProvider,
      Provider<EventActivityRepository> eventActivityRepositoryProvider,
      Provider<CreateChildEventIfNeeded> createChildEventIfNeededProvider) {
    return new UnattendEvent_Factory(
        eventRepositoryProvider, eventActivityRepositoryProvider, createChildEventIfNeededProvider);
  }

  public static UnattendEvent newUnattendEvent(
      EventRepository eventRepository,
      EventActivityRepository eventActivityRepository,
      CreateChildEventIfNeeded createChildEventIfNeeded) {
    // No providers are involved; the caller supplies all three dependencies.
    return new UnattendEvent(eventRepository, eventActivityRepository, createChildEventIfNeeded);
  }
}
