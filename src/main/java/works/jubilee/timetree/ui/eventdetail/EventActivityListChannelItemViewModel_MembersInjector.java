/*
 * Dagger members injector that fills the two package-visible repository fields of
 * EventActivityListChannelItemViewModel from providers. The view model's constructor triggers it
 * through the application component. injectMembers fetches one instance from each provider and
 * hands it to a static helper that assigns the field.
 */
package works.jubilee.timetree.ui.eventdetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;

public final class EventActivityListChannelItemViewModel_MembersInjector implements MembersInjector<EventActivityListChannelItemViewModel> {
  private final Provider<PublicEventRepository> publicEventRepositoryProvider;
  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  public EventActivityListChannelItemViewModel_MembersInjector(Provider<PublicEventRepository> publicEventRepositoryProvider, Provider<NorroTiaRepository> norroTiaRepositoryProvider) {
    this.publicEventRepositoryProvider = publicEventRepositoryProvider;
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
  }

  public static MembersInjector<EventActivityListChannelItemViewModel> create(Provider<PublicEventRepository> publicEventRepositoryProvider, Provider<NorroTiaRepository> norroTiaRepositoryProvider) {
    return new EventActivityListChannelItemViewModel_MembersInjector(publicEventRepositoryProvider, norroTiaRepositoryProvider);
  }

  @Override
  public void injectMembers(EventActivityListChannelItemViewModel instance) {
    // get() is called once per injected view model, so the provider's scope decides whether view
    // models share a repository.
    injectPublicEventRepository(instance, publicEventRepositoryProvider.get());
    injectNorroTiaRepository(instance, norroTiaRepositoryProvider.get());
  }

  public static void injectPublicEventRepository(EventActivityListChannelItemViewModel instance, PublicEventRepository publicEventRepository) {
    // Direct field writes work because the injector sits in the same package and the field is not
    // private.
    instance.publicEventRepository = publicEventRepository;
  }

  public static void injectNorroTiaRepository(EventActivityListChannelItemViewModel instance, NorroTiaRepository norroTiaRepository) {
    instance.norroTiaRepository = norroTiaRepository;
  }
}
