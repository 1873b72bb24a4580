/*
 * Supplies EventFeedbackPresenter's eventFeedbackRepository field from a Provider. create and the
 * constructor only keep the provider. injectMembers calls get on it once per call and hands the
 * result to the static setter, which writes the field directly.
 */
package works.jubilee.timetree.ui.eventdetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.eventfeedback.EventFeedbackRepository;

public final class EventFeedbackPresenter_MembersInjector implements MembersInjector<EventFeedbackPresenter> {
  private final Provider<EventFeedbackRepository> eventFeedbackRepositoryProvider;

  public EventFeedbackPresenter_MembersInjector(
      Provider<EventFeedbackRepository> eventFeedbackRepositoryProvider) {
    this.eventFeedbackRepositoryProvider = eventFeedbackRepositoryProvider;
  }

  public static MembersInjector<EventFeedbackPresenter> create(
      Provider<EventFeedbackRepository> eventFeedbackRepositoryProvider) {
    return new EventFeedbackPresenter_MembersInjector(eventFeedbackRepositoryProvider);
  }

  @Override
  public void injectMembers(EventFeedbackPresenter instance) {
    injectEventFeedbackRepository(instance, eventFeedbackRepositoryProvider.get());
  }

  public static void injectEventFeedbackRepository(
      EventFeedbackPresenter instance, EventFeedbackRepository eventFeedbackRepository) {
    // Direct assignment works only because the @Inject field in EventFeedbackPresenter is
    // non-private and in this same package.
    instance.eventFeedbackRepository = eventFeedbackRepository;
  }
}
